/*
 * Each test starts a consented game in a fresh activity and acts only through GameHost taps, then
 * checks the board model, cell states, static Preferences fields and stored preferences. Function
 * keys are addressed by their position in the keyboard grid, split into a column and row with
 * Keyboard.COLUMNS. Tests work on the first empty cell and on givens found by scanning, so they
 * hold for whatever puzzle the level supplies.
 */
package pl.garmerex.sudoku.game;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import pl.garmerex.sudoku.GameHost;
import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.game.board.Board;
import pl.garmerex.sudoku.game.board.ui.BoardView;
import pl.garmerex.sudoku.game.board.cell.Cell;
import pl.garmerex.sudoku.game.keyboard.Keyboard;
import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.util.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game screen's jobs, driven as a user does: taps on the board and the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameScreenTest {

    /**
     * Key positions counted row by row across the keyboard grid.
     */
    private static final int ERASE = 9;
    private static final int NOTES = 10;
    private static final int UNDO = 11;
    private static final int HINT = 12;

    /**
     * Kept so tests can pause, resume or destroy the activity.
     */
    private ActivityController<SudokuActivity> controller;
    private SudokuActivity activity;

    @Before
    public void startGame() {
        controller = GameHost.startConsented();
        activity = controller.get();
    }

    private Board board() {
        // Read from the game state on every call, so it follows the board a new game or hint
        // installs.
        return GameHost.state(activity).getBoard();
    }

    private Cell selectFirstEmpty() {
        Point at = GameHost.firstEmptyCell(activity);
        // Cells are addressed as row then column, so the point's x is the row.
        GameHost.tapCell(activity, at.x, at.y);
        return board().getCell(at.x, at.y);
    }

    private Cell firstGivenInRow(int row) {
        // Walks columns while cells are selectable; the row must hold at least one given.
        int col = 0;
        while (board().getCell(row, col).isSelectable()) col++;
        return board().getCell(row, col);
    }

    private void tapFunctionKey(int index) {
        // Index modulo the column count gives the column, index divided by it gives the row.
        GameHost.tapKey(activity, index % Keyboard.COLUMNS, index / Keyboard.COLUMNS);
    }

    private int givens(Board board) {
        int givens = 0;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // Givens are the non-selectable cells, so the count ranges from 0 to 81.
                if (!board.getCell(row, col).isSelectable()) givens++;
            }
        }
        return givens;
    }

    @Test
    public void startShowsAnEasyPuzzleOnTheBoard() {
        int givens = givens(board());
        // A real puzzle has at least 17 givens and at least one empty cell; the board view must
        // show the very Board instance the game state holds.
        assertTrue(givens >= 17 && givens < 81);
        assertEquals(1, GameHost.state(activity).getLevel().getLevelNumber());
        assertSame(board(), GameHost.field(activity.findViewById(R.id.board_view), "board"));

        // A board view drawn before it is handed a board draws without a crash.
        BoardView unset = new BoardView(activity);
        unset.layout(0, 0, 360, 360);
        unset.draw(new Canvas(Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void newGameMenuStartsTheChosenLevel() {
        // The menu opens the level dialog; picking hard gives level 3 with fewer givens than the
        // easy board it replaced. The counter reads 2 because the startup game counted as the
        // first.
        shadowOf(activity).clickMenuItem(R.id.action_new_game);
        int easyGivens = givens(board());
        GameHost.clickInLatestDialog(R.id.lvlHardButton);

        assertEquals(3, GameHost.state(activity).getLevel().getLevelNumber());
        assertTrue(givens(board()) < easyGivens);
        assertEquals(2, Preferences.gameCounter);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("game_counter", 0));
        assertTrue(GameHost.logged("level_start Bundle[{level=hard}]"));
    }

    @Test
    public void tapSelectsAnEmptyCellWithHighlightsButNeverAGiven() {
        // The selected cell has state 1 and its right neighbour in the row, wrapping to column 0
        // from the last column, has the highlight state 3.
        Cell cell = selectFirstEmpty();
        assertSame(cell, board().getSelectedCell());
        assertEquals(1, cell.getState());
        Cell rowPeer = board().getCell(cell.getRow(), (cell.getColumn() + 1) % 9);
        assertEquals(3, rowPeer.getState());

        Cell given = firstGivenInRow(cell.getRow());
        // Tapping a given leaves no cell selected.
        GameHost.tapCell(activity, given.getRow(), given.getColumn());
        assertNull(board().getSelectedCell());

        // With region highlighting off, selecting the cell again leaves the neighbour
        // unhighlighted.
        Preferences.highlightRegions = false;
        GameHost.tapCell(activity, cell.getRow(), cell.getColumn());
        assertNotEquals(3, rowPeer.getState());
    }

    @Test
    public void digitKeyFillsTheSelectedCellAndTheSameDigitEmptiesIt() {
        String before = board().toDigitString();
        // Without a selected cell a digit changes nothing.
        GameHost.tapDigit(activity, 4);
        assertEquals("nothing selected, nothing changes", before, board().toDigitString());

        Cell cell = selectFirstEmpty();
        GameHost.tapDigit(activity, 4);
        assertEquals(4, cell.getValue());
        // The key at column 3, row 0 is the digit 4 key, which shows as selected once the cell
        // holds 4.
        assertTrue(GameHost.state(activity).getKeyboard().getKeyAt(3, 0).isSelected());

        GameHost.tapDigit(activity, 4);
        assertTrue(cell.isEmpty());
    }

    @Test
    public void notesModeTogglesPencilNotes() {
        Cell cell = selectFirstEmpty();
        tapFunctionKey(NOTES);
        // In notes mode digits toggle notes: 5 goes on then off, leaving 3 and 8, and the cell
        // stays empty.
        GameHost.tapDigit(activity, 5);
        GameHost.tapDigit(activity, 3);
        GameHost.tapDigit(activity, 8);
        GameHost.tapDigit(activity, 5);
        assertEquals(Arrays.asList(3, 8), cell.getNotes());
        assertTrue(cell.isEmpty());
    }

    @Test
    public void eraseClearsDigitAndNotesAndUndoBringsThemBack() {
        Cell cell = selectFirstEmpty();
        tapFunctionKey(NOTES);
        // Note 2 is set in notes mode, then notes mode is left and 6 is placed.
        GameHost.tapDigit(activity, 2);
        tapFunctionKey(NOTES);
        GameHost.tapDigit(activity, 6);

        tapFunctionKey(ERASE);
        assertTrue(cell.isEmpty());
        assertFalse(cell.hasNotes());

        // Two undo taps bring back both the digit and the note that erase removed.
        tapFunctionKey(UNDO);
        tapFunctionKey(UNDO);
        assertEquals(6, cell.getValue());
        assertEquals(Arrays.asList(2), cell.getNotes());
    }

    @Test
    public void undoGoesBackOneDigitAtATime() {
        Cell cell = selectFirstEmpty();
        // Each undo steps back one placement: 7 to 5, then 5 to empty.
        GameHost.tapDigit(activity, 5);
        GameHost.tapDigit(activity, 7);
        tapFunctionKey(UNDO);
        assertEquals(5, cell.getValue());
        tapFunctionKey(UNDO);
        assertTrue(cell.isEmpty());
    }

    @Test
    public void hintPutsTheSolutionAsAGiven() {
        Cell cell = selectFirstEmpty();
        tapFunctionKey(HINT);
        // The cell is fetched again because the hint leaves a non-selectable cell holding the
        // solution at that position.
        Cell hinted = board().getCell(cell.getRow(), cell.getColumn());
        assertFalse(hinted.isSelectable());
        assertEquals(cell.getSolution(), hinted.getValue());
    }

    @Test
    public void aRepeatedDigitShowsInTheErrorColourOnlyWithShowErrors() {
        Cell cell = selectFirstEmpty();
        // A digit equal to a given in the same row is shown in the error style 3.
        GameHost.tapDigit(activity, firstGivenInRow(cell.getRow()).getValue());
        assertEquals(3, cell.getStyle());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_errors", false).commit();
        // The setting is reapplied on resume, after which the cell no longer has the error style.
        controller.pause().resume();
        assertNotEquals(3, cell.getStyle());
    }

    @Test
    public void placingTheLastDigitCompletesTheLevelOnce() {
        // Completion plays the sound, logs the event and shows exactly one dialog, the new-game
        // dialog; a later key tap shows no second dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        GameHost.completeGame(activity);

        assertTrue(GameHost.sounds(activity).wasResourcePlayed(R.raw.level_completed));
        assertTrue(GameHost.logged("level_complete"));
        Dialog newGame = ShadowDialog.getLatestDialog();
        assertNotNull(newGame.findViewById(R.id.lvlEasyButton));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        tapFunctionKey(NOTES);
        assertEquals("the completion runs once", dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void leavingSavesTheGameAndTheNextStartRestoresIt() {
        shadowOf(activity).clickMenuItem(R.id.action_new_game);
        // Medium level and one placed digit are saved when the activity is destroyed, and a fresh
        // start restores the same board and level 2.
        GameHost.clickInLatestDialog(R.id.lvlMediumButton);
        selectFirstEmpty();
        GameHost.tapDigit(activity, 9);
        String saved = board().toDigitString();
        controller.pause().stop().destroy();

        SudokuActivity next = GameHost.start().get();
        assertEquals(saved, GameHost.state(next).getBoard().toDigitString());
        assertEquals(2, GameHost.state(next).getLevel().getLevelNumber());
    }
}
