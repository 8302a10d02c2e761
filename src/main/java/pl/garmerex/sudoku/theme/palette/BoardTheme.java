/*
 * Six board palettes, each a set of nine colour resource ids for the board's lines, selection
 * shades, field states, background and keyboard. The ids are resolved where they are used, as
 * RateAppDialog does with ContextCompat.getColor. Four themes follow one pattern: their own board
 * colours, white background, black non-editable fields and the primary colour for the keyboard.
 * GRAY and NIGHT differ in the ways noted below.
 */
package pl.garmerex.sudoku.theme.palette;

import pl.garmerex.sudoku.R;

public enum BoardTheme {

    BLUE(
            R.color.theme_blue_board_bold_lines,
            R.color.theme_blue_board_selection_light,
            R.color.theme_blue_board_selection,
            R.color.theme_blue_board_field_selected,
            R.color.theme_blue_board_field_editable,
            R.color.theme_blue_board_field_editable_selected,
            R.color.white,
            R.color.black,
            R.color.theme_blue_primary),

    GREEN(
            R.color.theme_green_board_bold_lines,
            R.color.theme_green_board_selection_light,
            R.color.theme_green_board_selection,
            R.color.theme_green_board_field_selected,
            R.color.theme_green_board_field_editable,
            R.color.theme_green_board_field_editable_selected,
            R.color.white,
            R.color.black,
            R.color.theme_green_primary),

    TEAL(
            R.color.theme_teal_board_bold_lines,
            R.color.theme_teal_board_selection_light,
            R.color.theme_teal_board_selection,
            R.color.theme_teal_board_field_selected,
            R.color.theme_teal_board_field_editable,
            R.color.theme_teal_board_field_editable_selected,
            R.color.white,
            R.color.black,
            R.color.theme_teal_primary),

    BROWN(
            R.color.theme_brown_board_bold_lines,
            R.color.theme_brown_board_selection_light,
            R.color.theme_brown_board_selection,
            R.color.theme_brown_board_field_selected,
            R.color.theme_brown_board_field_editable,
            R.color.theme_brown_board_field_editable_selected,
            R.color.white,
            R.color.black,
            R.color.theme_brown_primary),

    /**
     * GRAY uses its dark selection shade as the selected-field colour and borrows the black
     * theme's editable-field colours.
     */
    GRAY(
            R.color.theme_gray_board_bold_lines,
            R.color.theme_gray_board_selection_light,
            R.color.theme_gray_board_selection,
            R.color.theme_gray_board_selection_dark,
            R.color.theme_black_board_field_editable,
            R.color.theme_black_board_field_editable_selected,
            R.color.white,
            R.color.black,
            R.color.theme_gray_primary),

    /**
     * NIGHT is the only theme with its own background, non-editable and keyboard colours, in place
     * of white, black and a primary colour.
     */
    NIGHT(
            R.color.theme_night_board_bold_lines,
            R.color.theme_night_board_selection_light,
            R.color.theme_night_board_selection,
            R.color.theme_night_board_selection_dark,
            R.color.theme_night_board_field_editable,
            R.color.theme_night_board_field_editable_selected,
            R.color.theme_night_board_background,
            R.color.theme_night_board_field_not_editable,
            R.color.theme_night_board_keyboard);

    public final int boldLinesColor;
    public final int selectionLightColor;
    public final int selectionColor;
    public final int fieldSelectedColor;
    public final int fieldEditableColor;
    public final int fieldEditableSelectedColor;
    public final int backgroundColor;
    public final int fieldNotEditableColor;
    public final int keyboardColor;

    /**
     * Arguments are matched by position and are all ints, so swapping two in an entry silently
     * swaps those colours. The order must match the field order.
     */
    BoardTheme(int boldLinesColor,
               int selectionLightColor,
               int selectionColor,
               int fieldSelectedColor,
               int fieldEditableColor,
               int fieldEditableSelectedColor,
               int backgroundColor,
               int fieldNotEditableColor,
               int keyboardColor) {
        this.boldLinesColor = boldLinesColor;
        this.selectionLightColor = selectionLightColor;
        this.selectionColor = selectionColor;
        this.fieldSelectedColor = fieldSelectedColor;
        this.fieldEditableColor = fieldEditableColor;
        this.fieldEditableSelectedColor = fieldEditableSelectedColor;
        this.backgroundColor = backgroundColor;
        this.fieldNotEditableColor = fieldNotEditableColor;
        this.keyboardColor = keyboardColor;
    }
}
