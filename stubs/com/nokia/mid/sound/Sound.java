/*
 * Stand-in for the phone's Nokia UI sound API, which the phone supplies and no registry serves.
 * It keeps the sound's bytes and whether it is playing, and makes no noise.
 */
package com.nokia.mid.sound;

/**
 * A sound made from the bytes of a sound file.
 */
public class Sound {
	/** The bytes of the sound. */
	private final byte[] data;
	/** Whether the sound is playing. */
	private boolean playing = false;

	/**
	 * Creates a sound from the bytes of a sound file.
	 *
	 * @param data the bytes of the sound
	 * @param type the format of the bytes
	 */
	public Sound(final byte[] data, final int type) {
		this.data = data;
	}

	/**
	 * Starts playing the sound.
	 *
	 * @param loop how many times the sound is played
	 */
	public void play(final int loop) {
		// Only sets a flag, with loop ignored, unlike the phone's Sound, which actually plays the
		// data.
		playing = true;
	}

	/**
	 * Stops the sound.
	 */
	public void stop() {
		playing = false;
	}
}
