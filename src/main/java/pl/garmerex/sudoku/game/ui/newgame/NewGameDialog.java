/*
 * Dialog for choosing a new game's difficulty, whose three buttons are exposed for callers to wire
 * up. After the base dialog is built, the constructor looks up the buttons and title in it and
 * then colors them from the current theme. The title takes the scheme's medium color, and each
 * button gets a white background tinted with its level's color.
 */
package pl.garmerex.sudoku.game.ui.newgame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.widget.Button;
import android.widget.TextView;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.theme.Theme;
import pl.garmerex.sudoku.theme.ThemeManager;
import pl.garmerex.sudoku.dialog.BaseDialog;
import pl.garmerex.sudoku.dialog.util.DrawableTinter;

public class NewGameDialog extends BaseDialog {

    public final Button easyButton;
    public final Button mediumButton;
    public final Button hardButton;
    private TextView titleTextView;

    public NewGameDialog(Context context, DialogListener listener) {
        super(context, listener);

        // These lookups need the layout from getLayoutId to hold these ids; a missing id yields
        // null and applyButtonStyles then throws.
        easyButton = dialog.findViewById(R.id.lvlEasyButton);
        mediumButton = dialog.findViewById(R.id.lvlMediumButton);
        hardButton = dialog.findViewById(R.id.lvlHardButton);
        titleTextView = dialog.findViewById(R.id.titleView);
        applyButtonStyles(context);
    }

    private void applyButtonStyles(Context context) {
        DrawableTinter drawableTinter = new DrawableTinter(context);
        ThemeManager tm = new ThemeManager(context);
        Theme theme = tm.getCurrentTheme();

        titleTextView.setTextColor(ContextCompat.getColor(context, theme.colorScheme.mediumColor));

        // Each button gets its own fetched drawable instead of one object shared by three tints.
        Drawable hardDrawable = AppCompatResources.getDrawable(context, R.drawable.button_white_bg);
        Drawable mediumDrawable = AppCompatResources.getDrawable(context, R.drawable.button_white_bg);
        Drawable easyDrawable = AppCompatResources.getDrawable(context, R.drawable.button_white_bg);

        hardButton.setBackground(drawableTinter.tintWithThemeColor(hardDrawable, theme.colorScheme.hardColor));
        mediumButton.setBackground(drawableTinter.tintWithThemeColor(mediumDrawable, theme.colorScheme.mediumColor));
        easyButton.setBackground(drawableTinter.tintWithThemeColor(easyDrawable, theme.colorScheme.easyColor));
    }



    @Override
    protected int getLayoutId() {
        return R.layout.dialog_new_game;
    }

}
