/*
 * Preference screen that loads its entries from an XML resource and hides the melody entries
 * unless the launching intent asks for them. It handles clicks on the rate, draughts and privacy
 * policy entries. Each click handler builds its own analytics tracker and helper objects on the
 * spot, so nothing is kept between clicks apart from what those helpers persist.
 */
package pl.garmerex.sudoku.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.ads.consent.ConsentManager;
import pl.garmerex.sudoku.game.dialog.RateAppManager;
import pl.garmerex.sudoku.game.ui.promo.DraughtsPromo;
import pl.garmerex.sudoku.game.util.AnalyticsTracker;
import pl.garmerex.sudoku.game.util.AppUtils;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    Preference ratePreference;
    Preference playDraughtsPreference;
    Preference privacyPolicyPreference;
    Preference melodyPreference;
    Preference melodyMusicPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // findPreference returns null for a key absent from the XML, which would make the later
        // setVisible or listener calls throw.
        ratePreference = findPreference("rate_app_key");
        playDraughtsPreference = findPreference("play_draughts_key");
        privacyPolicyPreference = findPreference("privacy_policy_key");
        melodyPreference = findPreference("melody");
        melodyMusicPreference = findPreference("melody_music_key");
        updateMelodyPreferences();
    }

    protected void updateMelodyPreferences() {
        boolean hasMelodyMusic = false;
        // A missing extras bundle or a missing flag both leave the value false, so both melody
        // entries are hidden.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            hasMelodyMusic = bundle.getBoolean("melody_music_param");
        }
        melodyPreference.setVisible(hasMelodyMusic);
        melodyMusicPreference.setVisible(hasMelodyMusic);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Click listeners are attached in onResume() and cleared in onPause(). Clicks are handled
        // only between those two calls.
        ratePreference.setOnPreferenceClickListener(this);
        playDraughtsPreference.setOnPreferenceClickListener(this);
        privacyPolicyPreference.setOnPreferenceClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ratePreference.setOnPreferenceClickListener(null);
        playDraughtsPreference.setOnPreferenceClickListener(null);
        privacyPolicyPreference.setOnPreferenceClickListener(null);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Keys not listed return false, so the preference library handles the click itself.
        switch (preference.getKey()) {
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
        // Each handler does nothing when isAdded() returns false, so getContext() is never reached
        // in that case.
        if (!isAdded()) return;
        Context context = getContext();
        AnalyticsTracker tracker = new AnalyticsTracker(context, new ConsentManager(context));
        RateAppManager rateAppManager = new RateAppManager(context);
        rateAppManager.rateFromSettings(context, tracker);
    }

    private void playDraughts() {
        if (!isAdded()) return;
        Context context = getContext();
        AnalyticsTracker tracker = new AnalyticsTracker(context, new ConsentManager(context));
        // A fresh DraughtsPromo reads the stored counter and time, so onPlay adds a stored showing
        // and restarts the stored delay for the in-game offer.
        DraughtsPromo promo = new DraughtsPromo(context, tracker);
        promo.onPlay(context);
    }

    private void openPrivacyPolicy() {
        if (!isAdded()) return;
        Context context = getContext();
        AnalyticsTracker tracker = new AnalyticsTracker(context, new ConsentManager(context));
        // Logging happens before the page opens, using a tracker built for this click only.
        tracker.logPrivacyPolicyShown();
        AppUtils.openConsentPage(getActivity());
    }

}
