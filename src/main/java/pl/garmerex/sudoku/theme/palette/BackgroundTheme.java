/*
 * Six background themes, each holding one colour resource id as backgroundColor. It must be
 * resolved through the context, not used as a colour value.
 */
package pl.garmerex.sudoku.theme.palette;

import pl.garmerex.sudoku.R;

public enum BackgroundTheme {

    BLUE(R.color.theme_blue_background),
    GREEN(R.color.theme_green_background),
    TEAL(R.color.theme_teal_background),
    BROWN(R.color.theme_brown_background),
    GRAY(R.color.theme_gray_background),
    NIGHT(R.color.theme_night_background);

    public final int backgroundColor;

    BackgroundTheme(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
