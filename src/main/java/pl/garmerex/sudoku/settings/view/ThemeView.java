/*
 * Custom view that paints a theme preview as a rounded rectangle filled with the theme's board
 * selection colour, plus a ring in its primary colour while the view is selected. Corner radius
 * and border size come from dimension resources loaded once in init. setColor swaps both paint
 * colours and requests a redraw.
 */
package pl.garmerex.sudoku.settings.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.theme.Theme;

public class ThemeView extends View {

    public ThemeView(Context context) {
        super(context);
        init();
    }

    public ThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public ThemeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Field initializers run before the rest of each constructor body, so these paints already
     * exist when init() styles them.
     */
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int cornerRadius;

    private int borderSize;

    private void init() {
        final Resources resources = getResources();
        cornerRadius = resources.getDimensionPixelSize(R.dimen.theme_item_view_corners);
        borderSize = resources.getDimensionPixelSize(R.dimen.theme_item_selection_border_size);
        backgroundPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.FILL);
        // In the layout editor no theme gets bound, so a fixed one is shown for the preview.
        if (isInEditMode()) {
            setColor(Theme.GREEN);
        }
    }

    public void setColor(Theme theme) {
        final Context context = getContext();
        backgroundPaint.setColor(ContextCompat.getColor(context, theme.boardTheme.selectionColor));
        borderPaint.setColor(ContextCompat.getColor(context, theme.colorScheme.primaryColor));
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The ring is a filled rounded rect inset by half the border size, later covered by the
        // fill inset by the full size. E.g. width 100, no padding, borderSize 8: ring spans 4 to
        // 96, fill 8 to 92, leaving a 4px ring. Integer division means an odd size such as 5
        // insets by 2.
        if (isSelected()) {
            RectF borderRect = new RectF(
                    getPaddingLeft() + borderSize / 2,
                    getPaddingTop() + borderSize / 2,
                    getWidth() - getPaddingRight() - borderSize / 2,
                    getHeight() - getPaddingBottom() - borderSize / 2);
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        }

        // Drawn whether or not the view is selected, so the swatch keeps the same size and only
        // the ring comes and goes.
        RectF rect = new RectF(
                getPaddingLeft() + borderSize,
                getPaddingTop() + borderSize,
                getWidth() - getPaddingRight() - borderSize,
                getHeight() - getPaddingBottom() - borderSize);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
    }

}
