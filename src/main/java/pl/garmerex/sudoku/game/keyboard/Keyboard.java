package pl.garmerex.sudoku.game.keyboard;

import android.content.Context;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.game.keyboard.key.DigitKey;
import pl.garmerex.sudoku.game.keyboard.key.EraseKey;
import pl.garmerex.sudoku.game.keyboard.key.HintKey;
import pl.garmerex.sudoku.game.keyboard.key.KeyboardKey;
import pl.garmerex.sudoku.game.keyboard.key.NotesKey;
import pl.garmerex.sudoku.game.keyboard.key.UndoKey;

/**
 * The keys in a grid of ROWS x COLUMNS, filled row by row: digits 1-9, then erase, notes, undo and
 * hint. The last slot stays empty.
 */
public class Keyboard {

    public static final int ROWS = 2;
    public static final int COLUMNS = 7;

    private final KeyboardKey[][] keys = new KeyboardKey[ROWS][COLUMNS];
    private final DigitKey[] digitKeys = new DigitKey[9];

    public Keyboard(Context context) {
        for (int digit = 1; digit <= 9; digit++) {
            digitKeys[digit - 1] = new DigitKey(digit);
            place(digit - 1, digitKeys[digit - 1]);
        }
        place(9, new EraseKey(context.getString(R.string.key_erase)));
        place(10, new NotesKey(context.getString(R.string.key_notes)));
        place(11, new UndoKey(context.getString(R.string.key_undo)));
        place(12, new HintKey(context.getString(R.string.key_hint)));
    }

    private void place(int index, KeyboardKey key) {
        keys[index / COLUMNS][index % COLUMNS] = key;
    }

    /**
     * x is the key column and y the key row; outside the grid, or on the empty slot, gives null.
     */
    public KeyboardKey getKeyAt(int x, int y) {
        if (x < 0 || x >= COLUMNS || y < 0 || y >= ROWS) return null;
        return keys[y][x];
    }

    /**
     * Marks the digit key of the value; 0, an empty cell, leaves no digit marked.
     */
    public void selectValue(int value) {
        clearSelection();
        if (value >= 1 && value <= 9) {
            digitKeys[value - 1].setSelected(true);
        }
    }

    public void clearSelection() {
        for (DigitKey key : digitKeys) {
            key.setSelected(false);
        }
    }
}
