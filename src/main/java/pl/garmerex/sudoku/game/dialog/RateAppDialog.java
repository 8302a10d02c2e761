/*
 * Builds the rate-the-app dialog from the dialog_rate_app layout and colours it. Its views are
 * looked up on the inherited dialog. Both buttons get the same white background drawable, tinted
 * green for yes and red for no. The text takes its colours from the current board theme. The
 * buttons are public so that callers can attach their own handlers.
 */
package pl.garmerex.sudoku.game.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.widget.Button;
import android.widget.TextView;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.dialog.BaseDialog;
import pl.garmerex.sudoku.dialog.util.DrawableTinter;
import pl.garmerex.sudoku.theme.ThemeManager;
import pl.garmerex.sudoku.theme.palette.BoardTheme;

public class RateAppDialog extends BaseDialog {

    private final DrawableTinter tintHelper;

    private final TextView titleView;
    private final TextView descriptionView;

    public final Button yesButton;
    public final Button noButton;

    /**
     * applyColors runs last because it needs all four views to be found first.
     */
    public RateAppDialog(Context context, BaseDialog.DialogListener listener) {
        super(context, listener);

        tintHelper = new DrawableTinter(context);

        titleView = dialog.findViewById(R.id.titleView);
        descriptionView = dialog.findViewById(R.id.descriptionView);

        yesButton = dialog.findViewById(R.id.yesButton);
        noButton = dialog.findViewById(R.id.noButton);

        applyColors(context);
    }

    private void applyColors(Context context) {
        // A drawable is fetched per button, so each button gets its own instance to tint.
        Drawable yes = AppCompatResources.getDrawable(context, R.drawable.button_white_bg);
        Drawable no = AppCompatResources.getDrawable(context, R.drawable.button_white_bg);

        yesButton.setBackground(
                tintHelper.tintWithThemeColor(yes, R.color.dialog_green_button));
        noButton.setBackground(
                tintHelper.tintWithThemeColor(no, R.color.dialog_red_button));

        // The theme is read fresh when the dialog is built. The title uses the selection colour
        // and the description the lighter selection colour.
        ThemeManager manager = new ThemeManager(context);

        BoardTheme theme = manager.getCurrentTheme().boardTheme;
        titleView.setTextColor(ContextCompat.getColor(context, theme.selectionColor));
        descriptionView.setTextColor(ContextCompat.getColor(context, theme.selectionLightColor));
    }

    /**
     * Supplies the layout that BaseDialog uses for this dialog.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rate_app;
    }
}
