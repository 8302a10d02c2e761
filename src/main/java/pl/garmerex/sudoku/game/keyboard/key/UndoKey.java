/*
 * Key whose press calls the game state's undo; release only clears its pressed look.
 */
package pl.garmerex.sudoku.game.keyboard.key;

import pl.garmerex.sudoku.game.GameState;

public class UndoKey extends KeyboardKey {

    public UndoKey(String label) {
        super(label);
    }

    @Override
    protected void apply(GameState state) {
        state.undo();
    }
}
