package pl.garmerex.sudoku.game;

import android.content.Context;
import android.graphics.Point;

import pl.garmerex.sudoku.dialog.util.RemoteConfig;
import pl.garmerex.sudoku.game.board.cell.Cell;
import pl.garmerex.sudoku.game.util.MusicPlayer;
import pl.garmerex.sudoku.game.util.Preferences;
import pl.garmerex.sudoku.game.util.SoundEffects;

/**
 * Forwards lifecycle and touch events to the music player and sound effects; it holds no board
 * state itself.
 */
public class GamePresenter {

    private final RemoteConfig settings;
    private final MusicPlayer gameDialogs;
    private final SoundEffects gameState;


    public GamePresenter(Context context, RemoteConfig remoteConfig) {
        this.settings = remoteConfig;
        gameDialogs = new MusicPlayer(context);

        gameState = new SoundEffects(context);
        // Sounds load once here, before any lifecycle or touch callback can play them.
        gameState.loadSounds(context);
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void restoreState(Context context) {
        checkAndShowRate(context);
    }

    public void onPause() {
        saveAll();
    }

    /**
     * Runs from both onPause and onDestroy, so the stop and pause calls may run twice in a row.
     */
    private void saveAll() {
        gameState.stopSound();
        gameDialogs.pauseMusic();
    }

    public void onResume() {
        gameState.playLevelCompleted();
    }

    public void onStop() {
        gameState.playPositive();
    }

    public void onDestroy() {
        saveAll();
        gameDialogs.release();
    }

    /**
     * The key press is applied first, so the sound sees the selected cell as it is after the
     * press.
     */
    public void handleTouch(GameState state, Point point) {
        boolean pressed = state.pressKeyboardAt(point);
        Cell cell = state.getBoard().getSelectedCell();
        gameState.playMoveSound(cell, pressed, Preferences.showErrors);
    }

    public void checkRateApp(Context context) {
        // Music plays only when both the user preference and the remote config flag allow it.
        if (!(Preferences.isMusicEnabled(context) && settings.isPianoMusicEnabled())) return;

        gameDialogs.playMusic(context);
    }

    private void checkAndShowRate(Context context) {
        if (!(Preferences.isMusicEnabled(context) && settings.isPianoMusicEnabled())) return;

        if (gameDialogs.isPlaying()) {
            gameDialogs.startMusic();
        } else {
            gameDialogs.playMusic(context);
        }
    }
}
