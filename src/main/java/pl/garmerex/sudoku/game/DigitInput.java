package pl.garmerex.sudoku.game;

/**
 * One move on one cell: a digit, or a pencil note when isNote is set. GameState keeps these as its
 * undo history, and Cell.applyInput replays one on a cell.
 */
public class DigitInput {

    private final int row;
    private final int column;
    private final int digit;
    private final boolean note;

    public DigitInput(int row, int column, int digit, boolean isNote) {
        this.row = row;
        this.column = column;
        this.digit = digit;
        this.note = isNote;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getDigit() {
        return digit;
    }

    public boolean isNote() {
        return note;
    }
}
