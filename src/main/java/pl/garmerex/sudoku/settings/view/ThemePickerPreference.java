/*
 * Preference that stores the chosen theme id as an int and shows the picker list from the adapter
 * it owns. The stored value is read or seeded in onSetInitialValue, pushed into the adapter and
 * scrolled into view on each bind, and written back in onThemeSelected when a swatch is tapped.
 * When the preference is not persistent, the id is carried through ThemeSavedState instead.
 */
package pl.garmerex.sudoku.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.theme.Theme;

public class ThemePickerPreference extends Preference implements ThemeSelectionListener {

    /**
     * Used when no int is persisted under the key and when the XML default attribute is missing.
     */
    private static final int defaultThemeId = Theme.BLUE.id;

    private final ThemeAdapter adapter = new ThemeAdapter();

    private int selectedTheme;

    public ThemePickerPreference(Context context) {
        super(context);
        setup(context, null);
    }

    public ThemePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public ThemePickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public ThemePickerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        setLayoutResource(R.layout.preference_theme);
        // The row itself is not selectable, so a choice comes only from the swatches in the list.
        setSelectable(false);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            // Falls back to the BLUE theme's id when nothing has been stored under the key.
            selectedTheme = getPersistedInt(defaultThemeId);
        } else {
            // The default is written to storage right away so later reads return it.
            selectedTheme = (int) defaultValue;
            persistInt(selectedTheme);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as an integer, which onSetInitialValue casts back to int.
        return a.getInteger(index, defaultThemeId);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.themeList);
        // The same adapter instance is reused on every bind, so its selection map outlives the row
        // views.
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        adapter.select(selectedTheme);
        // Registering this preference makes each tap update selectedTheme and persist it.
        adapter.setListener(this);
        // Scrolls by list position, which getSelectedIndex derives from the adapter's id map.
        recyclerView.scrollToPosition(adapter.getSelectedIndex());
    }

    @Override
    public void onThemeSelected(int theme) {
        // Keeps the field in step with storage so the next bind selects the same theme.
        this.selectedTheme = theme;
        persistInt(theme);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            // Do not save persistent state.
            return superState;
        } else {
            // Save instance state since it's not persistent.
            final ThemeSavedState savedState = new ThemeSavedState(superState);
            savedState.selectedTheme = selectedTheme;
            return savedState;
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // An exact class match is required, so any other state, including a subclass of
        // ThemeSavedState, goes to the superclass unchanged.
        if (state != null && state.getClass().equals(ThemeSavedState.class)) {
            final ThemeSavedState savedState = (ThemeSavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            selectedTheme = savedState.selectedTheme;
            // Updates the adapter so the next bind shows the restored theme.
            adapter.select(selectedTheme);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

}
