/*
 * Step that checks whether it can show, then performs on the activity.
 */
package pl.garmerex.sudoku.game.ui.actions;

import android.content.Context;

import pl.garmerex.sudoku.game.ui.SudokuActivity;

public interface Action {
    void perform(SudokuActivity activity);
    boolean canShow(Context context);
}
