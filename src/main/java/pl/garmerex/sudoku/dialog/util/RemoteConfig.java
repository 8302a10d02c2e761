/*
 * Reads Firebase Remote Config values for the activity. The constructor installs in-app defaults
 * from an XML resource and starts a fetch with a 24-hour cache window. After a successful fetch
 * the constructor activates the new values and hands this object to the activity. Getters such as
 * isPianoMusicEnabled can be called before that callback and return whatever values are active at
 * the time.
 */
package pl.garmerex.sudoku.dialog.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.TimeUnit;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.game.ui.SudokuActivity;

public class RemoteConfig {

    public RemoteConfig(final SudokuActivity activity) {
        config = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        config.setConfigSettings(settings);
        config.setDefaults(R.xml.remote_config_defaults);
        // The argument is the cache expiration in seconds (86400 here), so a fetch made within the
        // past day reuses cached values instead of contacting the server.
        config.fetch(getFetchInterval(false))
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Only on task.isSuccessful() is config.activateFetched() called and the
                        // activity notified. Otherwise defaults or earlier values remain.
                        if (task.isSuccessful()) {
                            config.activateFetched();
                            activity.onRemoteConfigFetched(RemoteConfig.this);
                        }
                    }
                });
    }

    public boolean isPianoMusicEnabled() {
        return config.getBoolean("piano_music_enable");
    }

    /**
     * true gives 0, a fetch on every call; the only caller passes false.
     */
    private long getFetchInterval(boolean developerMode) {
        return developerMode ? 0 : TimeUnit.HOURS.toSeconds(24);
    }

    private final FirebaseRemoteConfig config;
}
