/*
 * Plays the looping raw "music" resource through one MediaPlayer. playMusic resets the player,
 * reapplies looping and the prepared listener, sets the source and prepares asynchronously;
 * onPrepared then starts playback.
 */
package pl.garmerex.sudoku.game.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class MusicPlayer implements MediaPlayer.OnPreparedListener {

	private MediaPlayer mediaPlayer;
	private boolean playing = false;

	public MusicPlayer(Context context) {
		mediaPlayer = new MediaPlayer();
	}

	private void configurePlayer() {
		mediaPlayer.setLooping(true);
		mediaPlayer.setOnPreparedListener(this);
	}

	public void playMusic(Context context){
		stopMusic();
		configurePlayer();
		// Set before preparation finishes and cleared only on IOException; stop and pause leave it
		// unchanged, so isPlaying reports the last request, not the player's state.
		playing = true;
		try{
			mediaPlayer.setDataSource(context, Uri.parse(getMusicUri()));
			mediaPlayer.prepareAsync();
		}catch(IOException e){
			playing = false;
		}
	}

	public void stopMusic(){
		mediaPlayer.stop();
		mediaPlayer.reset();
	}

	public void startMusic()
	{
		mediaPlayer.start();
	}

	public boolean isPlaying() {
		return playing;
	}

	public void pauseMusic() {
		mediaPlayer.pause();
	}

	public void release() {
		mediaPlayer.release();
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		startMusic();
	}

	private String getMusicUri() {
		return AppUtils.rawResourceUri("music");
	}
}
