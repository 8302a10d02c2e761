/*
 * Declares an empty public class, holding no state or behaviour of its own.
 */
package pl.garmerex.sudoku.game.board.generator;

public class BoardState {
}
