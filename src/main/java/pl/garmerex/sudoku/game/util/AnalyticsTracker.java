/*
 * Sends named Firebase Analytics events for consent, levels, rating prompts, a companion app and
 * game-count milestones. Each public method builds a Bundle through sendEventWithParam or
 * sendEventWithCounter, and every path ends in sendEvent, which drops the event when
 * ConsentManager reports no consent.
 */
package pl.garmerex.sudoku.game.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import pl.garmerex.sudoku.game.level.Level;
import pl.garmerex.sudoku.ads.consent.ConsentManager;

public class AnalyticsTracker {

    private final FirebaseAnalytics firebaseAnalytics;
    private final ConsentManager consentManager;

    public AnalyticsTracker(Context ctx, ConsentManager consentManager) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        this.consentManager = consentManager;
    }

    public void logConsentAccepted() {
        logEvent("consent_accepted");
    }

    public void logConsentNotNeeded() {
        logEvent("consent_not_needed");
    }

    public void logConsentRevoked() {
        logEvent("consent_revoke");
    }

    public void logPrivacyPolicyShown() {
        logEvent("show_privacy_policy");
    }

    // level
    public void logLevelStart(Level level) {
        // Unlike logLevelComplete, this dereferences level directly, so a null level throws.
        sendEventWithParam("level_start", "level", level.getKey());
    }

    public void logLevelComplete(Level level) {
        if (level != null)
            sendEventWithParam("level_complete", "level", level.getKey());
    }

    // Rate App
    public void logRateAppStart() {
        logEvent("rate_app_start");
    }

    public void logRateAppLike() {
        logEvent("rate_app_like");
    }

    // Draughts App
    public void logDraughtsDialog() {
        logEvent("draughts_dialog");
    }

    public void logDraughtsInstall(String origin) {
        logEvent("draughts_install");
    }

    public void logDraughtsSettings() {
        logEvent("draughts_settings");
    }

    public void logRateAppStore(String counterKey) {
        // counterKey becomes a parameter name with the value 1; an empty key sends the event with
        // no parameters.
        sendEventWithCounter("rate_app_store", counterKey);
    }

    public void logRateAppRater() {
        logEvent("rate_app_rater");
    }

    /**
     * Only milestone counts are logged: 1 to 5, 10, 15, 25 and 50. Any other count, such as 7,
     * sends nothing.
     */
    public void logGameStart(int numberOfGames) {

        switch (numberOfGames) {
            case 1: logEvent("game_start_1");
                break;
            case 2: logEvent("game_start_2");
                break;
            case 3: logEvent("game_start_3");
                break;
            case 4: logEvent("game_start_4");
                break;
            case 5: logEvent("game_start_5");
                break;
            case 10: logEvent("game_start_10");
                break;
            case 15: logEvent("game_start_15");
                break;
            case 25: logEvent("game_start_25");
                break;
            case 50: logEvent("game_start_50");
                break;
        }

    }

    private void sendEventWithParam(String event, String paramKey, String paramValue) {
        Bundle bundle = new Bundle();

        // A null or empty value still sends the event, just without the parameter.
        if (!TextUtils.isEmpty(paramValue)) {
            bundle.putString(paramKey, paramValue);
        }

        sendEvent(event, bundle);
    }

    private void logEvent(String event) {
        // An empty counter name keeps the bundle empty, so plain events carry no parameters.
        sendEventWithCounter(event, "");
    }

    private void sendEventWithCounter(String event, String counter) {
        Bundle bundle = new Bundle();

        if (!TextUtils.isEmpty(counter)) {
            bundle.putLong(counter, 1);
        }
        sendEvent(event, bundle);
    }

    private void sendEvent(String event, Bundle bundle) {

        // Checked on every send, so events logged before consent is given are lost rather than
        // kept for later.
        if (!consentManager.isConsentGiven()) {
            return;
        }

        firebaseAnalytics.logEvent(event, bundle);
    }
}
