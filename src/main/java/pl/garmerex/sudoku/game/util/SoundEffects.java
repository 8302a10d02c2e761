/*
 * Plays short game sounds through a SoundPool limited to one stream. The constructor builds the
 * pool with game-usage audio attributes on Lollipop and later, or the older constructor before
 * that. loadSounds must run before any play call, since the sound ids are assigned there. Touch
 * sounds play at half volume and the level-complete sound at full volume.
 */
package pl.garmerex.sudoku.game.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.game.board.cell.Cell;

public class SoundEffects {

    private final SoundPool soundPool;
    private float volume = 1.0f;
    private int streamId;
    private int positiveSoundId;
    private int negativeSoundId;
    private int levelCompletedSoundId;

    @SuppressWarnings("deprecation")
    public SoundEffects(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_GAME).build();
            // One stream only, so at most one of these sounds plays at once.
            this.soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attrs).build();

        } else {
            this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
    }

    public void loadSounds(Context context) {
        // SoundPool loads asynchronously, so a play call before a sample finishes loading produces
        // no sound.
        positiveSoundId = soundPool.load(context, R.raw.touch_positive, 1);
        negativeSoundId = soundPool.load(context, R.raw.touch_negative, 1);
        levelCompletedSoundId = soundPool.load(context, R.raw.level_completed, 1);
    }

    /**
     * Plays positive only when the cell is non-null and keyPressed is set. When showErrors is
     * set, the cell must also not be marked as an error. Every other case, including a null cell, plays
     * negative.
     */
    public void playMoveSound(Cell cell, boolean keyPressed, boolean showErrors) {
        if (cell != null && keyPressed &&
                (showErrors && !cell.hasError() || !showErrors)) {
            playPositive();
        } else {
            playNegative();
        }
    }

    public void playLevelCompleted() {
        playSoundId(levelCompletedSoundId);
    }

    public void playPositive() {
        // With volume 1.0, each touch sound plays at 0.5 on both channels.
        playSound(positiveSoundId, volume / 2);
    }

    public void playNegative() {
        playSound(negativeSoundId, volume / 2);
    }

    private void playSound(int soundId, float soundVolume) {
        // Priority 1, no loop, normal rate; the returned stream id is kept so stopSound can stop
        // the most recent sound.
        streamId = soundPool.play(soundId, soundVolume, soundVolume, 1, 0, 1f);
    }

    private void playSoundId(int soundId) {
        playSound(soundId, volume);
    }

    public void stopSound() {
        soundPool.stop(streamId);
    }
}
