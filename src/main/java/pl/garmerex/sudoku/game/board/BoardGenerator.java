/*
 * Creates and holds a BoardSolver and a Random, with no further behavior.
 */
package pl.garmerex.sudoku.game.board;

import java.util.Random;

public class BoardGenerator {
    private final BoardSolver solver;
    private final Random random;

    public BoardGenerator() {
        solver = new BoardSolver();
        random = new Random();
    }

}
