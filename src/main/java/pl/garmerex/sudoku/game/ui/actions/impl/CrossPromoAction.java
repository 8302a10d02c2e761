/*
 * Action that opens the rate-app dialog when the rate manager's schedule allows it for the current
 * game count.
 */
package pl.garmerex.sudoku.game.ui.actions.impl;

import android.content.Context;

import pl.garmerex.sudoku.game.dialog.RateAppManager;
import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.ui.actions.Action;
import pl.garmerex.sudoku.game.util.Preferences;

public class CrossPromoAction implements Action {
    private final RateAppManager rateAppManager;

    public CrossPromoAction(RateAppManager rateAppManager) {
        this.rateAppManager = rateAppManager;
    }

    @Override
    public void perform(SudokuActivity activity) {
        // Advances the rate counter by one at the current time before logging and showing the
        // dialog.
        rateAppManager.advanceCounter(activity, 1, System.currentTimeMillis());
        activity.getAnalyticsTracker().logRateAppStart();
        activity.showRateDialog();
    }

    @Override
    public boolean canShow(Context context) {
        // The context is unused; the decision rests on the static game counter and the clock.
        return  rateAppManager.shouldShow(Preferences.gameCounter, System.currentTimeMillis());
    }
}
