/*
 * writeToParcel writes the parent state first, then the theme id as one int. The Parcel
 * constructor reads them back in the same order, so the two must stay matched. CREATOR is the
 * static field Android looks up to rebuild this state from a parcel.
 */
package pl.garmerex.sudoku.settings.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.preference.Preference;

/**
 * The picked theme id of a ThemePickerPreference that does not persist, kept across a recreate.
 */
class ThemeSavedState extends Preference.BaseSavedState {

    /**
     * Defaults to 0 until set. It is the only value carried beyond the parent's state.
     */
    int selectedTheme;

    ThemeSavedState(Parcelable superState) {
        super(superState);
    }

    ThemeSavedState(Parcel source) {
        super(source);
        selectedTheme = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(selectedTheme);
    }

    public static final Parcelable.Creator<ThemeSavedState> CREATOR =
            new Parcelable.Creator<ThemeSavedState>() {
                @Override
                public ThemeSavedState createFromParcel(Parcel in) {
                    return new ThemeSavedState(in);
                }

                @Override
                public ThemeSavedState[] newArray(int size) {
                    return new ThemeSavedState[size];
                }
            };
}
