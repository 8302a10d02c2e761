/*
 * Lists every Theme as a tappable swatch in a RecyclerView. Positions follow Theme.values() order,
 * while a SparseBooleanArray keyed by theme id records which swatches are drawn as selected. A tap
 * marks only that theme, requests a redraw of all rows, then reports the id to the listener.
 * select() lets the owner mark a theme from outside the list.
 */
package pl.garmerex.sudoku.settings.view;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.theme.Theme;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeViewHolder> {

    /**
     * Keyed by theme id, not position; the constructor gives every id a false entry, so get()
     * finds an entry for each theme.
     */
    private SparseBooleanArray selectedThemes = new SparseBooleanArray();

    private ThemeSelectionListener listener = ThemeSelectionListener.NONE;

    ThemeAdapter() {
        for (Theme theme : Theme.values()) {
            selectedThemes.append(theme.id, false);
        }
    }

    /**
     * Sets only the given id to true and leaves every other entry as it was.
     */
    void select(int theme) {
        selectedThemes.put(theme, true);
        notifyDataSetChanged();
    }

    // Returns the number of themes when none is selected.
    int getSelectedIndex() {
        int ordinal;
        // Walks in position order, so the returned ordinal can be handed straight to
        // scrollToPosition.
        for (ordinal = 0; ordinal < Theme.values().length; ordinal++) {
            int themeId = Theme.values()[ordinal].id;
            if (selectedThemes.get(themeId)) {
                break;
            }
        }
        return ordinal;
    }

    void setListener(ThemeSelectionListener listener) {
        this.listener = listener == null ? ThemeSelectionListener.NONE : listener;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View cardView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.view_holder_theme_item_picker_view, viewGroup, false);
        return new ThemeViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder viewHolder, int position) {
        final Theme theme = Theme.values()[position];
        viewHolder.themeView.setColor(theme);
        viewHolder.themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every theme first so only the tapped one stays selected, then
                // notifyDataSetChanged rebinds all rows to repaint their selection.
                for (Theme it : Theme.values()) {
                    selectedThemes.put(it.id, false);
                }
                selectedThemes.put(theme.id, true);
                notifyDataSetChanged();

                // The listener runs after the adapter state is already updated.
                listener.onThemeSelected(theme.id);
            }
        });

        viewHolder.themeView.setSelected(selectedThemes.get(theme.id));
    }

    @Override
    public int getItemCount() {
        return Theme.values().length;
    }

    @Override
    public long getItemId(int position) {
        return Theme.values()[position].id;
    }

}
