/*
 * Decides when to offer the draughts game promo and records each showing in Preferences. The
 * counter and last show time are loaded at construction and kept in fields that are written back
 * together on every showing. shouldShow reads them. The first offer waits over forty minutes and
 * each later one over a day, with at most five showings. Nothing is shown once the status becomes
 * 3 or draughts is installed.
 */
package pl.garmerex.sudoku.game.ui.promo;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.util.AnalyticsTracker;
import pl.garmerex.sudoku.game.util.AppUtils;
import pl.garmerex.sudoku.game.util.Preferences;
import pl.garmerex.sudoku.game.util.StoreOpener;

public class DraughtsPromo {
    private static final long DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    private static final long FORTY_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(40);
    private final AnalyticsTracker analytics;
    private final boolean draughtsInstalled;
    private int promoStatus;
    private long showTime;
    private int counter;

    public DraughtsPromo(Context context, AnalyticsTracker analytics) {
        this.analytics = analytics;
        this.draughtsInstalled = AppUtils.isPackageInstalled(context, "pl.garmerex.draughts");
        this.promoStatus = Preferences.readInt(context, "draughts_promo_status",
                1);
        long now = System.currentTimeMillis();
        // With no stored time the default is now, which the check below treats as a first run and
        // saves, so the first delay counts from here.
        this.showTime = Preferences.readLong(context, "draughts_promo_show_time", now);
        this.counter =
                Preferences.readInt(context, "draughts_promo_counter", 0);
        // First run: persist the initial show time
        if (this.showTime == now) {
            this.saveCounterAndTime(context, this.counter, now);
        }
    }

    public void showPromoDialog(SudokuActivity activity, String tag) {
        recordShown(activity);
        DraughtsPromoDialog dialog = new DraughtsPromoDialog();
        activity.showDialogFragment(dialog);
        activity.getAnalyticsTracker().logDraughtsDialog();
    }

    private void recordShown(Context context) {
        // Incrementing the count and resetting the time means the next delay starts from this
        // showing.
        saveCounterAndTime(context, counter + 1, System.currentTimeMillis());
    }

    public void onPlay(Context context) {
        recordShown(context);
        analytics.logDraughtsSettings();
        StoreOpener.openDraughtsStore(context);
    }

    public void onInstall(SudokuActivity activity) {
        setPromoStatus(activity, 3);
        activity.getAnalyticsTracker().logDraughtsInstall("dialog");
        StoreOpener.openDraughtsStore(activity);
    }

    public void onRemindLater(SudokuActivity activity) {
        setPromoStatus(activity, 2);
        activity.onPromoPostponed();
    }

    public boolean shouldShow(long now) {
        if (isDismissed(promoStatus)) return false;
        if (isDraughtsInstalled()) return false;
        // Example: counter 0 and show time T need now past T plus 40 minutes; after one showing,
        // counter 1 needs over 24 hours from that showing.
        if (!isElapsed(now, showTime, getDelayMillis(counter))) return false;
        // Five recorded showings, from dialogs or onPlay, stop the promo for good.
        if (isAtLeast(counter, 5)) return false;
        return true;
    }

    public boolean isDraughtsInstalled() {
        return draughtsInstalled;
    }

    public void setPromoStatus(Context context, int status) {
        this.promoStatus = status;
        Preferences.saveInt(context, "draughts_promo_status", status);
    }

    private void saveCounterAndTime(Context context, int counter, long time) {
        this.counter = counter;
        this.showTime = time;
        Preferences.saveInt(context, "draughts_promo_counter", this.counter);
        Preferences.saveLong(context, "draughts_promo_show_time", this.showTime);
    }

    public long getDelayMillis(long counter) {
        return counter == 0 ? FORTY_MINUTES_MILLIS : DAY_MILLIS;
    }

    public boolean isDismissed(int promoStatus) {
        // Only status 3, set by onInstall, counts; status 2 from onRemindLater still allows
        // showing.
        return promoStatus == 3;
    }

    public boolean isAtLeast(int counter, int n) {
        return counter >= n;
    }

    public boolean isElapsed(long now, long since , long delay) {
        // A zero start time never counts as elapsed, and a gap exactly equal to the delay is not
        // enough.
        return since != 0 && now - since > delay;
    }
}
