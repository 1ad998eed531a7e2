import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * A class with sound management utilities.
 */
public final class SoundManager {
	/** Whether the sound is enabled as a whole. */
	public static boolean enabled = true;
	/** Whether the SFX is enabled. */
	public static boolean sfxEnabled = true;
	/** Sound instances for the AMR sounds (type 0). */
	public static Sound[] sounds = null;
	/** Player instances for the MIDI files (type 1). */
	public static Player[] midiPlayers = null;
	/** The currently playing Player object, or null if none is playing. */
	public static Player currentPlayer = null;
	/** Index of the sound replayed by playPending(), or -1 if none. */
	public static int pendingIndex = -1;
	/** The time after which the next sound may be played. */
	public static long nextPlayTime = 0;
	private static int currentIndex = -1;//The index of the currently playing sound/MIDI file.
	/** The number of milliseconds that should be allowed in between the playback of sounds of each type. */
	public static final short[] cooldownMillis = new short[] { 17280, 2000, 2000, 500, 500, 1000, 500, 26600 };
	/** Whether a sound may be played even while the cooldown is still running. */
	public static final boolean[] bypassCooldown = new boolean[] { false, true, true, false, false, true, false, false };
	public static final short[] soundTypes = new short[] { 1, 1, 1, 0, 0, 0, -1, 1 }; //Sound categories: 0 - AMR, 1 - MIDI, -1 - none

	/**
	 * Loads an AMR file.
	 * @param index the index of the sound to load
	 */
	private static void loadSound(final int index) {
		try {
			if (sounds == null) {
				sounds = new Sound[8];
			}

			final InputStream stream = GameDisplay.openResource(index + ".amr");
			// Sound 0 gets a 20000-byte buffer and the others 5000; a file longer than that is cut
			// short, and a single read may fill less than that.
			final byte[] data = new byte[index == 0 ? 20000 : 5000];
			stream.read(data);
			stream.close();
			sounds[index] = new Sound(data, 5);
			// Playing and stopping at once right after creation readies the sound before its first
			// real playback.
			sounds[index].play(1);

			sounds[index].stop();
		} catch (final Exception ex) {
			// A failure leaves this slot null, and playTrack then skips the sound.
			return;
		}
	}

	/**
	 * Loads a MIDI file, first setting up the Player array
	 * @param index the index of the MIDI file to load
	 */
	private static void loadMidi(final int index) {
		try {
			if (midiPlayers == null) {//Create the MIDI Player array
				midiPlayers = new Player[8];
			}
			final DataInputStream stream = GameDisplay.openResource(index + ".mid");
			if (stream == null) {
				return;//If it's missing, skip it
			}
			final Player midiPlayer = Manager.createPlayer(stream, "audio/midi");
			// The Player is stored before realize and prefetch, so a failure in either still
			// leaves a non-null Player in the slot.
			midiPlayers[index] = midiPlayer;
			midiPlayer.realize();
			midiPlayer.prefetch();
		} catch (final Exception ex) {
			return;
		}
	}

	/**
	 * Loads all sounds (effects) from the JAR.
	 */
	public static void loadAll() {
		// Type -1 entries, such as index 6, are never loaded and keep a null slot.
		for (int i = 0; i < 8; ++i) {
			if (soundTypes[i] == 0) {
				loadSound(i);
			} else if (soundTypes[i] == 1) {
				loadMidi(i);
			}
		}
	}

	/**
	 * @return whether sounds are enabled
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled whether sounds should be enabled
	 */
	public static void setEnabled(final boolean enabled) {
		// Playback is stopped first, so turning sound off never leaves a track running.
		stopAll();
		SoundManager.enabled = enabled;
	}

	/** @param sfxEnabled whether sfx sounds should be enabled */
	public static void setSfxEnabled(final boolean sfxEnabled) {
		SoundManager.sfxEnabled = sfxEnabled;
	}

	/**
	 * Stops the current Player instance and the sound at the current index, then clears the pending sound.
	 */
	public static void stopAll() {
		try {
			if (currentPlayer != null) {
				currentPlayer.stop();
			}
			if (midiPlayers != null && currentIndex != -1 && midiPlayers[currentIndex] != null) {
				midiPlayers[currentIndex].stop();
			}
			if (sounds != null && currentIndex != -1 && sounds[currentIndex] != null) {
				sounds[currentIndex].stop();
			}
			currentIndex = -1;
			clearPending();
		} catch (final Exception ex) {}
	}

	/**
	 * Plays a sound.
	 *
	 * @param index the index of the sound to play
	 */
	private static void playTrack(final int index) {
		stopAll();
		currentIndex = index;
		if (soundTypes[index] == 1) {
			//If it's a MIDI file
			if (midiPlayers[index] != null) {
				try {
					currentPlayer = midiPlayers[index];
					// Rewinding makes a reused Player start from the beginning every time.
					currentPlayer.setMediaTime(0);
					currentPlayer.start();
				} catch (final Exception ex) {} //Fail silently
			}
		} else {
			//If it's an AMR file
			if (sounds[index] != null) {
				sounds[index].play(1);
				sounds[index].stop();
				sounds[index].play(1);
			}
		}
	}

	/**
	 * Plays a sound if the cooldown has run out or the sound bypasses it, then starts its cooldown.
	 *
	 * @param index the index of the sound to play
	 */
	public static void play(final int index) {
		// Unless the sound bypasses the cooldown, it is dropped until the current time passes
		// nextPlayTime.
		if (System.currentTimeMillis() <= nextPlayTime && !bypassCooldown[index]) {
			return;
		}

		if (enabled) {
			playTrack(index);
		}
		// The cooldown restarts even when sound is off; for example, index 0 blocks other sounds
		// for 17280 ms.
		nextPlayTime = cooldownMillis[index] + System.currentTimeMillis();
	}

	/**
	 * Sets the pending sound, if none is set yet.
	 *
	 * @param index the index of the sound
	 */
	public static void setPending(final int index) {
		// Only the first request is kept; later ones are ignored until it is cleared.
		if (pendingIndex == -1) {
			pendingIndex = index;
			// Resetting the time lets the next playPending call fire at once.
			nextPlayTime = 0;
		}
	}

	public static void clearPending() {
		pendingIndex = -1;
		nextPlayTime = 0;
	}

	/**
	 * Plays the pending sound once its cooldown has run out.
	 */
	public static void playPending() {
		// Playing the pending sound clears it, as playTrack begins with stopAll.
		if (pendingIndex != -1 && System.currentTimeMillis() > nextPlayTime) {
			play(pendingIndex);
		}
	}
}
