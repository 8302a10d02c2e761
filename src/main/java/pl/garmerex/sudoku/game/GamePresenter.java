/*
 * Routes game lifecycle events and board touches to audio. It owns a music player and a
 * sound-effect set built from the same context. Music starts only when both the user's music
 * preference and the remote piano flag are on. onPause and onDestroy share pauseAudio, and
 * onDestroy also releases the player afterwards.
 */
package pl.garmerex.sudoku.game;

import android.content.Context;
import android.graphics.Point;

import pl.garmerex.sudoku.dialog.util.RemoteConfig;
import pl.garmerex.sudoku.game.board.cell.Cell;
import pl.garmerex.sudoku.game.util.MusicPlayer;
import pl.garmerex.sudoku.game.util.Preferences;
import pl.garmerex.sudoku.game.util.SoundEffects;

public class GamePresenter {

    private final RemoteConfig remoteConfig;
    private final MusicPlayer musicPlayer;
    private final SoundEffects soundEffects;


    public GamePresenter(Context context, RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
        musicPlayer = new MusicPlayer(context);

        soundEffects = new SoundEffects(context);
        // Sounds are loaded once here, before any play call can reach soundEffects.
        soundEffects.loadSounds(context);
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void resumeMusic(Context context) {
        playOrResumeMusic(context);
    }

    public void onPause() {
        pauseAudio();
    }

    private void pauseAudio() {
        soundEffects.stopSound();
        musicPlayer.pauseMusic();
    }

    public void playLevelCompleted() {
        soundEffects.playLevelCompleted();
    }

    public void playPositiveSound() {
        soundEffects.playPositive();
    }

    public void onDestroy() {
        pauseAudio();
        musicPlayer.release();
    }

    /**
     * The key press is applied before the selected cell is read, so the sound sees the cell as the
     * press left it. A miss (pressed false) is still passed on.
     */
    public void handleTouch(GameState state, Point point) {
        boolean pressed = state.pressKeyboardAt(point);
        Cell cell = state.getBoard().getSelectedCell();
        soundEffects.playMoveSound(cell, pressed, Preferences.showErrors);
    }

    public void startMusic(Context context) {
        // Both switches must be true; if either is false, this returns without touching the
        // player.
        if (!(Preferences.isMusicEnabled(context) && remoteConfig.isPianoMusicEnabled())) return;

        musicPlayer.playMusic(context);
    }

    private void playOrResumeMusic(Context context) {
        if (!(Preferences.isMusicEnabled(context) && remoteConfig.isPianoMusicEnabled())) return;

        if (musicPlayer.isPlaying()) {
            musicPlayer.startMusic();
        } else {
            musicPlayer.playMusic(context);
        }
    }
}
