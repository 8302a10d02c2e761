/*
 * Static integer arithmetic for board geometry: pixel-to-cell conversion, square sizing, 3x3 block
 * origins and the digit list.
 */
package pl.garmerex.sudoku.game.util;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import pl.garmerex.sudoku.game.board.Board;

public class BoardMath {

    public static Point toCellPoint(float x, float y, float cellSize) {
        final Point p = new Point();
        // The cast truncates toward zero: 250 / 111 gives 2, and -50 / 111 gives 0.
        p.x = (int) (x / cellSize);
        p.y = (int) (y / cellSize);
        return p;
    }

    public static int snapToGrid(int width, int height, int interval) {
        final int extent = Math.min(width, height);
        // Example: 1000 and 1400 give 1000 - 1000 % 9 = 999.
        return extent - extent % interval;
    }

    public static Point blockOrigin(int row, int col) {
        final Point p = new Point();
        // Rounds each index down to a multiple of three, row going to x and col to y; row 5, col 7
        // give (3, 6).
        p.x = (row / 3) * 3;
        p.y = (col / 3) * 3;
        return p;
    }

    public static List<Integer> getDigitValues() {
        final List<Integer> digits = new ArrayList<>(9);
        for (int i = 0; i < Board.DIGITS.length; i++) {
            digits.add(Board.DIGITS[i]);
        }
        return digits;
    }
}
