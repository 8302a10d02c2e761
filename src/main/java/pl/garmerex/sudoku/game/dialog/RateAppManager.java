package pl.garmerex.sudoku.game.dialog;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.util.AnalyticsTracker;
import pl.garmerex.sudoku.game.util.Preferences;
import pl.garmerex.sudoku.game.util.StoreOpener;

/**
 * Decides when to prompt for a rating. The counter, the last shown time and the status are
 * persisted in Preferences.
 */
public class RateAppManager {

    /**
     * Static, so all instances share one value, and each constructor reloads it from Preferences.
     */
    public static long lastShownTime = 0;
    /** 18 hours in milliseconds */
    public static final long REMIND_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(18);

    private int status;
    private int counter = 0;

    public RateAppManager(Context context) {
        loadState(context);
    }

    private void loadState(Context context) {
        // The field's initial 0 is the default when nothing has been saved.
        counter = Preferences.readInt(context, "rate_app_dialog", counter);
        lastShownTime = Preferences.readLong(context, "rate_app_dialog_show_time", lastShownTime);
        status = Preferences.readInt(context, "rate_app_dialog_status", 0);
        // On first run the interval is anchored to now, so the earliest prompt comes at least 18
        // hours later.
        if (lastShownTime == 0) {
            // Bootstrap: save counter and anchor the interval time
            saveCounterAndTime(context, counter, System.currentTimeMillis());
        }
    }

    /**
     * Returns true if all conditions are met and the rate dialog should be shown.
     */
    public boolean shouldShow(int levelsCompleted, long now) {
        // At most five prompts: once counter reaches 5 this always returns false.
        if (counter >= 5) return false;
        if (!isStatusEligible()) return false;
        // The required number of completed levels grows with counter: 2 at counter 0, 4 at counter
        // 1, up to 10 at counter 4.
        return levelsCompleted >= getThreshold()
                && now - lastShownTime >= REMIND_INTERVAL_MILLIS;
    }

    /**
     * Only statuses 0 and 2 allow a prompt; 4, which rateFromDialog sets, and 3, which dismissForever
     * sets, block it, as does any other value.
     */
    boolean isStatusEligible() {
        int s = status;
        return s == 0 || s == 2;
    }

    /**
     * Opens the store without touching status or counter.
     */
    public void rateFromSettings(Context context, AnalyticsTracker analytics) {
        analytics.logRateAppStore("settings");
        StoreOpener.openSudokuStore(context);
    }

    public void rateFromDialog(Context context, AnalyticsTracker analytics) {
        saveStatus(context, 4);
        analytics.logRateAppStore("dialog");
        analytics.logRateAppRater();
        StoreOpener.openSudokuStore(context);
    }

    public void dismissForever(Context context) {
        saveStatus(context, 3);
        // The context must be a SudokuActivity, or the cast throws ClassCastException.
        advanceCounter(context, 1, System.currentTimeMillis());
        ((SudokuActivity) context).onRateDialogFinished(true);
    }

    /** Stores {@code newCounter} and {@code newTime} and persists both. */
    public void saveCounterAndTime(Context context, int newCounter, long newTime) {
        counter = newCounter;
        lastShownTime = newTime;
        Preferences.saveInt(context, "rate_app_dialog", counter);
        Preferences.saveLong(context, "rate_app_dialog_show_time", lastShownTime);
    }

    /**
     * Increments the counter by {@code by}, resets the show time to {@code now}, and saves both.
     */
    public void advanceCounter(Context context, int by, long now) {
        saveCounterAndTime(context, counter + by, now);
    }

    /**
     * Example: counter 2 requires 6 completed levels.
     */
    public int getThreshold() {
        return (counter + 1) * 2;
    }

    void showRateDialog(SudokuActivity activity) {
        activity.showRateAppDialog();
    }

    public void onRateAccepted(SudokuActivity activity) {
        activity.getRateQuestionDialog().dismiss();
        // Status 2 keeps the manager eligible. The question dialog is dismissed before the rate
        // dialog opens.
        saveStatus(activity, 2);
        showRateDialog(activity);
    }

    private void saveStatus(Context context, int newStatus) {
        status = newStatus;
        Preferences.saveInt(context, "rate_app_dialog_status", status);

    }

}
