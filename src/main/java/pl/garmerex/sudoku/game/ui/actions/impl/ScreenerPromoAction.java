/*
 * Action that offers the draughts promo dialog, tagged "screener", whenever the promo's own
 * schedule says it is due.
 */
package pl.garmerex.sudoku.game.ui.actions.impl;

import android.content.Context;

import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.ui.actions.Action;
import pl.garmerex.sudoku.game.ui.promo.DraughtsPromo;

public class ScreenerPromoAction implements Action {
    private final DraughtsPromo promo;

    public ScreenerPromoAction(DraughtsPromo promo) {
        this.promo = promo;
    }

    @Override
    public boolean canShow(Context context) {
        // Timing, install and dismissal rules all live in DraughtsPromo.shouldShow.
        return promo.shouldShow(System.currentTimeMillis());
    }

    @Override
    public void perform(SudokuActivity activity) {
        promo.showPromoDialog(activity, "screener");
    }
}
