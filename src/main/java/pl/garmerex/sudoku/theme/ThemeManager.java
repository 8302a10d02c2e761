/*
 * Applies the theme saved in default shared preferences under "pref_theme_picker" to an activity's
 * toolbar, status bar and window background, and to the board and keyboard views. Every call reads
 * the preference again through getCurrentTheme, so a changed choice takes effect on the next apply
 * without a new ThemeManager.
 */
package pl.garmerex.sudoku.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.game.board.ui.BoardView;
import pl.garmerex.sudoku.game.keyboard.ui.KeyboardView;

public class ThemeManager {

    public ThemeManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void applyToActivity(Activity activity, boolean setDecorViewBg) {
        Theme theme = getCurrentTheme();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // Layouts without R.id.toolbar skip the toolbar styling.
        if (toolbar != null) {
            toolbar.setBackgroundResource(theme.colorScheme.primaryLightColor);
            toolbar.setTitleTextColor(ContextCompat.getColor(activity, theme.colorScheme.textColor));
            toolbar.setSubtitleTextColor(ContextCompat.getColor(activity, theme.colorScheme.textColor));
        }

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(
                    ContextCompat.getColor(activity, theme.colorScheme.primaryDarkColor));
        }

        // The window background is only replaced when the caller asks for it.
        if (setDecorViewBg) {
            activity.getWindow().getDecorView().setBackgroundResource(theme.backgroundTheme.backgroundColor);
        }
    }

    public void applyToBoards(BoardView boardView, KeyboardView keyboardView) {
        Theme theme = getCurrentTheme();
        // The board view gets only the board palette, while the keyboard view gets the whole
        // Theme.
        boardView.applyTheme(theme.boardTheme);
        keyboardView.applyTheme(theme);
    }

    public Theme getCurrentTheme() {
        // With nothing saved the default is BLUE's id 1, and a saved id that no constant matches
        // also resolves to BLUE through fromId.
        return Theme.fromId(prefs.getInt("pref_theme_picker", Theme.BLUE.id));
    }

    private final SharedPreferences prefs;
}
