package pl.garmerex.sudoku.game.keyboard.key;

import pl.garmerex.sudoku.game.DigitInput;
import pl.garmerex.sudoku.game.GameState;
import pl.garmerex.sudoku.game.board.cell.Cell;

/**
 * Clears the selected cell's digit and notes.
 */
public class EraseKey extends KeyboardKey {

    public EraseKey(String label) {
        super(label);
    }

    @Override
    protected void apply(GameState state) {
        Cell cell = state.getBoard().getSelectedCell();
        if (cell == null) return;
        // The value is recorded before the notes, so undo gives the notes back first and the
        // value last; a note put back later would clear the value again.
        if (!cell.isEmpty()) {
            state.recordMove(new DigitInput(cell.getRow(), cell.getColumn(), cell.getValue(), false));
        }
        for (int note : cell.getNotes()) {
            state.recordMove(new DigitInput(cell.getRow(), cell.getColumn(), note, true));
        }
        cell.clearEntry();
        state.markChanged();
    }
}
