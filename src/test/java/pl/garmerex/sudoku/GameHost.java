package pl.garmerex.sudoku;

import android.app.Dialog;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import pl.garmerex.sudoku.game.GameState;
import pl.garmerex.sudoku.game.board.Board;
import pl.garmerex.sudoku.game.board.cell.Cell;
import pl.garmerex.sudoku.game.keyboard.Keyboard;
import pl.garmerex.sudoku.game.dialog.RateAppManager;
import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.util.Preferences;

import static org.robolectric.Shadows.shadowOf;
import pl.garmerex.sudoku.game.util.AppUtils;

/**
 * The host's part of a start under Robolectric, and a user's taps on the game screen.
 */
public final class GameHost {

    private GameHost() {
    }

    /**
     * Starts the game screen. Robolectric's MediaPlayer plays only the sources it is told about:
     * the music, one second long.
     */
    public static ActivityController<SudokuActivity> start() {
        newProcess();
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                        Uri.parse(AppUtils.rawResourceUri("music"))),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<SudokuActivity> controller =
                Robolectric.buildActivity(SudokuActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Each test is a new process, so the app's static state begins as at class load. */
    public static void newProcess() {
        Preferences.gameCounter = 0;
        Preferences.adsGameCounter = 0;
        Preferences.showCandidates = false;
        Preferences.showErrors = true;
        Preferences.highlightNumbers = true;
        Preferences.highlightRegions = true;
        RateAppManager.lastShownTime = 0;
    }

    /** Starts the game and accepts the consent prompt as a user does. */
    public static ActivityController<SudokuActivity> startConsented() {
        ActivityController<SudokuActivity> controller = start();
        clickInLatestDialog(R.id.okButton);
        return controller;
    }

    public static void clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the board cell that the board view draws at column x, row y of its grid. */
    public static void tapCell(SudokuActivity activity, int x, int y) {
        View board = activity.findViewById(R.id.board_view);
        int cell = Math.min(board.getWidth(), board.getHeight()) / 9;
        int originX = (board.getWidth() - cell * 9) / 2;
        int originY = (board.getHeight() - cell * 9) / 2;
        tap(board, originX + cell * x + cell / 2f, originY + cell * y + cell / 2f);
    }

    /** Taps the key at column x, row y of the keyboard grid. */
    public static void tapKey(SudokuActivity activity, int x, int y) {
        View keyboard = activity.findViewById(R.id.keyboard_view);
        float keyWidth = (float) keyboard.getWidth() / Keyboard.COLUMNS;
        float keyHeight = (float) keyboard.getHeight() / Keyboard.ROWS;
        tap(keyboard, keyWidth * x + keyWidth / 2, keyHeight * y + keyHeight / 2);
    }

    /** The digit keys 1-9 fill the keyboard grid row by row. */
    public static void tapDigit(SudokuActivity activity, int digit) {
        tapKey(activity, (digit - 1) % Keyboard.COLUMNS, (digit - 1) / Keyboard.COLUMNS);
    }

    /** The activity's current game. */
    public static GameState state(SudokuActivity activity) {
        return field(activity, "gameState");
    }

    /** A private field of the object, as the program holds it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The sound effects' pool, as the host records what it played. */
    public static ShadowSoundPool sounds(SudokuActivity activity) {
        return shadowOf(GameHost.<SoundPool>field(field(field(activity, "presenter"), "soundEffects"), "soundPool"));
    }

    public static MediaPlayer music(SudokuActivity activity) {
        return field(field(field(activity, "presenter"), "musicPlayer"), "mediaPlayer");
    }

    /** Whether the analytics stand-in was handed an event starting with the text. */
    public static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("logEvent " + event));
    }

    /** Fills every empty cell but one with its solution, then puts the last one in by tapping. */
    public static void completeGame(SudokuActivity activity) {
        Board board = state(activity).getBoard();
        Cell last = null;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                Cell cell = board.getCell(row, col);
                if (cell.isSelectable() && cell.isEmpty()) {
                    if (last != null) last.inputDigit(last.getSolution(), false);
                    last = cell;
                }
            }
        }
        tapCell(activity, last.getRow(), last.getColumn());
        tapDigit(activity, last.getSolution());
    }

    /** Grid position (column, row as drawn) of the first empty cell. */
    public static Point firstEmptyCell(SudokuActivity activity) {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                Cell cell = state(activity).getBoard().getCell(x, y);
                if (cell.isSelectable() && cell.isEmpty()) return new Point(x, y);
            }
        }
        return null;
    }
}
