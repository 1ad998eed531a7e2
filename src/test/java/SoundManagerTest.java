import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Loads and plays the sounds through SoundManager as the booted MIDlet loaded them.
 */
public final class SoundManagerTest {
	/** Boots the MIDlet, whose first screen loads the sounds. */
	@BeforeClass
	public static void boot() {
		MainMidletTest.boot();
	}

	/** Turns sound on, ends any pending sound and cooldown, and forgets the current Player. */
	@Before
	public void reset() {
		// SoundManager state is static and shared, so a cooldown or pending sound left by one test
		// would drop sounds in the next.
		SoundManager.setEnabled(true);
		SoundManager.clearPending();
		SoundManager.currentPlayer = null;
	}

	/**
	 * Waits up to five seconds for a Player's media time to move, as it does only when a
	 * sound device plays it.
	 *
	 * @param player the Player
	 * @return whether its media time moved
	 * @throws InterruptedException if the wait is interrupted
	 */
	private static boolean advances(final Player player) throws InterruptedException {
		// 50 polls of 100 ms give the five-second limit; media time stays at zero while no device
		// plays.
		for (int i = 0; i < 50 && player.getMediaTime() <= 0; ++i) {
			Thread.sleep(100);
		}
		return player.getMediaTime() > 0;
	}

	/** The MIDI slots hold Players, the AMR slots hold Sounds and slot 6 has none. */
	@Test
	public void load() {
		for (int i = 0; i < 8; ++i) {
			// Type 1 must have only a Player and type 0 only a Sound; any other type, as in slot
			// 6, has neither.
			assertEquals("MIDI slot " + i, SoundManager.soundTypes[i] == 1, SoundManager.midiPlayers[i] != null);
			assertEquals("AMR slot " + i, SoundManager.soundTypes[i] == 0, SoundManager.sounds[i] != null);
		}
	}

	/** Playing a MIDI sound starts it, and its cooldown drops the next sound unless that one bypasses it. */
	@Test
	public void play() throws Exception {
		SoundManager.play(0);
		assertSame(SoundManager.midiPlayers[0], SoundManager.currentPlayer);
		assertEquals(Player.STARTED, SoundManager.currentPlayer.getState());
		assertTrue("the sequencer plays", advances(SoundManager.currentPlayer));
		// Slot 7 falls within slot 0's cooldown and is dropped; slot 1 still plays, so it must
		// bypass the cooldown.
		SoundManager.play(7);
		assertSame(SoundManager.midiPlayers[0], SoundManager.currentPlayer);
		SoundManager.play(1);
		assertSame(SoundManager.midiPlayers[1], SoundManager.currentPlayer);
		assertEquals(Player.STARTED, SoundManager.currentPlayer.getState());
	}

	/** With sound disabled, playing starts nothing, but the cooldown is still set. */
	@Test
	public void playDisabled() {
		SoundManager.setEnabled(false);
		SoundManager.play(2);
		assertNull(SoundManager.currentPlayer);
		assertTrue(SoundManager.midiPlayers[2].getState() != Player.STARTED);
		// The cooldown is set even though nothing played.
		assertTrue(SoundManager.nextPlayTime > System.currentTimeMillis());
	}

	/** The first pending sound is kept, plays once its cooldown has run out and stops with clearPending. */
	@Test
	public void pending() {
		SoundManager.setPending(7);
		// Ignored, since a sound is already pending.
		SoundManager.setPending(1);
		assertEquals(7, SoundManager.pendingIndex);
		// A future nextPlayTime keeps the pending sound waiting.
		SoundManager.nextPlayTime = System.currentTimeMillis() + 10000;
		SoundManager.playPending();
		assertNull(SoundManager.currentPlayer);
		// Zero puts the cooldown in the past, so the pending sound plays.
		SoundManager.nextPlayTime = 0;
		SoundManager.playPending();
		assertSame(SoundManager.midiPlayers[7], SoundManager.currentPlayer);
		SoundManager.clearPending();
		SoundManager.currentPlayer = null;
		SoundManager.playPending();
		assertNull(SoundManager.currentPlayer);
	}

	/** Disabling sound stops the playing Player and clears the pending sound. */
	@Test
	public void disable() {
		SoundManager.play(0);
		SoundManager.setPending(7);
		SoundManager.setEnabled(false);
		assertFalse(SoundManager.isEnabled());
		assertTrue(SoundManager.midiPlayers[0].getState() != Player.STARTED);
		// -1 means no sound is pending.
		assertEquals(-1, SoundManager.pendingIndex);
	}
}
