/*
 * Each key of a Keyboard is drawn as an inset rectangle with a centred label, and touches become
 * key grid points. A touch down maps the finger to a column and row and passes that point to the
 * activity's pressKey. An up or cancel passes the same saved point to releaseKey. Nothing is drawn
 * until setKeyboard supplies a keyboard, and the key colours stay 0 until applyTheme sets them.
 */
package pl.garmerex.sudoku.game.keyboard.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.game.keyboard.Keyboard;
import pl.garmerex.sudoku.game.keyboard.key.KeyboardKey;
import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.theme.Theme;

/**
 * Draws the keyboard's grid in the theme's keyboard colour and hands presses and releases, as key
 * grid points, to the hosting SudokuActivity.
 */
public class KeyboardView extends View implements View.OnTouchListener {

    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Keyboard keyboard;
    private int keyColor;
    private int markedKeyColor;
    /**
     * Grid point of the key under the last touch down. It is null when no press is open, so a
     * stray up or cancel releases nothing.
     */
    private Point pressedKey;

    public KeyboardView(Context context) {
        super(context);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors use this: the label size comes from resources, the text is centred on x,
     * and the view listens to its own touches.
     */
    private void init() {
        labelPaint.setTextSize(getResources().getDimension(R.dimen.key_text_size));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        setOnTouchListener(this);
    }

    /**
     * Keys take the board's keyboard colour, pressed and marked keys the dark primary colour, and
     * labels the scheme's text colour.
     */
    public void applyTheme(Theme theme) {
        final Context context = getContext();
        keyColor = ContextCompat.getColor(context, theme.boardTheme.keyboardColor);
        markedKeyColor = ContextCompat.getColor(context, theme.colorScheme.primaryDarkColor);
        labelPaint.setColor(ContextCompat.getColor(context, theme.colorScheme.textColor));
        invalidate();
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (keyboard == null) return;
        // Each key gets an equal share of the view: a 700 px wide view gives 100 px keys across
        // the 7 columns.
        final float keyWidth = (float) getWidth() / Keyboard.COLUMNS;
        final float keyHeight = (float) getHeight() / Keyboard.ROWS;
        // A 2 dp margin, in pixels, is trimmed from each side of a key. Neighbouring keys
        // therefore show a 4 dp gap, because one key's right edge and the next key's left edge
        // each lose 2 dp.
        final float gap = getResources().getDisplayMetrics().density * 2;
        // Ascent is negative, so this is half the text height above the baseline. With ascent -30
        // and descent 8 it is -11, which puts the baseline 11 px below the key's middle and
        // centres the text vertically.
        final float labelOffset = (labelPaint.descent() + labelPaint.ascent()) / 2;
        for (int row = 0; row < Keyboard.ROWS; row++) {
            for (int col = 0; col < Keyboard.COLUMNS; col++) {
                final KeyboardKey key = keyboard.getKeyAt(col, row);
                // Keyboard fills 13 of its 14 slots, so the last slot of the second row is
                // skipped.
                if (key == null) continue;
                final float left = col * keyWidth;
                final float top = row * keyHeight;
                // Pressed keys and marked keys share the dark colour; marked keys are the chosen
                // digit or an active notes key.
                keyPaint.setColor(key.isPressed() || key.isSelected() ? markedKeyColor : keyColor);
                canvas.drawRect(left + gap, top + gap, left + keyWidth - gap, top + keyHeight - gap, keyPaint);
                canvas.drawText(key.getLabel(), left + keyWidth / 2, top + keyHeight / 2 - labelOffset, labelPaint);
            }
        }
    }

    /**
     * The release goes to the key that was pressed, even when the finger has moved off it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The cast holds only when the view's context is a SudokuActivity.
        final SudokuActivity activity = (SudokuActivity) getContext();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The touch is scaled to the grid: x 350 on a 700 px view gives column 350 * 7 /
                // 700 = 3, and the int cast truncates.
                pressedKey = new Point(
                        (int) (event.getX() * Keyboard.COLUMNS / getWidth()),
                        (int) (event.getY() * Keyboard.ROWS / getHeight()));
                activity.pressKey(pressedKey);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so a press the system interrupts still releases its key.
            case MotionEvent.ACTION_CANCEL:
                if (pressedKey != null) {
                    activity.releaseKey(pressedKey);
                    pressedKey = null;
                }
                break;
        }
        // The view redraws after every event so a key's pressed look follows the touch. Returning
        // true keeps the gesture's later events, including the up, coming to this view.
        invalidate();
        return true;
    }
}
