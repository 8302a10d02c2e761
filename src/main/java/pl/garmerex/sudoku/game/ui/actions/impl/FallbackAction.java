/*
 * Action that always applies and continues the game without any promo, so a chain stops at it
 * wherever it is reached.
 */
package pl.garmerex.sudoku.game.ui.actions.impl;

import android.content.Context;

import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.ui.actions.Action;

public class FallbackAction implements Action {
    @Override
    public void perform(SudokuActivity activity) {
        activity.continueWithoutPromo();
    }

    @Override
    public boolean canShow(Context context) {
        return true;
    }
}
