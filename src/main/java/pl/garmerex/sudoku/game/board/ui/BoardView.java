/*
 * Draws a nine-by-nine Sudoku board and turns touches into cell selections. onSizeChanged fits the
 * largest square whose side is a multiple of nine into the view and centres it. onDraw then paints
 * cell backgrounds, then digits or small candidate numbers, and grid lines last so they sit on top
 * of the fills. Cell states and text styles from the Board pick colours set by applyTheme, which
 * stay 0 (transparent) until it runs. One Paint serves fills and lines and a separate anti-aliased
 * Paint serves text; both are reconfigured before each use. Touches reach the hosting
 * SudokuActivity as cell coordinates.
 */
package pl.garmerex.sudoku.game.board.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.util.List;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.game.board.Board;
import pl.garmerex.sudoku.game.board.cell.Cell;
import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.util.BoardMath;
import pl.garmerex.sudoku.game.util.Preferences;
import pl.garmerex.sudoku.theme.palette.BoardTheme;

public class BoardView extends View implements OnTouchListener {

    /**
     * Top-left pixel of the board inside the view, set by onSizeChanged to centre the square in
     * the spare space.
     */
    private int originX;
    private int originY;
    /**
     * Board height in pixels; onSizeChanged sets it equal to boardSize, so the board is always
     * square.
     */
    private int boardExtent;
    private int boardSize;
    /**
     * Side of one cell, boardSize / 9, which divides exactly because boardSize is snapped to a
     * multiple of nine.
     */
    private int cellSize;
    private Paint paint;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Board board;
    private int errorTextColor;
    private int boldLinesColor;
    private float candidateTextSize;
    private int selectionLightColor;
    private int fieldSelectedColor;
    private int fieldNotEditableColor;
    private int selectionColor;
    private int fieldEditableColor;
    private int fieldEditableSelectedColor;
    private int backgroundColor;

    public BoardView(Context context) {
        super(context);
        init();
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Run by each constructor: caches the candidate text size and the error colour, and routes
     * this view's touch events to onTouch.
     */
    private void init() {
        paint = new Paint();
        final Resources resources = getResources();
        // Read from resources here, not from the theme, so applyTheme leaves the error colour
        // unchanged.
        errorTextColor = resources.getColor(R.color.field_error);
        candidateTextSize = resources.getDimension(R.dimen.sudoku_board_candidate_size);
        setOnTouchListener(this);
    }

    /**
     * View fields take the theme's names; fieldSelectedColor is the state-1 background. Redraws at
     * once.
     */
    public void applyTheme(final BoardTheme boardTheme) {
        final Context context = getContext();
        this.boldLinesColor = ContextCompat.getColor(context, boardTheme.boldLinesColor);
        this.selectionColor = ContextCompat.getColor(context, boardTheme.selectionColor);
        this.selectionLightColor = ContextCompat.getColor(context, boardTheme.selectionLightColor);
        this.fieldSelectedColor = ContextCompat.getColor(context, boardTheme.fieldSelectedColor);
        this.fieldNotEditableColor = ContextCompat.getColor(context, boardTheme.fieldNotEditableColor);
        this.fieldEditableColor = ContextCompat.getColor(context, boardTheme.fieldEditableColor);
        this.fieldEditableSelectedColor = ContextCompat.getColor(context, boardTheme.fieldEditableSelectedColor);
        this.backgroundColor = ContextCompat.getColor(context, boardTheme.backgroundColor);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        // Example: a 1000 x 1400 view gives min 1000, minus 1000 % 9 = 1, so boardSize 999,
        // cellSize 111, originX (1000 - 999) / 2 = 0 and originY (1400 - 999) / 2 = 200 by integer
        // division.
        this.boardSize = BoardMath.snapToGrid(width, height, 9);
        this.boardExtent = boardSize;
        this.cellSize = boardSize / 9;
        this.originX = (width - boardSize) / 2;
        this.originY = (height - boardExtent) / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a board only the empty grid is drawn; cells and numbers appear once setBoard
        // supplies one.
        if (board != null) {
            drawCells(canvas);
            drawNumbers(canvas);
        }
        drawGrid(canvas);
    }

    private void drawCells(Canvas canvas) {
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int y = 0, top = originY; y < 9; y++, top += cellSize) {
            for (int x = 0, left = originX; x < 9; x++, left += cellSize) {
                // The fill comes from the cell's state through getCellBackground and covers
                // exactly one cellSize square.
                final int state = board.getCellOrNull(x, y).getState();
                final int color = getCellBackground(state);
                paint.setColor(color);
                canvas.drawRect(left, top, left + cellSize, top + cellSize, paint);
            }
        }
    }

    private void drawNumbers(Canvas canvas) {
        paint.setAntiAlias(true);
        for (int y = 0, top = originY; y < 9; y++, top += cellSize) {
            for (int x = 0, left = originX; x < 9; x++, left += cellSize) {
                final Cell cell = board.getCell(x, y);
                // Empty cells show the player's notes if any, else the computed candidates only
                // when the showCandidates preference is on; filled cells show their digit.
                if (cell.isEmpty()) {
                    if (cell.hasNotes()) {
                        textPaint.setColor(fieldEditableColor);
                        drawCandidates(canvas, cell.getNotes(), left, top);
                    } else if (Preferences.showCandidates) {
                        textPaint.setColor(Color.BLACK);
                        drawCandidates(canvas, cell.getCandidates(), left, top);
                    }
                } else {
                    drawCell(canvas, cell, left, top);
                }
            }
        }
        paint.setAntiAlias(false);
    }

    /**
     * Places each value in a three-by-three grid of sub-squares by its list index, not by its
     * digit: index i goes to column i % 3 and row i / 3. Example: with cellSize 111, sub is 37,
     * and index 4 lands at dx 37, dy 37, the middle sub-square.
     */
    private void drawCandidates(Canvas canvas, List<Integer> candidates, int left, int top) {
        textPaint.setTextSize(candidateTextSize);
        final int sub = cellSize / 3;
        int dx = 0;
        int dy = 0;
        for (int i = 0; i < candidates.size(); i++) {
            // The first value stays top-left; each later one steps right, and every third index
            // wraps back to the left of the next row.
            if (i > 0) {
                if (i % 3 == 0) {
                    dx = 0;
                    dy += sub;
                } else {
                    dx += sub;
                }
            }
            final String text = candidates.get(i).toString();
            drawCenteredText(canvas, text, left + dx, top + dy, sub);
        }
    }

    private void drawCell(Canvas canvas, Cell cell, int left, int top) {
        final Resources resources = getResources();
        final float textSize = resources.getDimension(R.dimen.sudoku_board_text_size);
        textPaint.setTextSize(textSize);
        int style = cell.getStyle();
        int textColor = getCellTextColor(style);
        textPaint.setColor(textColor);
        drawCenteredText(canvas, cell.getDisplayText(), left, top, cellSize);
    }

    /**
     * Centres text on a square of side cellSize whose top-left is (x, y), using the glyphs'
     * measured bounds; the parameter shadows the field so candidates can pass the sub-square size.
     */
    private void drawCenteredText(Canvas canvas, String text, int x, int y, int cellSize) {
        final Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        final int div = cellSize / 2;
        // Bounds are relative to the drawing origin, so subtracting left aligns the glyph box
        // itself. Example: x 0, side 111, bounds left 2 and width 40 give 0 + 55 - 20 - 2 = 33.
        final float textX = x + div - textBounds.width() / 2 - textBounds.left;
        // Likewise, bounds height 50 and bottom 0 put the baseline at y + 55 + 25, so the glyph
        // box is centred vertically.
        final float textY = y + div + textBounds.height() / 2 - textBounds.bottom;
        canvas.drawText(text, textX, textY, textPaint);
    }

    private void drawGrid(Canvas canvas) {
        paint.setColor(boldLinesColor);
        paint.setStyle(Paint.Style.STROKE);
        // The four nested rectangles at offsets 0, -1, +1 and +2 build an outer border about four
        // pixels thick.
        canvas.drawRect(originX, originY, originX + boardSize, originY + boardExtent, paint);
        canvas.drawRect(originX - 1, originY - 1, originX + boardSize + 1, originY + boardExtent + 1, paint);
        canvas.drawRect(originX + 1, originY + 1, originX + boardSize - 1, originY + boardExtent - 1, paint);
        canvas.drawRect(originX + 2, originY + 2, originX + boardSize - 2, originY + boardExtent - 2, paint);
        int rows = 9;
        int lineY = originY;
        // Two-pixel lines at the top of each of the nine rows; the bottom edge comes from the
        // border rectangles.
        for (int i = 0; i < rows; i++) {
            canvas.drawLine(originX, lineY, originX + boardSize, lineY, paint);
            canvas.drawLine(originX, lineY - 1, originX + boardSize, lineY - 1, paint);
            lineY += cellSize;
        }
        int boxLineY = originY + cellSize * 3;
        int numbersOfBoxesVertically = 3;
        // The post-decrement test passes for 3 and 2, so the loop runs twice, at 3 and 6 cells
        // down.
        while (numbersOfBoxesVertically-- > 1) {
            // Six lines at offsets -3 to +3 around each box edge, skipping 0 which the thin-line
            // loop already drew, make box borders about seven pixels thick.
            canvas.drawLine(originX, boxLineY - 3, originX + boardSize, boxLineY - 3, paint);
            canvas.drawLine(originX, boxLineY - 2, originX + boardSize, boxLineY - 2, paint);
            canvas.drawLine(originX, boxLineY - 1, originX + boardSize, boxLineY - 1, paint);
            canvas.drawLine(originX, boxLineY + 1, originX + boardSize, boxLineY + 1, paint);
            canvas.drawLine(originX, boxLineY + 2, originX + boardSize, boxLineY + 2, paint);
            canvas.drawLine(originX, boxLineY + 3, originX + boardSize, boxLineY + 3, paint);
            boxLineY += cellSize * 3;
        }
        // Vertical lines mirror the horizontal pass: thin lines at each column's left, then thick
        // ones at columns 3 and 6.
        int lineX = originX;
        for (int j = 0; j < rows; j++) {
            canvas.drawLine(lineX, originY, lineX, originY + boardExtent, paint);
            canvas.drawLine(lineX - 1, originY, lineX - 1, originY + boardExtent, paint);
            lineX += cellSize;
        }
        lineX = originX + cellSize * 3;
        for (int box = 0; box < 2; box++) {
            canvas.drawLine(lineX - 3, originY, lineX - 3, originY + boardExtent, paint);
            canvas.drawLine(lineX - 2, originY, lineX - 2, originY + boardExtent, paint);
            canvas.drawLine(lineX - 1, originY, lineX - 1, originY + boardExtent, paint);
            canvas.drawLine(lineX + 1, originY, lineX + 1, originY + boardExtent, paint);
            canvas.drawLine(lineX + 2, originY, lineX + 2, originY + boardExtent, paint);
            canvas.drawLine(lineX + 3, originY, lineX + 3, originY + boardExtent, paint);
            lineX = lineX + cellSize * 3;
        }
    }

    /**
     * State 1 is the selected cell, 2 and 3 the strong and light selection colours; 0 and any
     * other value fall to the background.
     */
    public int getCellBackground(int state) {
        switch (state) {
            default:
                return backgroundColor;
            case 1:
                return fieldSelectedColor;
            case 2:
                return selectionColor;
            case 3:
                return selectionLightColor;
        }
    }

    /**
     * Style 1 is editable, 2 editable and selected, 3 error; every other value, 0 included, gets
     * the not-editable colour.
     */
    public int getCellTextColor(int style) {
        switch (style) {
            default:
                return fieldNotEditableColor;
            case 1:
                return fieldEditableColor;
            case 2:
                return fieldEditableSelectedColor;
            case 3:
                return errorTextColor;
        }
    }

    /**
     * Swaps the board drawn by onDraw and schedules a redraw; null leaves just the grid.
     */
    public void setBoard(Board board) {
        this.board = board;
        invalidate();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final float x = motionEvent.getX() - originX;
        final float y = motionEvent.getY() - originY;
        // Example: cellSize 111 and origin (0, 200) turn a touch at (250, 420) into (250, 220) and
        // cell (2, 1). Points outside the board are passed on as computed, so indices may fall
        // outside 0 to 8.
        final Point cell = BoardMath.toCellPoint(x, y, this.cellSize);
        // Assumes the view's context is a SudokuActivity; any other host throws ClassCastException
        // here.
        final SudokuActivity activity = (SudokuActivity) getContext();
        activity.selectCell(cell);
        invalidate();
        // Runs for every motion event, so the selection follows moves too; returning false leaves
        // the event unconsumed for the view's own handling.
        return false;
    }
}
