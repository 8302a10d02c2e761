/*
 * Declares the operations Board and BoardSolver use on any grid cell: position, value and
 * solution, notes and candidates, digit entry, selection, error flag, highlight state and save
 * encoding. BaseCell implements it for givens and ValueCell for cells the player edits.
 */
package pl.garmerex.sudoku.game.board.cell;

import java.util.List;

import pl.garmerex.sudoku.game.DigitInput;

public interface Cell {
    int getStyle();

    void select();

    void deselect();

    boolean isSelectable();

    List<Integer> getNotes();

    boolean hasNotes();

    int getValue();

    void setCandidates(List<Integer> candidates);

    List<Integer> getCandidates();

    int getSolution();

    void applyInput(DigitInput input);

    void inputDigit(int digit, boolean isNote);

    void clearEntry();

    boolean isEmpty();

    boolean hasValue(int value);

    int getRow();

    int getColumn();

    boolean isAt(int row, int col);

    boolean isSameRow(Cell cell);

    boolean hasError();

    void setError(boolean error);

    /**
     * In the implementations: 0 none, 1 selected, 2 matching digit, 3 row or column peer.
     */
    int getState();

    String getDisplayText();

    void highlightIfMatches(int value);

    void markSameRowOrColumn(int row, int col);

    void resetState();

    void revealSolution();

    String toSaveString();

    @Override
    String toString();
}
