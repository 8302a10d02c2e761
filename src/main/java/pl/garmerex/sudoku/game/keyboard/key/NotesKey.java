package pl.garmerex.sudoku.game.keyboard.key;

import pl.garmerex.sudoku.game.GameState;

/**
 * Switches notes mode; the key stays marked while the mode is on.
 */
public class NotesKey extends KeyboardKey {

    public NotesKey(String label) {
        super(label);
    }

    @Override
    protected void apply(GameState state) {
        setSelected(state.toggleNotesMode());
    }
}
