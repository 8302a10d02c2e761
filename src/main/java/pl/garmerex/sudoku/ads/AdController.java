/*
 * Runs the game screen's banner and interstitial ads, with ConsentManager's stored status deciding
 * whether the banner loads at construction and whether each request is tagged non-personalized.
 * Construction finds the banner in the activity layout, creates the interstitial with its open and
 * close events sent to the activity, then starts an asynchronous consent update. Interstitial
 * pacing uses a last-shown timestamp and a game counter, both kept in Preferences:
 * canShowInterstitial reads them and showInterstitial resets them. isInterstitialLoaded only turns
 * true after loadInterstitial has run and the load has finished.
 */
package pl.garmerex.sudoku.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.ads.consent.ConsentManager;
import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.util.Preferences;

public class AdController {

    /**
     * One minute before class load, so on a first run the 120000 ms window in canShowInterstitial
     * opens one minute later, not two.
     */
    private static final long initialLastShown = System.currentTimeMillis() - 60000;

    public AdController(SudokuActivity activity, ConsentManager consent) {
        this.consent = consent;
        this.listener = activity;

        banner = activity.findViewById(R.id.ad_view);
        setupInterstitial(activity);
        if (this.consent.isConsentGiven()) {
            loadBanner();
        }

        // The banner loaded above used the stored status, because this update answers later.
        consent.requestConsentInfo(activity);
        lastShown = Preferences.readLong(activity, "ads_last_shown_key", 0);
        // The return value is ignored; canShowInterstitial reads Preferences.adsGameCounter
        // directly.
        Preferences.getAdsGameCounter(activity);
        // A stored value of 0 means no timestamp was ever saved, so it is seeded with the game
        // counter set to 1.
        if (lastShown == 0) {
            recordInterstitialShown(activity, initialLastShown, 1);
        }
    }

    public void refreshAds() {
        loadBanner();
        loadInterstitial();
    }

    public boolean hasConsent() {
        return consent.isConsentGiven();
    }

    public void onConsentGranted(Context context) {
        consent.grantConsent(context);
        loadBanner();
    }

    /**
     * Example: a counter of 3 allows it at once, while a counter of 0 with now - lastShown = 60000
     * refuses it and 130000 allows it.
     */
    public boolean canShowInterstitial(long now) {
        // more than 2 games since the last interstitial, or more than two minutes
        return Preferences.adsGameCounter > 2 ||
                (now - lastShown) > 120000L;
    }

    public boolean isInterstitialLoaded() {
        return interstitial.isLoaded();
    }

    /**
     * The timestamp and counter reset are written before show, so pacing restarts even if the ad
     * fails to display.
     */
    public void showInterstitial(Context context, long time) {
        recordInterstitialShown(context, time, 0);
        interstitial.show();
    }

    /**
     * Updates the field and the stored copy together, so the in-memory pacing matches what the
     * next launch reads.
     */
    void recordInterstitialShown(
            Context context,
            long timestamp,
            int adsGameCount
    ) {
        lastShown = timestamp;
        Preferences.saveLong(context, "ads_last_shown_key", lastShown);

        Preferences.setAdsGameCounter(context, adsGameCount);
    }

    public void loadInterstitial() {
        if (interstitial == null) {
            return;
        }
        // Skipping while a load is running or an ad is ready keeps repeated calls, such as from
        // refreshAds, from starting duplicate requests.
        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest request = buildAdRequest();
            interstitial.loadAd(request);
        }
    }

    private void setupInterstitial(Context context) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }
        });
        interstitial.setAdUnitId(context.getString(R.string.admob_interstitial_id));
    }

    public void showBanner() {
        banner.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        // INVISIBLE keeps the banner's layout space, so the views around it don't shift.
        banner.setVisibility(View.INVISIBLE);
    }

    /**
     * IronSource receives the same activity lifecycle events as the banner.
     */
    public void resumeBanner(Activity activity) {
        banner.resume();
        IronSource.onResume(activity);
    }

    public void pauseBanner(Activity activity) {
        banner.pause();
        IronSource.onPause(activity);
    }

    public void destroyBanner() {
        banner.destroy();
    }

    public AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder()
                .tagForChildDirectedTreatment(false);

        // The "npa" = "1" extra asks AdMob for non-personalized ads whenever isNonPersonalized is
        // true, including before consent is known.
        if (consent.isNonPersonalized()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        return builder.build();
    }

    public void loadBanner() {
        AdRequest request = buildAdRequest();
        banner.loadAd(request);
    }

    /**
     * Implemented by the activity passed to the constructor, which receives the interstitial's
     * open and close events.
     */
    public interface AdCallback {
        void onAdOpened();
        void onAdClosed();
    }

    private final ConsentManager consent;
    private final AdCallback listener;
    private final AdView banner;
    private InterstitialAd interstitial;

    private long lastShown;

}
