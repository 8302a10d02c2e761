/*
 * Keeps a random source and the solver passed to the constructor; it exposes no methods of its
 * own.
 */
package pl.garmerex.sudoku.game.board.generator;

import java.util.Random;

import pl.garmerex.sudoku.game.board.BoardSolver;

public class BoardGenerator {

	private final Random random = new Random();
	private final BoardSolver solver;

	public BoardGenerator (BoardSolver solver){
		this.solver = solver;
	}
}
