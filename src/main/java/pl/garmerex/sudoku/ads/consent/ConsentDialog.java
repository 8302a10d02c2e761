/*
 * Builds the consent dialog on BaseDialog from R.layout.consent_dialog, and makes it
 * non-cancelable. The base constructor has already set the content view, so the buttons and text
 * views can be looked up right after super. The privacy button opens the consent page through
 * AppUtils, while the OK action is left to the caller through setOkClickListener. Button
 * backgrounds are tinted green and red, and the title and description take the current theme's
 * light and dark primary colors.
 */
package pl.garmerex.sudoku.ads.consent;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.dialog.BaseDialog;
import pl.garmerex.sudoku.dialog.util.DrawableTinter;
import pl.garmerex.sudoku.game.util.AppUtils;
import pl.garmerex.sudoku.theme.ThemeManager;

@SuppressWarnings("FieldCanBeLocal")
public class ConsentDialog extends BaseDialog {

    public ConsentDialog(Activity activity, DialogListener listener) {
        super(activity, listener);
        // tinter must be assigned before applyThemeColors runs at the end of this constructor.
        tinter = new DrawableTinter(activity);
        okButton = dialog.findViewById(R.id.okButton);
        privacyButton = dialog.findViewById(R.id.privacy_policy_button);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openConsentPage(activity);
            }
        });
        titleView = dialog.findViewById(R.id.titleView);
        descriptionView = dialog.findViewById(R.id.descriptionView);
        applyThemeColors(activity);
    }

    private void applyThemeColors(Context context) {
        // Each button gets its own drawable, and tintWithThemeColor mutates it, so the two tints
        // stay apart even though both come from the same resource.
        Drawable okBg = AppCompatResources.getDrawable(context, R.drawable.button_white_bg);
        Drawable privacyBg = AppCompatResources.getDrawable(context, R.drawable.button_white_bg);
        okButton.setBackground(
                tinter.tintWithThemeColor(okBg, R.color.dialog_green_button));
        privacyButton.setBackground(
                tinter.tintWithThemeColor(privacyBg, R.color.dialog_red_button));
        // A fresh ThemeManager reads the saved theme preference, so the dialog matches the theme
        // chosen at the moment it is built.
        ThemeManager themeManager = new ThemeManager(context);
        titleView.setTextColor(
                ContextCompat.getColor(context, themeManager.getCurrentTheme().colorScheme.primaryLightColor));
        descriptionView.setTextColor(
                ContextCompat.getColor(context, themeManager.getCurrentTheme().colorScheme.primaryDarkColor));
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * BaseDialog calls this from its constructor before this class's fields are set, so it must
     * stay a constant; false keeps Back and outside taps from closing the dialog.
     */
    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consent_dialog;
    }

    private final DrawableTinter tinter;
    private Button okButton;
    private Button privacyButton;
    private final TextView  titleView;
    private final TextView  descriptionView;

}
