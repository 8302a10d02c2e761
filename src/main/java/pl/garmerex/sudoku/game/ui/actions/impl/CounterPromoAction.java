/*
 * Action that shows an interstitial ad through the ad controller when consent exists and the
 * controller allows it at the current time.
 */
package pl.garmerex.sudoku.game.ui.actions.impl;

import android.content.Context;

import pl.garmerex.sudoku.ads.AdController;
import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.ui.actions.Action;

public class CounterPromoAction implements Action {
    private final AdController adController;

    public CounterPromoAction(AdController adController) {
        this.adController = adController;
    }

    @Override
    public void perform(SudokuActivity activity) {
        // Rechecks the load state, so nothing is shown if no interstitial is loaded at this
        // moment.
        if (adController.isInterstitialLoaded()) {
            long now = System.currentTimeMillis();
            adController.showInterstitial(activity, now);
        }
    }

    @Override
    public boolean canShow(Context context) {
        if (!adController.hasConsent()) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A failed check requests a load, so a later canShow call can succeed once the ad is
        // ready.
        if (adController.isInterstitialLoaded() && adController.canShowInterstitial(now)) {
            return true;
        } else {
            adController.loadInterstitial();
            return false;
        }
    }
}
