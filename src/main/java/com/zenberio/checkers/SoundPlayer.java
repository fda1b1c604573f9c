/*
 * Plays one of six sound resources through a single MMAPI Player. Calling playTrack with the track
 * already loaded just restarts that player, which keeps the loop count it was loaded with. Any
 * other track closes the old player and builds a new one. When sound is off, playTrack only stops
 * playback, and turning sound back on resumes only track 1.
 */
package com.zenberio.checkers;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundPlayer  {
	private boolean soundOn = true;
	private byte currentTrack = -1;
	private byte currentLoops = -1;

	private String[] soundFiles = { "/sound/Startmenu.mid", "/sound/BGM.mid",
			"/sound/Arrow.wav", "/sound/point.wav", "/sound/User_win.mid",
			"/sound/Computer_win.mid" };
	private Player player = null;

	public void playTrack(int track, int loops) {
		if (this.soundOn) {
			// Stopping first means a repeat of the current track restarts the existing player
			// instead of reloading it.
			stopPlayback();
			if (this.currentTrack == track)
					startPlayback();
				else {
					loadTrack(this.soundFiles[track], loops);
					startPlayback();
					this.currentLoops = (byte) loops;
					this.currentTrack = (byte) track;
				}
			}
		 else {
			stopPlayback();
		}
	}

	private void startPlayback() {
		// Any failure here is caught and printed, including a null player left by a failed load.
		try {
			player.start();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	public void toggleSound() {
		this.soundOn = (!this.soundOn);
		if (this.soundOn) {
			if (this.currentTrack == 1)
				startPlayback();
		} else
			stopPlayback();
	}

	public boolean stopPlayback() {
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return true;
	}

	public boolean closePlayer() {
		
		if (player != null) {
			try {
				player.stop();
				player.close();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		player = null;
		return true;
	}

	private boolean loadTrack(String resourceName, int loops) {
		closePlayer();
		try {
			player = Manager.createPlayer(getClass()
					.getResourceAsStream(resourceName),
					resourceName.endsWith(".wav") ? "audio/x-wav" : "audio/midi");
			player.setLoopCount(loops);
			player.prefetch();

			return true;
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}
	}
}
