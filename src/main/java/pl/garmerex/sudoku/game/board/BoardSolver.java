/*
 * isValidSolution checks columns, then rows, then boxes, copying each group into a nine-slot
 * buffer for isGroupValid and stopping at the first failure. markErrors walks every cell and
 * compares each filled player cell with its column, row and box, flagging both cells of any match.
 * The constructor also builds three strategy objects and passes itself to the last one.
 */
package pl.garmerex.sudoku.game.board;

import android.graphics.Point;

import java.util.LinkedList;
import java.util.List;

import pl.garmerex.sudoku.game.board.cell.Cell;
import pl.garmerex.sudoku.game.board.generator.BoardLayout;
import pl.garmerex.sudoku.game.board.generator.BoardState;
import pl.garmerex.sudoku.game.board.generator.SolverStrategy;
import pl.garmerex.sudoku.game.util.BoardMath;

/**
 * Checks whether a board is a complete valid solution and marks duplicate player entries as
 * errors.
 */
public class BoardSolver {
    private final List<Object> strategies;
    private int stepCount;

    public BoardSolver() {
        stepCount = 0;
        strategies = new LinkedList<>();

        strategies.add(new BoardState());
        strategies.add(new BoardLayout());
        strategies.add(new SolverStrategy(this));
    }

    public boolean isValidSolution(Board board) {
        // Short-circuits, so the row and box checks run only when every column passes.
        return columnsValid(board) && rowsValid(board) && boxesValid(board);
    }

    /**
     * Old marks are cleared first so they don't outlive the entries that caused them. Only
     * non-empty player cells are checked. A duplicate marks both cells, and BaseCell ignores
     * setError, so givens are never marked.
     */
    public void markErrors(Board board) {
        clearErrors(board);
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                Cell cell = board.getCell(row, col);
                // Givens are never a starting point here, but they can still be the matching cell
                // on the other side.
                if (cell.isSelectable() && !cell.isEmpty()) {
                    markColumnErrors(board, cell);
                    markRowErrors(board, cell);
                    markBoxErrors(board, cell);
                }
            }
        }
    }

    public void clearErrors(Board board) {
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                board.getCell(row, col).setError(false);
            }
        }
    }

    private void markColumnErrors(Board board, Cell selectedCell) {
        int value = selectedCell.getValue();
        int col = selectedCell.getColumn();
        for (int row = 0; row < 9; row++) {
            // Skips the cell itself, which holds the same value and would otherwise flag itself.
            if (selectedCell.isAt(row, col)) {
                continue;
            }
            Cell other = board.getCell(row, col);
            if (!other.isEmpty() && other.hasValue(value)) {
                other.setError(true);
                selectedCell.setError(true);
            }
        }
    }

    /**
     * Same as markColumnErrors, along the cell's row.
     */
    private void markRowErrors(Board board, Cell selectedCell) {
        int value = selectedCell.getValue();
        int row = selectedCell.getRow();
        for (int col = 0; col < 9; col++) {
            if (selectedCell.isAt(row, col)) {
                continue;
            }
            Cell other = board.getCell(row, col);
            if (!other.isEmpty() && other.hasValue(value)) {
                other.setError(true);
                selectedCell.setError(true);
            }
        }
    }

    private void markBoxErrors(Board board, Cell selectedCell) {
        Point offset = BoardMath.blockOrigin(selectedCell.getRow(), selectedCell.getColumn());
        Point blockRange = new Point(offset.x + 3, offset.y + 3);
        int value = selectedCell.getValue();
        for (int col = offset.y; col < blockRange.y; col++) {
            for (int row = offset.x; row < blockRange.x; row++) {
                Cell other = board.getCell(row, col);
                // isSameRow is true for every box cell in the selected cell's row, including the
                // cell itself; markRowErrors already covers those cells, so only the other two
                // rows of the box are compared.
                if (other.isSameRow(selectedCell)) {
                    continue;
                }
                if (!other.isEmpty() && other.hasValue(value)) {
                    other.setError(true);
                    selectedCell.setError(true);
                }
            }
        }
    }

    /**
     * The same buffer is overwritten for each column, so no values carry over between groups.
     */
    private boolean columnsValid(Board board) {
        int[] data = new int[9];
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                data[row] = board.getValue(row, col);
            }
            if (!isGroupValid(data)) {
                return false;
            }
        }
        return true;
    }

    private boolean rowsValid(Board board) {
        int[] data = new int[9];
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                data[col] = board.getValue(row, col);
            }
            if (!isGroupValid(data)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Trace: boxColumn 0 and boxRow 1 read rows 3..5 of columns 0..2, filling data[0..8] column by
     * column.
     */
    private boolean boxesValid(Board board) {
        int[] data = new int[9];
        int boxColumnStart = 0;
        for (int boxColumn = 0; boxColumn < 3; boxColumn++) {
            int boxRowStart = 0;
            for (int boxRow = 0; boxRow < 3; boxRow++) {
                int boxColumnEnd = boxColumnStart + 3;
                int index = 0;
                for (int col = boxColumnStart; col < boxColumnEnd; col++) {
                    int boxRowEnd = boxRowStart + 3;
                    for (int row = boxRowStart; row < boxRowEnd; row++) {
                        data[index] = board.getValue(row, col);
                        index++;
                    }
                }
                if (!isGroupValid(data)) {
                    return false;
                }
                boxRowStart += 3;
            }
            boxColumnStart += 3;
        }
        return true;
    }

    /**
     * seen is indexed by digit. {1,...,9} in any order returns true. A second 4 returns false when
     * it is reached, and a 0 (empty cell) returns false because it is below 1.
     */
    boolean isGroupValid(int[] data) {
        int[] seen = new int[10];
        int seenCount = 0;
        for (int i = 0; i < 9; i++) {
            int value = data[i];
            if (seen[value] != 0 || value < 1 || value > 9) {
                return false;
            }
            seenCount++;
            seen[value] = 1;
        }
        return seenCount == 9;
    }
}
