package pl.garmerex.sudoku.game.ui.actions.impl;

import android.content.Context;

import pl.garmerex.sudoku.ads.AdController;
import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.ui.actions.Action;

public class CounterPromoAction implements Action {
    private final AdController promo;

    public CounterPromoAction(AdController promo) {
        this.promo = promo;
    }

    @Override
    public void perform(SudokuActivity activity) {
        // The ad is checked again because it may no longer be loaded when perform runs.
        if (promo.isInterstitialLoaded()) {
            long now = System.currentTimeMillis();
            promo.showInterstitial(activity, now);
        }
    }

    @Override
    public boolean canShow(Context context) {
        // Without consent, nothing is loaded or shown.
        if (!promo.hasConsent()) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (promo.isInterstitialLoaded() && promo.canShowInterstitial(now)) {
            return true;
        } else {
            // A failed check starts a load so a later run can show the ad. Meanwhile the chain
            // moves on to the next action.
            promo.loadInterstitial();
            return false;
        }
    }
}
