/*
 * Implements Cell for a given digit: its value and solution are the same stored number. state
 * holds a highlight code that the highlight methods set and resetState or clearEntry return to 0.
 * ValueCell extends this class, inheriting position, state, error and notes, and overrides the
 * value, editing, selection and error methods.
 */
package pl.garmerex.sudoku.game.board.cell;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import pl.garmerex.sudoku.game.DigitInput;

/**
 * A fixed given cell: its value is its solution and it cannot be selected. Editing, error-mark and
 * candidate calls do nothing.
 */
public class BaseCell implements Cell {
    protected final int solution;
    /**
     * Only ValueCell adds to this list; for a BaseCell, hasNotes always returns false.
     */
    protected final LinkedList<Integer> notes;
    private final int row;
    private final int column;
    protected boolean error;
    /**
     * Highlight code: 0 none, 1 selected (set by ValueCell.select), 2 same digit as the selection,
     * 3 same row or column.
     */
    protected int state;

    public BaseCell(int row, int col, int solution) {
        state = 0;
        notes = new LinkedList<>();

        this.row = row;
        column = col;
        this.solution = solution;
    }

    @Override
    public List<Integer> getNotes() {
        return notes;
    }

    @Override
    public int getValue() {
        return solution;
    }

    @Override
    public int getSolution() {
        return solution;
    }

    @Override
    public boolean hasValue(int value) {
        return solution == value;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public String getDisplayText() {
        return String.valueOf(solution);
    }

    @Override
    public void resetState() {
        state = 0;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public int getColumn() {
        return column;
    }

    @Override
    public boolean isAt(int row, int col) {
        return this.row == row && this.column == col;
    }

    @Override
    public boolean isSameRow(Cell other) {
        // The column argument is this cell's own, so only the rows are compared. This cell at
        // (2,5) and other at (2,0) give isAt(2,5), which is true.
        return isAt(other.getRow(), getColumn());
    }

    @Override
    public String toSaveString() {
        // Type digit 0, the value, then 0; solution 5 gives "050", which CellFactory.parseCell
        // turns back into a BaseCell holding 5.
        return String.format(Locale.ENGLISH, "0%d0", solution);
    }

    @Override
    public String toString() {
        return "" + solution;
    }

    @Override
    public void highlightIfMatches(int value) {
        // A value of 0 means there is no digit to match, so empty cells are not highlighted.
        // hasValue is overridden in ValueCell, so player cells compare their entered digit.
        if (value > 0 && hasValue(value)) {
            state = 2;
        }
    }

    @Override
    public void markSameRowOrColumn(int row, int col) {
        // Also matches the cell at (row, col) itself.
        if (isInRow(row) || isInColumn(col)) {
            state = 3;
        }
    }

    private boolean isInRow(int row) {
        return this.row == row;
    }

    private boolean isInColumn(int col) {
        return column == col;
    }

    public void setValue(int value) {
    }

    @Override
    public void inputDigit(int value, boolean isNote) {
    }

    @Override
    public void setCandidates(List<Integer> candidates) {
    }

    @Override
    public void applyInput(DigitInput input) {
    }

    @Override
    public void setError(boolean error) {
    }

    @Override
    public boolean hasNotes() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public void select() {
    }

    @Override
    public void deselect() {
    }

    public void clearValue() {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean hasError() {
        return false;
    }

    @Override
    public List<Integer> getCandidates() {
        // BaseCell returns null rather than an empty list.
        return null;
    }

    @Override
    public void revealSolution() {
    }

    @Override
    public void clearEntry() {
        // Only the highlight state is reset; the value is fixed.
        state = 0;
    }
}
