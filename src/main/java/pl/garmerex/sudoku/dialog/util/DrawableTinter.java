/*
 * Tints drawables, either with a color resource resolved through the stored context or with a
 * ready color int, and returns the wrapped copy.
 */
package pl.garmerex.sudoku.dialog.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTinter {

    public DrawableTinter(Context context) {
        this.context = context;
    }

    public Drawable tintWithThemeColor(Drawable drawable, int color) {
        // mutate keeps the tint from spreading to other drawables created from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, color));
        wrapped.invalidateSelf();
        return wrapped;
    }

    /**
     * color here is a color value, not a resource id, so no lookup is done.
     */
    public Drawable tintWithColor(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        wrapped.invalidateSelf();
        return wrapped;
    }

    private final Context context;
}
