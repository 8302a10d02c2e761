package pl.garmerex.sudoku.game.board.generator;

import pl.garmerex.sudoku.game.board.BoardSolver;

/**
 * Keeps the solver it belongs to; like BoardState and BoardLayout it has no behaviour of its own.
 */
public class SolverStrategy {

    private final BoardSolver solver;

    public SolverStrategy(BoardSolver solver) {
        this.solver = solver;
    }
}
