/*
 * Wraps one row view and keeps its ThemeView child so the adapter can bind a theme without looking
 * it up again.
 */
package pl.garmerex.sudoku.settings.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import pl.garmerex.sudoku.R;

public class ThemeViewHolder extends RecyclerView.ViewHolder {
    ThemeView themeView;
    ThemeViewHolder(View view) {
        super(view);
        themeView = view.findViewById(R.id.theme_item_view);
    }
}
