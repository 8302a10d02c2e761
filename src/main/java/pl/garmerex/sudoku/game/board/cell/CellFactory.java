/*
 * Builds cells either directly or from a three-digit save code, choosing ValueCell for type 1 and
 * BaseCell for any other type.
 */
package pl.garmerex.sudoku.game.board.cell;

public class CellFactory {
    // Code digits: cell type, value, solution
    public static Cell parseCell(String code, int row, int col) {
        // Each position is a single digit. A non-digit throws NumberFormatException, and a code
        // shorter than three characters throws from substring.
        int type = Integer.parseInt(code.substring(0, 1));
        int value = Integer.parseInt(code.substring(1, 2));
        int solution = Integer.parseInt(code.substring(2, 3));
        if (type == 1) {
            return createValueCell(row, col, value, solution);
        }
        // Any type other than 1 becomes a given whose value is the middle digit, and the third
        // digit is ignored; "050" yields a BaseCell holding 5.
        return createBaseCell(row, col, value);
    }

    public static Cell createValueCell(int row, int col, int initial, int solution) {
        return new ValueCell(row, col, initial, solution);
    }

    public static Cell createBaseCell(int row, int col, int solution) {
        return new BaseCell(row, col, solution);
    }
}
