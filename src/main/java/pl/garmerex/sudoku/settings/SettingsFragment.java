package pl.garmerex.sudoku.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.g;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.ads.consent.ConsentManager;
import pl.garmerex.sudoku.game.dialog.RateAppManager;
import pl.garmerex.sudoku.game.ui.promo.DraughtsPromo;
import pl.garmerex.sudoku.game.util.AnalyticsTracker;
import pl.garmerex.sudoku.game.util.AppUtils;

/**
 * Rate, draughts and privacy entries are handled through the click callback. The two melody
 * entries depend on an intent extra.
 */
public class SettingsFragment extends g implements Preference.d {

    Preference ratePreference;
    Preference playDraughtsPreference;
    Preference privacyPolicyPreference;
    Preference melodyPreference;
    Preference melodyMusicPreference;

    @Override
    public void a(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(R.xml.preferences);
        ratePreference = a("rate_app_key");
        playDraughtsPreference = a("play_draughts_key");
        privacyPolicyPreference = a("privacy_policy_key");
        melodyPreference = a("melody");
        melodyMusicPreference = a("melody_music_key");
        updateMelodyPreferences();
    }

    protected void updateMelodyPreferences() {
        // Without extras, or without the melody_music_param flag, both melody entries get false.
        boolean hasMelodyMusic = false;
        Bundle bundle = m().getIntent().getExtras();
        if (bundle != null) {
            hasMelodyMusic = bundle.getBoolean("melody_music_param");
        }
        melodyPreference.b(hasMelodyMusic);
        melodyMusicPreference.b(hasMelodyMusic);
    }

    @Override
    public void u() {
        super.u();
        // Click listeners are attached in u() and cleared in v(). Clicks are handled only between
        // those two calls.
        ratePreference.a(this);
        playDraughtsPreference.a(this);
        privacyPolicyPreference.a(this);
    }

    @Override
    public void v() {
        super.v();
        ratePreference.a((Preference.d) null);
        playDraughtsPreference.a((Preference.d) null);
        privacyPolicyPreference.a((Preference.d) null);
    }

    @Override
    public boolean a(Preference preference) {
        // Returning true marks the click as handled. Unknown keys fall through to false.
        switch (preference.C()) {
            case "rate_app_key":
                openRateApp();
                return true;
            case "play_draughts_key":
                playDraughts();
                return true;
            case "privacy_policy_key":
                openPrivacyPolicy();
                return true;
        }
        return false;
    }

    private void openRateApp() {
        // Each handler does nothing when r() returns false, so k() is never reached in that case.
        if (!r()) return;
        Context context = k();
        // The tracker and its ConsentManager are built fresh on each click.
        AnalyticsTracker tracker = new AnalyticsTracker(context, new ConsentManager(context));
        RateAppManager store = new RateAppManager(context);
        store.rateFromSettings(context, tracker);
    }

    private void playDraughts() {
        if (!r()) return;
        Context context = k();
        AnalyticsTracker tracker = new AnalyticsTracker(context, new ConsentManager(context));
        // A new DraughtsPromo reads the saved state. onPlay then counts as a show, which pushes
        // the in-game promo a day later.
        DraughtsPromo promo = new DraughtsPromo(context, tracker);
        promo.onPlay(context);
    }

    private void openPrivacyPolicy() {
        if (!r()) return;
        Context context = k();
        AnalyticsTracker tracker = new AnalyticsTracker(context, new ConsentManager(context));
        // The privacy page view is logged before the page opens.
        tracker.logPrivacyPolicyShown();
        AppUtils.openConsentPage(m());
    }

}
