/*
 * Lists the six app themes, each pairing a numeric id with matching primary, board and background
 * palettes. The id is the value kept in preferences: ThemeManager reads it and fromId maps it back
 * to a theme. Any id that matches no constant falls back to BLUE.
 */
package pl.garmerex.sudoku.theme;

import pl.garmerex.sudoku.theme.palette.BackgroundTheme;
import pl.garmerex.sudoku.theme.palette.BoardTheme;
import pl.garmerex.sudoku.theme.palette.PrimaryTheme;

public enum Theme {

    BLUE(1,
            PrimaryTheme.BLUE,
            BoardTheme.BLUE,
            BackgroundTheme.BLUE),
    GREEN(2,
            PrimaryTheme.GREEN,
            BoardTheme.GREEN,
            BackgroundTheme.GREEN),
    TEAL(3,
            PrimaryTheme.TEAL,
            BoardTheme.TEAL,
            BackgroundTheme.TEAL),
    BROWN(4,
            PrimaryTheme.BROWN,
            BoardTheme.BROWN,
            BackgroundTheme.BROWN),
    GRAY(5,
            PrimaryTheme.GRAY,
            BoardTheme.GRAY,
            BackgroundTheme.GRAY),
    NIGHT(6,
            PrimaryTheme.NIGHT,
            BoardTheme.NIGHT,
            BackgroundTheme.NIGHT);

    /**
     * Ids must stay unique and unchanged, because saved preferences refer to themes by this
     * number.
     */
    public final int id;
    public final PrimaryTheme colorScheme;
    public final BoardTheme boardTheme;
    public final BackgroundTheme backgroundTheme;

    Theme(int anId, PrimaryTheme aColorScheme, BoardTheme aBoardTheme,
          BackgroundTheme aBackgroundTheme) {
        id = anId;
        colorScheme = aColorScheme;
        boardTheme = aBoardTheme;
        backgroundTheme = aBackgroundTheme;
    }

    /**
     * Scans the constants in order; for example fromId(6) returns NIGHT, while 0 or 7 match
     * nothing and return BLUE.
     */
    public static Theme fromId(int id) {
        for (Theme theme : Theme.values()) {
            if (theme.id == id) {
                return theme;
            }
        }

        return BLUE;
    }
}
