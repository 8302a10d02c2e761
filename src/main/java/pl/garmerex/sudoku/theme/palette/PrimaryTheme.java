/*
 * Six primary palettes, each with a primary colour and its dark and light variants, plus a text
 * colour, which is text_primary_light in every entry. The three level colours are derived in the
 * constructor rather than passed in.
 */
package pl.garmerex.sudoku.theme.palette;

import pl.garmerex.sudoku.R;

public enum PrimaryTheme {

    BLUE(
            R.color.theme_blue_primary,
            R.color.theme_blue_primary_dark,
            R.color.theme_blue_primary_light,
            R.color.text_primary_light
    ),

    GREEN(
            R.color.theme_green_primary,
            R.color.theme_green_primary_dark,
            R.color.theme_green_primary_light,
            R.color.text_primary_light
    ),

    TEAL(
            R.color.theme_teal_primary,
            R.color.theme_teal_primary_dark,
            R.color.theme_teal_primary_light,
            R.color.text_primary_light
    ),

    BROWN(
            R.color.theme_brown_primary,
            R.color.theme_brown_primary_dark,
            R.color.theme_brown_primary_light,
            R.color.text_primary_light
    ),

    GRAY(
            R.color.theme_gray_primary,
            R.color.theme_gray_primary_dark,
            R.color.theme_gray_primary_light,
            R.color.text_primary_light
    ),

    NIGHT(
            R.color.theme_night_primary,
            R.color.theme_night_primary_dark,
            R.color.theme_night_primary_light,
            R.color.text_primary_light
    );

    public final int primaryColor;
    public final int primaryDarkColor;
    public final int primaryLightColor;
    public final int textColor;
    /**
     * Level button colours of NewGameDialog: easy the light, medium the plain and hard the dark
     * primary colour.
     */
    public final int easyColor;
    public final int mediumColor;
    public final int hardColor;

    /**
     * Example: for BLUE, easyColor is theme_blue_primary_light and hardColor is
     * theme_blue_primary_dark. Changing a variant here changes the matching level button too.
     */
    PrimaryTheme(int primaryColor,
                 int primaryDarkColor,
                 int primaryLightColor,
                 int textColor) {
        this.primaryColor = primaryColor;
        this.primaryDarkColor = primaryDarkColor;
        this.primaryLightColor = primaryLightColor;
        this.textColor = textColor;
        this.easyColor = primaryLightColor;
        this.mediumColor = primaryColor;
        this.hardColor = primaryDarkColor;
    }
}
