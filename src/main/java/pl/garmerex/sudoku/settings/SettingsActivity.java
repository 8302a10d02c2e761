/*
 * Settings screen with a toolbar and an up button. It applies the current theme at creation and
 * again whenever the theme preference changes while the screen is resumed.
 */
package pl.garmerex.sudoku.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.theme.ThemeManager;

public class SettingsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private ThemeManager themeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the layout so it is ready for the theme step at the end of onCreate.
        themeManager = new ThemeManager(this);

        setContentView(R.layout.settings);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Making the toolbar the support action bar is what makes getSupportActionBar non-null on
        // the next call.
        setSupportActionBar(toolbar);

        //Setting up the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        themeManager.applyToActivity(this, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Back button from the settings action bar closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while resumed and removed in onPause, so theme changes
        // made while paused trigger no callback here.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pref_theme_picker".equalsIgnoreCase(key)) {
            themeManager.applyToActivity(this, false);
        }
    }
}
