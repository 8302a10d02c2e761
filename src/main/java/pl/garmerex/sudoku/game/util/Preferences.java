/*
 * Holds game settings and counters as static fields backed by the app's default SharedPreferences.
 * load copies the four display flags and the game counter from storage, using the fields' current
 * values as defaults, so it should run before they are read. The saved board, level and music
 * switch are read straight from storage on each call. Writes use apply, which updates the
 * in-memory preferences at once and writes to disk in the background.
 */
package pl.garmerex.sudoku.game.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

public class Preferences {
    /**
     * Only current after load; incrementGameCounter adds one to this cached value, so without load
     * a stored count would be overwritten with 1.
     */
    public static int gameCounter;

    /**
     * Cached copy refreshed by getAdsGameCounter and replaced by setAdsGameCounter.
     */
    public static int adsGameCounter = 0;

    public static boolean showCandidates;
    public static boolean showErrors = true;
    public static boolean highlightNumbers = true;
    public static boolean highlightRegions = true;

    public static void load(final Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Preferences.showCandidates = preferences.getBoolean("show_candidates", showCandidates);
        Preferences.showErrors = preferences.getBoolean("show_errors", showErrors);
        Preferences.highlightNumbers = preferences.getBoolean("highlight_numbers", highlightNumbers);
        Preferences.highlightRegions = preferences.getBoolean("highlight_regions", highlightRegions);
        // If the key is absent, the in-memory count is kept, 0 on a fresh start.
        gameCounter = preferences.getInt("game_counter", Preferences.gameCounter);
    }

    public static boolean isMusicEnabled(Context context) {
        return readBoolean(context, "melody_music_key", true);
    }

    public static String getSavedBoard(Context ctx) {
        // An empty string means no board has been saved.
        return readString(ctx, "board", "");
    }

    public static int getSavedLevel(Context ctx) {
        // Defaults to level 1 when none has been saved.
        return readInt(ctx, "level", 1);
    }

    public static int getAdsGameCounter(Context context){

        // The stored value wins; the cached value is only the default when the key is missing.
        adsGameCounter = readInt(context, "ads_game_counter_key", adsGameCounter);

        return adsGameCounter;
    }

    public static void setAdsGameCounter(Context context, int value) {
        adsGameCounter = value;
        saveInt(context, "ads_game_counter_key", adsGameCounter);
    }

    public static void incrementAdsGameCounter(Context context) {
        // Adds to the cached value, not the stored one: if storage holds 4 but getAdsGameCounter
        // has not run this session, the cache is 0 and storage becomes 1.
        setAdsGameCounter(context, adsGameCounter + 1);
    }

    public static void incrementGameCounter(final Context context) {
        // Pre-increment, so the new count is stored; with 3 loaded, 4 is saved.
        saveInt(context, "game_counter", ++gameCounter);
    }

    public static void saveBoard(final Context context, final String boardDefinition) {
        saveString(context, "board", boardDefinition);
    }

    public static void saveLevel(final Context context, final int level) {
        saveInt(context, "level", level);
    }

    public static void saveLong(final Context context, String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void saveInt(final Context context, String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static int readInt(final Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static long readLong(final Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    private static String readString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    private static boolean readBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
