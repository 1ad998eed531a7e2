import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's screen, a Canvas that MainMidlet makes current.
 */
public final class GameDisplay extends Canvas {
	/** The screen, created by the first showScreen call. */
	public static GameDisplay screen = null;

	/**
	 * Shows a screen, creating it and loading the sounds on the first call.
	 *
	 * @param index the index of the screen to show
	 */
	public static void showScreen(final int index) {
		// Only the first call sets screen, so sounds load once and later calls keep the same
		// screen object.
		if (screen == null) {
			screen = new GameDisplay();
			SoundManager.loadAll();
		}
	}

	/**
	 * Opens a resource at the root of the MIDlet JAR.
	 *
	 * @param name the name of the resource
	 * @return a stream of the resource, or null if it is missing
	 */
	public static DataInputStream openResource(final String name) {
		// The leading slash makes the name absolute, so it resolves from the JAR root rather than
		// a package folder.
		final InputStream stream = GameDisplay.class.getResourceAsStream("/" + name);
		return stream == null ? null : new DataInputStream(stream);
	}

	/**
	 * Called when the screen is shown again; repaints it.
	 */
	public void showNotify() {
		// Redraws after another Displayable covered the screen.
		repaint();
	}

	/**
	 * Clears the screen.
	 *
	 * @param g the graphics to paint with
	 */
	protected void paint(final Graphics g) {
		// Paint must cover every pixel, so the whole canvas is filled white.
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
