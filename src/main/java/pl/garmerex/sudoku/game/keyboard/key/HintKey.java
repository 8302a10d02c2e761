/*
 * Key whose press calls the game state's hint; release only clears its pressed look.
 */
package pl.garmerex.sudoku.game.keyboard.key;

import pl.garmerex.sudoku.game.GameState;

public class HintKey extends KeyboardKey {

    public HintKey(String label) {
        super(label);
    }

    @Override
    protected void apply(GameState state) {
        state.hint();
    }
}
