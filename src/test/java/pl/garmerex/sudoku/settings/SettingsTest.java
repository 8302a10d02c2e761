/*
 * Opens SettingsActivity the way the game does: clicking the settings menu item, then building the
 * activity from the intent the game started while the game is paused and stopped. backToGame
 * destroys settings and restarts and resumes the game, so the game's resume path reapplies what
 * changed. Checks read the fragment's preferences, default SharedPreferences, static Preferences
 * fields, started intents, and colour fields of the game's views read by reflection.
 */
package pl.garmerex.sudoku.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import pl.garmerex.sudoku.GameHost;
import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.util.Preferences;
import pl.garmerex.sudoku.theme.Theme;
import pl.garmerex.sudoku.theme.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen as the game's menu opens it, and what its entries change in the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    private ActivityController<SudokuActivity> game;
    private ActivityController<SettingsActivity> settings;
    private SharedPreferences preferences;

    @Before
    public void startGame() {
        game = GameHost.startConsented();
        preferences = PreferenceManager.getDefaultSharedPreferences(game.get());
    }

    private SettingsFragment openSettings() {
        shadowOf(game.get()).clickMenuItem(R.id.action_settings);
        // The intent the game started carries what the settings screen needs to show the melody
        // entries; built without it, they stay hidden.
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        // Paused and stopped as when another activity covers it, so backToGame can restart and
        // resume it.
        game.pause().stop();
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().visible();
        return (SettingsFragment) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.settings_fragment);
    }

    private void backToGame() {
        // Settings are torn down first so the game's restart and resume run against the values
        // just stored.
        settings.pause().stop().destroy();
        game.restart().resume();
    }

    private String nextStartedPage() {
        return shadowOf(settings.get()).getNextStartedActivity().getDataString();
    }

    private int color(int resource) {
        return ContextCompat.getColor(game.get(), resource);
    }

    private int toolbarColor(android.app.Activity activity) {
        // The toolbar background must be a ColorDrawable, or this cast throws.
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    @Test
    public void menuOpensSettingsWithTheMelodyEntriesAndTheBackArrowClosesIt() {
        SettingsFragment fragment = openSettings();
        assertTrue(fragment.findPreference("melody").isVisible());
        assertTrue(fragment.findPreference("melody_music_key").isVisible());
        // The home (up arrow) item finishes the settings activity.
        shadowOf(settings.get()).clickMenuItem(android.R.id.home);
        assertTrue(settings.get().isFinishing());
    }

    @Test
    public void melodyEntriesAreHiddenWithoutTheExtra() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_fragment);
        assertFalse(fragment.findPreference("melody").isVisible());
        assertFalse(fragment.findPreference("melody_music_key").isVisible());
    }

    @Test
    public void switchesChangeTheGameOnReturn() {
        SettingsFragment fragment = openSettings();
        // One click toggles each switch: candidates turns on while errors and highlighting turn
        // off, and the game sees all three after returning.
        fragment.findPreference("show_candidates").performClick();
        fragment.findPreference("show_errors").performClick();
        fragment.findPreference("highlight_regions").performClick();
        backToGame();
        assertTrue(Preferences.showCandidates);
        assertFalse(Preferences.showErrors);
        assertFalse(Preferences.highlightRegions);
    }

    @Test
    public void pickedThemeIsKeptAndRecoloursSettingsAndThenTheGame() {
        SettingsFragment fragment = openSettings();
        // Scrolling and idling the looper bind the picker's list, whose child at each theme's
        // ordinal is that theme.
        fragment.scrollToPreference("pref_theme_picker");
        ShadowLooper.idleMainLooper();
        RecyclerView themes = settings.get().findViewById(R.id.themeList);
        themes.getChildAt(Theme.NIGHT.ordinal()).performClick();
        ShadowLooper.idleMainLooper();

        // The stored value is the theme's id, not its ordinal; settings recolour at once, the game
        // after returning, including the keyboard and board colour fields.
        assertEquals(Theme.NIGHT.id, preferences.getInt("pref_theme_picker", 0));
        assertTrue(themes.getChildAt(Theme.NIGHT.ordinal()).isSelected());
        assertEquals(color(R.color.theme_night_primary_light), toolbarColor(settings.get()));
        assertEquals(color(R.color.theme_night_primary_dark), settings.get().getWindow().getStatusBarColor());

        backToGame();
        assertEquals(color(R.color.theme_night_primary_light), toolbarColor(game.get()));
        View keyboard = game.get().findViewById(R.id.keyboard_view);
        assertEquals(color(R.color.theme_night_board_keyboard), (int) GameHost.field(keyboard, "keyColor"));
        View board = game.get().findViewById(R.id.board_view);
        assertEquals(color(R.color.theme_night_board_background), (int) GameHost.field(board, "backgroundColor"));
    }

    @Test
    public void unknownThemeIdFallsBackToBlue() {
        // An id matching no theme gives BLUE.
        preferences.edit().putInt("pref_theme_picker", 7).commit();
        assertEquals(Theme.BLUE, new ThemeManager(game.get()).getCurrentTheme());
    }

    @Test
    public void entriesOpenTheStorePagesAndThePrivacyPolicy() {
        SettingsFragment fragment = openSettings();
        // Each entry opens a page and logs its event; the draughts entry also raises the promo
        // counter from 0 to 1.
        fragment.findPreference("rate_app_key").performClick();
        assertEquals("market://details?id=pl.garmerex.sudoku", nextStartedPage());
        assertTrue(GameHost.logged("rate_app_store"));

        fragment.findPreference("play_draughts_key").performClick();
        assertEquals("market://details?id=pl.garmerex.draughts", nextStartedPage());
        assertEquals(1, preferences.getInt("draughts_promo_counter", 0));
        assertTrue(GameHost.logged("draughts_settings"));

        fragment.findPreference("privacy_policy_key").performClick();
        assertEquals(game.get().getString(R.string.consent_url), nextStartedPage());
        assertTrue(GameHost.logged("show_privacy_policy"));
    }

    @Test
    public void storeOpensTheWebPageWhenNothingHandlesTheMarket() {
        String web = "http://play.google.com/store/apps/details?id=pl.garmerex.sudoku";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a resolving activity, so the market link has none.
        shadowOf(game.get().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        SettingsFragment fragment = openSettings();
        // Set after settings are open so only later starts are checked; with checks on, starting
        // an intent nothing resolves fails, and the rate entry falls back to the web page.
        shadowOf(settings.get().getApplication()).checkActivities(true);
        fragment.findPreference("rate_app_key").performClick();
        assertEquals(web, nextStartedPage());
    }
}
