import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots MainMidlet in the host and drives its lifecycle: boot, pause and resume, then quit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public final class MainMidletTest {
	/**
	 * Boots the MIDlet in MicroEmulator with no window, its classes from the classpath and the
	 * descriptor named by the jad system property.
	 */
	@BeforeClass
	public static void boot() {
		// Test methods run in name order, so boot, resume and quit happen in sequence on this one
		// booted MIDlet.
		Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", System.getProperty("jad"), "MainMidlet" });
	}

	/** @return the host's access to the booted MIDlet */
	private static MIDletAccess access() {
		return MIDletBridge.getMIDletAccess(MainMidlet.instance);
	}

	/**
	 * Waits until the display has handled the events queued so far, then returns its current screen.
	 *
	 * @return the current Displayable
	 * @throws InterruptedException if the wait is interrupted
	 */
	private static Object current() throws InterruptedException {
		final Display display = Display.getDisplay(MainMidlet.instance);
		final CountDownLatch done = new CountDownLatch(1);
		// callSerially runs only after the events queued before it, so once the latch opens any
		// earlier setCurrent has taken effect.
		display.callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		done.await();
		return display.getCurrent();
	}

	/** Booting reads the descriptor and makes the first screen current. */
	@Test
	public void a_boot() throws Exception {
		assertTrue(MainMidlet.started);
		// These must match the descriptor that the jad property names.
		assertEquals("1.0.0", MainMidlet.appVersion);
		assertEquals("http://localhost:8080/", MainMidlet.siteUrl);
		assertSame(GameDisplay.screen, current());
	}

	/** Starting again after a pause keeps the same screen current instead of building a new one. */
	@Test
	public void b_resume() throws Exception {
		final GameDisplay screen = GameDisplay.screen;
		// Pause then start, as the host does on resume; the same screen object must come back
		// current.
		access().pauseApp();
		access().startApp();
		assertSame(screen, GameDisplay.screen);
		assertSame(screen, current());
	}

	/** Quitting marks the MIDlet destroyed. */
	@Test
	public void c_quit() throws Exception {
		// Last by name order, because nothing can run on the MIDlet after it is destroyed.
		access().destroyApp(true);
		assertTrue(MainMidlet.destroyed);
	}
}
