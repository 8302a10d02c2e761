/*
 * Drives the game activity under Robolectric to check the services around play. Each test seeds
 * the default or consent SharedPreferences, starts the activity through GameHost, acts through
 * dialogs and taps, then reads back preferences, logged events, shown dialogs and started intents.
 * Several tests call the pacing checks of AdController, RateAppManager and DraughtsPromo directly
 * with timestamps offset from NOW, so the time rules are checked without waiting. The preference
 * keys written here must match the ones the app reads, or the seeded state has no effect.
 */
package pl.garmerex.sudoku;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import pl.garmerex.sudoku.ads.AdController;
import pl.garmerex.sudoku.ads.consent.ConsentManager;
import pl.garmerex.sudoku.game.dialog.RateAppManager;
import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.ui.promo.DraughtsPromo;
import pl.garmerex.sudoku.game.util.AnalyticsTracker;
import pl.garmerex.sudoku.game.util.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consent, ads, analytics, remote config, music and sounds, the rate prompt and the draughts promo
 * around the game screen, through the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesTest {

    /**
     * Taken once when the class loads; seeded times and probe times are offsets from it, so each
     * comparison within a test is exact to the millisecond.
     */
    private static final long NOW = System.currentTimeMillis();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default file that the seeded keys below go into, written with commit so the values are
     * on disk before the activity starts.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Null when no dialog has been shown yet, which the consent test below relies on.
     */
    private Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The new-game dialog is told apart from ads, prompts and promos only by holding the
     * easy-level button; both calls read the latest dialog, so this throws if none was shown.
     */
    private boolean newGameDialogShows() {
        return latestDialog().isShowing() && latestDialog().findViewById(R.id.lvlEasyButton) != null;
    }

    @Test
    public void consentIsAskedUntilAcceptedThenAdsAndAnalyticsRunAndTheNextStartAsksNothing() {
        // No consent is stored yet, so the start leaves the non-cancelable consent dialog on top,
        // the banner hidden and empty, no analytics logs, and the manager in non-personalised
        // mode.
        ActivityController<SudokuActivity> controller = GameHost.start();
        TextView banner = controller.get().findViewById(R.id.ad_view);
        Dialog consent = latestDialog();
        assertTrue(consent.isShowing());
        assertFalse(shadowOf(consent).isCancelable());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals("", banner.getText().toString());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
        ConsentManager consentManager = GameHost.field(controller.get(), "consentManager");
        assertTrue(consentManager.isNonPersonalized());

        // Accepting switches to personalised ads, closes the dialog, fills the banner and logs the
        // acceptance.
        GameHost.clickInLatestDialog(R.id.okButton);
        assertFalse(consentManager.isNonPersonalized());
        assertFalse(consent.isShowing());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
        assertTrue(GameHost.logged("consent_accepted"));

        // The dialog count before the second start must equal the count after it, which proves the
        // stored status suppressed the consent dialog.
        controller.pause().stop().destroy();
        int dialogs = ShadowDialog.getShownDialogs().size();
        banner = GameHost.start().get().findViewById(R.id.ad_view);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void privacyButtonOpensThePolicyPage() {
        SudokuActivity activity = GameHost.start().get();
        // Right after a start without stored consent, the latest dialog is the consent dialog
        // holding the privacy button.
        GameHost.clickInLatestDialog(R.id.privacy_policy_button);
        assertEquals(activity.getString(R.string.consent_url),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void deniedPersonalisationIsSettledButAdsStayNonPersonalised() {
        // Same file and key the consent information reads, so the update reports NON_PERSONALIZED:
        // consent counts as given, ads stay non-personalised, and no dialog is shown at all.
        context.getSharedPreferences("consent_information", Context.MODE_PRIVATE).edit()
                .putString("consent_status", "NON_PERSONALIZED").commit();
        SudokuActivity activity = GameHost.start().get();
        ConsentManager consent = GameHost.field(activity, "consentManager");
        assertTrue(consent.isConsentGiven());
        assertTrue(consent.isNonPersonalized());
        assertNull(latestDialog());
    }

    @Test
    public void interstitialFollowsACompletedGameWhenPacingAllowsAndClosingGoesOn() {
        SudokuActivity activity = GameHost.startConsented().get();
        // The first completion goes straight to the new-game dialog; after picking easy, the
        // second completion shows the ad first.
        GameHost.completeGame(activity);
        assertTrue(newGameDialogShows());
        GameHost.clickInLatestDialog(R.id.lvlEasyButton);

        GameHost.completeGame(activity);
        Dialog ad = latestDialog();
        // The ad is recognised as the latest dialog lacking the level buttons; music is paused
        // while it shows.
        assertNull(ad.findViewById(R.id.lvlEasyButton));
        assertFalse(GameHost.music(activity).isPlaying());

        ad.dismiss();
        // Work posted on dismissal runs only once the main looper idles; then the new-game dialog
        // appears and music resumes.
        ShadowLooper.idleMainLooper();
        assertTrue(newGameDialogShows());
        assertTrue(GameHost.music(activity).isPlaying());
    }

    @Test
    public void interstitialPacingNeedsThreeGamesOrTwoMinutes() {
        // Last ad one minute before NOW. With two games, at NOW only 60,000 ms have passed, so it
        // is refused; at NOW + 60,001 the gap is 120,001 ms, just over two minutes, so it is
        // allowed. Three games allow it at NOW despite the short gap.
        preferences.edit().putLong("ads_last_shown_key", NOW - 60_000).commit();
        SudokuActivity activity = GameHost.startConsented().get();
        AdController ads = GameHost.field(activity, "adController");
        Preferences.setAdsGameCounter(activity, 2);
        assertFalse(ads.canShowInterstitial(NOW));
        assertTrue(ads.canShowInterstitial(NOW + 60_001));
        Preferences.setAdsGameCounter(activity, 3);
        assertTrue(ads.canShowInterstitial(NOW));
    }

    @Test
    public void musicPlaysWithTheScreenAndKeysSoundPositiveOrNegative() {
        ActivityController<SudokuActivity> controller = GameHost.startConsented();
        SudokuActivity activity = controller.get();
        assertTrue(GameHost.music(activity).isPlaying());
        // Pausing stops the music; after resume it plays again only once posted work on the main
        // looper has run.
        controller.pause();
        assertFalse(GameHost.music(activity).isPlaying());
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(GameHost.music(activity).isPlaying());

        // No cell is selected yet, so a digit tap plays only the negative sound; the solution
        // digit in a selected empty cell plays the positive one.
        GameHost.tapDigit(activity, 1);
        assertTrue(GameHost.sounds(activity).wasResourcePlayed(R.raw.touch_negative));
        assertFalse(GameHost.sounds(activity).wasResourcePlayed(R.raw.touch_positive));
        Point empty = GameHost.firstEmptyCell(activity);
        GameHost.tapCell(activity, empty.x, empty.y);
        GameHost.tapDigit(activity, GameHost.state(activity).getBoard().getCell(empty.x, empty.y).getSolution());
        assertTrue(GameHost.sounds(activity).wasResourcePlayed(R.raw.touch_positive));
    }

    @Test
    public void musicStaysOffWhenTheSettingIsOff() {
        // Stored before start, so the music never starts.
        preferences.edit().putBoolean("melody_music_key", false).commit();
        SudokuActivity activity = GameHost.startConsented().get();
        assertFalse(GameHost.music(activity).isPlaying());
    }

    /** Five games played and the last prompt 19 hours ago: the next completed game prompts. */
    private SudokuActivity completeAGameWhenTheRatePromptIsDue() {
        // Nineteen hours is past the eighteen-hour remind interval the threshold test checks, so
        // completing the next game reaches the prompt.
        preferences.edit().putInt("game_counter", 5)
                .putLong("rate_app_dialog_show_time", NOW - TimeUnit.HOURS.toMillis(19)).commit();
        SudokuActivity activity = GameHost.startConsented().get();
        GameHost.completeGame(activity);
        return activity;
    }

    @Test
    public void ratePromptAfterAGameLeadsToTheStoreAndTheGameGoesOn() {
        SudokuActivity activity = completeAGameWhenTheRatePromptIsDue();
        Dialog question = latestDialog();
        // The prompt's first dialog is up and its start was logged.
        assertTrue(GameHost.logged("rate_app_start"));

        // The first yes closes the question and logs a like; the yes in the dialog that follows
        // opens the store page, and afterwards the new-game dialog still appears.
        GameHost.clickInLatestDialog(R.id.yesButton);
        assertFalse(question.isShowing());
        assertTrue(GameHost.logged("rate_app_like"));
        GameHost.clickInLatestDialog(R.id.yesButton);
        assertEquals("market://details?id=pl.garmerex.sudoku",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(newGameDialogShows());
    }

    @Test
    public void rateDialogNoStopsThePromptForGoodAndTheGameGoesOn() {
        SudokuActivity activity = completeAGameWhenTheRatePromptIsDue();
        // Yes then no stores status 3, after which the prompt is refused even with 100 games and
        // the largest possible time.
        GameHost.clickInLatestDialog(R.id.yesButton);
        GameHost.clickInLatestDialog(R.id.noButton);
        assertEquals(3, preferences.getInt("rate_app_dialog_status", 0));
        RateAppManager rate = GameHost.field(activity, "rateAppManager");
        assertFalse(rate.shouldShow(100, Long.MAX_VALUE));
        assertTrue(newGameDialogShows());
    }

    @Test
    public void rateThresholdGrowsWithEachPromptAndWaitsEighteenHours() {
        GameHost.newProcess();
        RateAppManager rate = new RateAppManager(context);
        // later is the earliest allowed time after the stored last prompt. One millisecond before
        // it even 10 games are refused; at it, 1 game is refused and 2 are allowed.
        long later = RateAppManager.lastShownTime + RateAppManager.REMIND_INTERVAL_MILLIS;
        assertFalse(rate.shouldShow(10, later - 1));
        assertFalse(rate.shouldShow(1, later));
        assertTrue(rate.shouldShow(2, later));
        // After one advance, the next window at later plus one interval needs 4 games instead of
        // 2: 3 are refused, 4 allowed.
        rate.advanceCounter(context, 1, later);
        assertFalse(rate.shouldShow(3, later + RateAppManager.REMIND_INTERVAL_MILLIS));
        assertTrue(rate.shouldShow(4, later + RateAppManager.REMIND_INTERVAL_MILLIS));
        // With these stored values even 100 games at twice later are refused.
        rate.saveCounterAndTime(context, 5, 1);
        assertFalse(rate.shouldShow(100, later * 2));
    }

    @Test
    public void draughtsPromoLaterPostponesAndInstallOpensTheStoreForGood() {
        // Forty-one minutes since the last promo is past the forty-minute wait, so completing a
        // game shows it.
        preferences.edit().putLong("draughts_promo_show_time", NOW - TimeUnit.MINUTES.toMillis(41)).commit();
        SudokuActivity activity = GameHost.startConsented().get();
        GameHost.completeGame(activity);
        AlertDialog promo = (AlertDialog) latestDialog();
        assertTrue(GameHost.logged("draughts_dialog"));
        // The negative button postpones: status 2, and the game goes on to the new-game dialog.
        promo.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, preferences.getInt("draughts_promo_status", 0));
        assertTrue(newGameDialogShows());

        // Shown directly, skipping the timing checks; the positive button installs: status 3 and
        // the draughts store page opens.
        activity.getDraughtsPromo().showPromoDialog(activity, "test");
        ShadowLooper.idleMainLooper();
        ((AlertDialog) latestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, preferences.getInt("draughts_promo_status", 0));
        assertEquals("market://details?id=pl.garmerex.draughts",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void draughtsPromoWaitsFortyMinutesThenADayAndStopsAfterFiveOrForGood() {
        GameHost.newProcess();
        AnalyticsTracker tracker = new AnalyticsTracker(context, new ConsentManager(context));
        // With the counter unset, exactly 40 minutes after the last show is refused and one
        // millisecond more is allowed.
        preferences.edit().putLong("draughts_promo_show_time", NOW).commit();
        DraughtsPromo promo = new DraughtsPromo(context, tracker);
        assertFalse(promo.shouldShow(NOW + TimeUnit.MINUTES.toMillis(40)));
        assertTrue(promo.shouldShow(NOW + TimeUnit.MINUTES.toMillis(40) + 1));

        // A new DraughtsPromo is built after each edit so the edited values are seen; counter 1
        // needs a day, so 23 hours are refused and 25 allowed.
        preferences.edit().putInt("draughts_promo_counter", 1).commit();
        promo = new DraughtsPromo(context, tracker);
        assertFalse(promo.shouldShow(NOW + TimeUnit.HOURS.toMillis(23)));
        assertTrue(promo.shouldShow(NOW + TimeUnit.HOURS.toMillis(25)));

        // Counter 5 is refused even after nine days.
        preferences.edit().putInt("draughts_promo_counter", 5).commit();
        assertFalse(new DraughtsPromo(context, tracker).shouldShow(NOW + TimeUnit.DAYS.toMillis(9)));

        preferences.edit().putInt("draughts_promo_counter", 1).commit();
        promo = new DraughtsPromo(context, tracker);
        // Status 3 is refused after nine days although counter 1 would otherwise allow it.
        promo.setPromoStatus(context, 3);
        assertFalse(promo.shouldShow(NOW + TimeUnit.DAYS.toMillis(9)));
    }
}
