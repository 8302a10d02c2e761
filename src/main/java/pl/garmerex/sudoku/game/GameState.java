/*
 * Holds one game's mutable state (board, level, on-screen keyboard, undo history and notes mode)
 * and applies selection, keyboard, hint and undo actions to it. Keyboard keys receive this object
 * through onPress and onRelease. Selection changes keep the board highlights and the keyboard's
 * selected value in step: they clear both, set the selected cell, then highlight it and select its
 * value on the keyboard. isSolved asks BoardSolver about the current board.
 */
package pl.garmerex.sudoku.game;

import android.content.Context;
import android.graphics.Point;

import java.util.LinkedList;

import pl.garmerex.sudoku.game.board.Board;
import pl.garmerex.sudoku.game.board.BoardGenerator;
import pl.garmerex.sudoku.game.board.BoardLoader;
import pl.garmerex.sudoku.game.board.BoardSolver;
import pl.garmerex.sudoku.game.board.cell.Cell;
import pl.garmerex.sudoku.game.board.cell.CellFactory;
import pl.garmerex.sudoku.game.keyboard.Keyboard;
import pl.garmerex.sudoku.game.keyboard.key.KeyboardKey;
import pl.garmerex.sudoku.game.level.Level;
import pl.garmerex.sudoku.game.level.LevelFactory;

public class GameState {

    private final BoardGenerator boardGenerator;
    private final BoardSolver solutionChecker;
    private Board board;
    private final Level level;
    private final Keyboard keyboard;

    /**
     * Undo stack: the last element is the most recent move, and undo pops it with removeLast.
     */
    private final LinkedList<DigitInput> history = new LinkedList<>();
    private boolean notesMode = false;

    /**
     * Restores a saved game. LevelFactory maps the number, so an unknown number yields the easy
     * level.
     */
    public GameState(Context context, String savedBoard, int level) {
        boardGenerator = new BoardGenerator();
        solutionChecker = new BoardSolver();
        this.board = BoardLoader.parseBoard(savedBoard, false);

        this.level = LevelFactory.create(level);

        this.keyboard = new Keyboard(context);
    }

    /**
     * Starts a new game from a random puzzle of the level. The level must already hold puzzles, or
     * randomPuzzle throws.
     */
    public GameState(Context context, Level level) {
        this.level = level;

        boardGenerator = new BoardGenerator();
        solutionChecker = new BoardSolver();
        this.board = BoardLoader.parseBoard(this.level.randomPuzzle(), false);


        this.keyboard = new Keyboard(context);
    }

    /**
     * A point off the board returns after the clears, leaving no highlights or keyboard selection,
     * while the board's selected cell is not reset.
     */
    public void selectAt(Point pos) {
        board.clearHighlights();
        keyboard.clearSelection();

        Cell cell = board.getCellOrNull(pos.x, pos.y);
        if (cell == null) return;

        board.setSelectedCell(cell);
        board.highlightSelection(cell);
        keyboard.selectValue(cell.getValue());
    }

    /**
     * A null cell only clears the keyboard selection and leaves the board highlights as they were.
     */
    void selectField(Cell cell) {
        if (cell == null) {
            keyboard.clearSelection();
            return;
        }

        board.clearHighlights();
        board.highlightValue(cell.getValue());
        board.highlightPeers(cell.getRow(), cell.getColumn());
        board.forceSelectedCell(cell);

        int value = cell.getValue();
        keyboard.selectValue(value);
    }

    /**
     * Returns true when the point hits a key. The board is refreshed after every press so the
     * key's effect is drawn.
     */
    public boolean pressKeyboardAt(Point pos) {
        KeyboardKey key = keyboard.getKeyAt(pos.x, pos.y);
        if (key != null) {
            key.onPress(this);
            board.refresh();
            return true;
        }
        return false;
    }

    public void releaseKeyboardAt(Point pos) {
        KeyboardKey key = keyboard.getKeyAt(pos.x, pos.y);
        if (key == null) return;
        key.onRelease(this);
    }

    public Board getBoard() {
        return board;
    }

    public Level getLevel() {
        return level;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public boolean isSolved() {
        return solutionChecker.isValidSolution(board);
    }

    public void setShowErrors(boolean show) {
        board.setErrorMarksEnabled(show);
    }

    /**
     * Does nothing when no cell is selected. Otherwise the selected cell is replaced by a base
     * cell holding its solution, and selectField re-highlights that value.
     */
    public void hint() {
        Cell selected = board.getSelectedCell();
        if (selected != null) {
            Cell cell = CellFactory.createBaseCell(
                    selected.getRow(),
                    selected.getColumn(),
                    selected.getSolution()
            );
            board.putCell(cell);
            selectField(cell);
            board.refresh();
        }
    }

    /**
     * An empty history returns before any highlight is cleared.
     */
    public void undo() {
        if (history.isEmpty()) return;

        board.clearHighlights();
        keyboard.clearSelection();

        DigitInput move = history.removeLast();
        Cell cell = board.getCell(move.getRow(), move.getColumn());

        board.forceSelectedCell(cell);
        cell.applyInput(move);
        board.highlightSelection(cell);

        if (move.isNote() && !cell.hasNotes()) {
            cell.isEmpty();
        }
    }

    public boolean toggleNotesMode() {
        notesMode = !notesMode;
        return notesMode;
    }

    public boolean isNotesMode() {
        return notesMode;
    }

    /**
     * On the first recorded move, a value-0 entry for the same cell goes in first. Example: a
     * first move of 5 at row 2, column 3 leaves the history as [(2,3,0), (2,3,5)].
     */
    public void recordMove(DigitInput move) {

        if (history.isEmpty()) {
            DigitInput snapshot = new DigitInput(
                    move.getRow(),
                    move.getColumn(),
                    0,
                    move.isNote()
            );
            history.add(snapshot);
        }
        history.add(move);
    }

    /**
     * Re-runs selectField on the current selection so highlights and the keyboard follow the
     * changed value.
     */
    public void markChanged() {
        selectField(board.getSelectedCell());
        board.refresh();
    }

}
