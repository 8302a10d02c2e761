/*
 * Callback for a chosen theme id; NONE is a no-op used instead of null.
 */
package pl.garmerex.sudoku.settings.view;

public interface ThemeSelectionListener {

    void onThemeSelected(int themeId);

    ThemeSelectionListener NONE = new ThemeSelectionListener() {
        @Override
        public void onThemeSelected(int themeId) {
        }
    };

}
