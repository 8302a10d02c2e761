package pl.garmerex.sudoku.game.keyboard.key;

import pl.garmerex.sudoku.game.GameState;

/**
 * One key of the on-screen keyboard. A press applies the key to the game and keeps it drawn
 * pressed until its release.
 */
public abstract class KeyboardKey {

    private final String label;
    private boolean pressed;
    private boolean selected;

    protected KeyboardKey(String label) {
        this.label = label;
    }

    public void onPress(GameState state) {
        pressed = true;
        apply(state);
    }

    public void onRelease(GameState state) {
        pressed = false;
    }

    protected abstract void apply(GameState state);

    public String getLabel() {
        return label;
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
