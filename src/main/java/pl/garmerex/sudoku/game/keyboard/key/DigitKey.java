package pl.garmerex.sudoku.game.keyboard.key;

import pl.garmerex.sudoku.game.DigitInput;
import pl.garmerex.sudoku.game.GameState;
import pl.garmerex.sudoku.game.board.cell.Cell;

/**
 * Puts its digit in the selected cell, or toggles it as a note in notes mode. Nothing happens
 * without a selected cell.
 */
public class DigitKey extends KeyboardKey {

    private final int digit;

    public DigitKey(int digit) {
        super(String.valueOf(digit));
        this.digit = digit;
    }

    @Override
    protected void apply(GameState state) {
        Cell cell = state.getBoard().getSelectedCell();
        if (cell == null) return;
        boolean note = state.isNotesMode();
        // Undo replays the recorded input: the same note toggles it back, and the previous value
        // puts that value back.
        int undoDigit = note ? digit : cell.getValue();
        state.recordMove(new DigitInput(cell.getRow(), cell.getColumn(), undoDigit, note));
        cell.inputDigit(digit, note);
        state.markChanged();
    }
}
