/*
 * Rebuilds a Board from the string Board.toDigitString writes, turning each three-character code
 * into a cell row by row and recomputing candidates once every cell is in place.
 */
package pl.garmerex.sudoku.game.board;

import pl.garmerex.sudoku.game.board.cell.Cell;
import pl.garmerex.sudoku.game.board.cell.CellFactory;

public class BoardLoader {
    /**
     * data must hold at least 243 characters, or substring throws StringIndexOutOfBoundsException;
     * characters past that are ignored.
     */
    public static Board parseBoard(String data, boolean revealSolution) {
        Board board = new Board();
        StringBuilder builder = new StringBuilder(data);
        int offset = 0;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // Each cell is stored as a three-character code
                int end = offset + 3;
                String string = builder.substring(offset, end);
                Cell cell = CellFactory.parseCell(string, row, col);
                if (revealSolution) {
                    // Sets each player cell's value to its solution; givens ignore the call.
                    cell.revealSolution();
                }
                board.putCell(cell);
                offset = end;
            }
        }
        // This runs only after all 81 cells are placed, because each cell's candidates depend on
        // its row, column and box.
        board.recalculateCandidates();
        return board;
    }
}
