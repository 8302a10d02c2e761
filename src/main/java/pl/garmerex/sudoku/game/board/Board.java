/*
 * Keeps a 9x9 grid of cells, where givens are BaseCell and player cells are ValueCell, tracks one
 * selected cell, and drives highlighting, candidate computation and error marking across the grid.
 * Highlighting runs in a fixed order: value match, then row and column peers, then selection, and
 * each later step overwrites the cell state set by the earlier one. recalculateCandidates rebuilds
 * each player cell's candidate list from the digits in its row, column and box, then flags those
 * candidates in the excluded tables of the empty cells. Error marking is handed to a BoardSolver.
 * toDigitString writes the 243-character string that BoardLoader reads back.
 */
package pl.garmerex.sudoku.game.board;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import pl.garmerex.sudoku.game.board.cell.BaseCell;
import pl.garmerex.sudoku.game.board.cell.Cell;
import pl.garmerex.sudoku.game.board.cell.CellFactory;
import pl.garmerex.sudoku.game.board.cell.ValueCell;
import pl.garmerex.sudoku.game.util.BoardMath;
import pl.garmerex.sudoku.game.util.Preferences;

/**
 * Holds the 9x9 grid indexed [row][col], the current selection and a solver used only for error
 * marking.
 */
public class Board {
    public static final int[] DIGITS = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    private final Cell[][] cells;
    private Cell selectedCell;
    private final BoardSolver solver;

    public Board() {
        // The array's runtime type is BaseCell[][], so putCell accepts only BaseCell and its
        // subclasses such as ValueCell; any other Cell implementation would raise
        // ArrayStoreException.
        cells = new BaseCell[9][9];
        solver = new BoardSolver();
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // Every cell starts as a BaseCell with value 0, so a fresh board has no selectable
                // cells until putCell replaces them.
                cells[row][col] = CellFactory.createBaseCell(row, col, 0);
            }
        }
    }

    public int getValue(int row, int col) {
        return cells[row][col].getValue();
    }

    /**
     * Returns null instead of throwing when either coordinate falls outside 0..8, for example (-1,
     * 4) or (9, 0).
     */
    public Cell getCellOrNull(int row, int col) {
        boolean rowInRange = row >= 0 && row < 9;
        boolean colInRange = col >= 0 && col < 9;
        return rowInRange && colInRange ? cells[row][col] : null;
    }

    /**
     * There is no bounds check, so an index outside 0..8 throws ArrayIndexOutOfBoundsException.
     */
    public Cell getCell(int row, int col) {
        return cells[row][col];
    }

    /**
     * The previous selection is deselected first. The argument must not be null because
     * isSelectable is called on it, and passing a given clears the selection.
     */
    public void setSelectedCell(Cell cell) {
        if (selectedCell != null) {
            selectedCell.deselect();
        }
        if (cell.isSelectable()) {
            selectedCell = cell;
            selectedCell.select();
        } else {
            selectedCell = null;
        }
    }

    /**
     * Unlike setSelectedCell, this does not deselect the previous cell, so that cell keeps its
     * selected flag and state.
     */
    public void forceSelectedCell(Cell cell) {
        selectedCell = null;
        if (cell.isSelectable()) {
            selectedCell = cell;
            selectedCell.select();
        }
    }

    public Cell getSelectedCell() {
        return selectedCell;
    }

    /**
     * The cell's own row and column decide where it is stored, replacing whatever was there.
     */
    public void putCell(Cell cell) {
        cells[cell.getRow()][cell.getColumn()] = cell;
    }

    public void setErrorMarksEnabled(boolean enabled) {
        if (enabled) {
            solver.markErrors(this);
        } else {
            solver.clearErrors(this);
        }
    }

    /**
     * Cells are written row by row, each as a three-character code, so 81 × 3 = 243 characters, in
     * the same order BoardLoader reads them.
     */
    public String toDigitString() {
        StringBuilder builder = new StringBuilder(243);
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                builder.append(getCell(row, col).toSaveString());
            }
        }
        return builder.toString();
    }

    /**
     * Trace for a player cell holding 5: every cell holding 5 gets state 2, then every cell in its
     * row or column gets state 3 (overwriting 2 there), and select sets the cell's own state to 1.
     * For a given, only the value step runs and select does nothing.
     */
    public void highlightSelection(Cell cell) {
        highlightValue(cell.getValue());
        if (cell.isSelectable()) {
            highlightPeers(cell.getRow(), cell.getColumn());
        }
        cell.select();
    }

    public void highlightValue(int value) {
        if (!Preferences.highlightNumbers) {
            return;
        }
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                Cell cell = getCell(row, col);
                cell.highlightIfMatches(value);
            }
        }
    }

    public void highlightPeers(int row, int col) {
        if (!Preferences.highlightRegions) {
            return;
        }
        for (int peerRow = 0; peerRow < 9; peerRow++) {
            for (int peerCol = 0; peerCol < 9; peerCol++) {
                Cell peer = getCell(peerRow, peerCol);
                peer.markSameRowOrColumn(row, col);
            }
        }
    }

    public void clearHighlights() {
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                Cell cell = getCell(row, col);
                cell.resetState();
            }
        }
    }

    /**
     * Cells are visited column by column. Only ValueCell reports itself selectable, so the cast
     * holds.
     */
    public List<ValueCell> getSelectableCells() {
        List<ValueCell> cells = new ArrayList<>(81);
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                Cell cell = getCell(row, col);
                if (cell.isSelectable()) {
                    cells.add((ValueCell) cell);
                }
            }
        }
        return cells;
    }

    /**
     * BaseCell.isEmpty always returns false, so only ValueCells with value 0 are collected and the
     * cast holds.
     */
    public List<ValueCell> getEmptyCells() {
        List<ValueCell> cells = new ArrayList<>(81);
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                Cell cell = getCell(row, col);
                if (cell.isEmpty()) {
                    cells.add((ValueCell) cell);
                }
            }
        }
        return cells;
    }

    /**
     * Column-major, unlike toDigitString. Givens print their digit, and player cells print "." or
     * "[n]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(243);
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                builder.append(getCell(row, col).toString());
            }
        }
        return builder.toString();
    }

    /**
     * Resets the excluded flags of each player cell; the notes lists are not touched.
     */
    public void clearNotes() {
        for (ValueCell cell : getSelectableCells()) {
            cell.clearExcluded();
        }
    }

    public void recalculateCandidates() {
        // Old flags are cleared before new candidates are flagged; otherwise flags for digits that
        // are no longer candidates would stay set.
        clearNotes();
        computeCandidates();
        markExcluded(getEmptyCells());
    }

    public void markExcluded(List<ValueCell> cells) {
        for (ValueCell cell : cells) {
            cell.markExcluded();
        }
    }

    public void computeCandidates() {
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                Cell cell = getCell(row, col);
                // First pass gives every cell the full digit list, which BaseCell ignores; the
                // second pass narrows it for player cells.
                cell.setCandidates(BoardMath.getDigitValues());
            }
        }
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                Cell cell = getCell(row, col);
                if (cell.isSelectable()) {
                    computeCellCandidates(cell);
                }
            }
        }
    }

    private void computeCellCandidates(Cell cell) {
        int row = cell.getRow();
        int col = cell.getColumn();
        List<Integer> candidates = BoardMath.getDigitValues();
        for (int i = 0; i < 9; i++) {
            if (i != row) {
                // The value is boxed so that remove(Object) removes the digit itself. With an int,
                // remove(5) would remove the element at index 5.
                Integer value = this.getValue(i, col);
                // Empty cells (0) remove nothing. Removing a digit already removed just returns
                // false.
                if (value > 0) {
                    candidates.remove(value);
                }
            }
            if (i != col) {
                Integer value = this.getValue(row, i);
                if (value > 0) {
                    candidates.remove(value);
                }
            }
        }
        // x is used as the row start and y as the column start; if blockOrigin gives (3, 6) for
        // cell (4, 7), the loops cover rows 3..5 and columns 6..8.
        Point offset = BoardMath.blockOrigin(row, col);
        Point blockRange = new Point(offset.x + 3, offset.y + 3);
        for (int c = offset.y; c < blockRange.y; c++) {
            for (int r = offset.x; r < blockRange.x; r++) {
                // Skips the cell itself, so a player cell holding 5 does not strike 5 from its own
                // candidates.
                if (r != row || c != col) {
                    Integer value = this.getValue(r, c);
                    if (value > 0) {
                        candidates.remove(value);
                    }
                }
            }
        }
        cell.setCandidates(candidates);
    }

    /**
     * Recomputes candidates, then applies or clears error marks to match Preferences.showErrors.
     */
    public void refresh() {
        recalculateCandidates();
        setErrorMarksEnabled(Preferences.showErrors);
    }

}
