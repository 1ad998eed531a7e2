import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Defines the class MainMidlet, based on the MIDlet class, to boot the application.
 */
public final class MainMidlet extends MIDlet {
	/** The singleton MIDlet instance. */
	public static MainMidlet instance = null;
	/** Whether destroyApp has been called. */
	public static boolean destroyed = false;
	/** Whether the application has already been started once. */
	public static boolean started = false;

	/** The version of the application, from MIDlet-Version. */
	public static String appVersion;
	/** The website URL, from SiteURL. */
	public static String siteUrl;

	/**
	 * Creates a new instance of the MainMidlet class, and saves its state.
	 */
	public MainMidlet() {
		// Set before anything else so static code can reach this MIDlet through the shared field.
		instance = this;

		try {
			// A missing attribute or a failing lookup leaves the field as it was, and construction
			// goes on.
			siteUrl = getAppProperty("SiteURL");
		} catch (Exception e) {
		}

		try {
			appVersion = getAppProperty("MIDlet-Version");
		} catch (Exception e) {
		}
	}

	/**
	 * Called when the MIDlet is started or resumed.
	 */
	public final void startApp() {
		// startApp runs again on every resume, so the first screen is only built on the first
		// call.
		if (!started) {
			GameDisplay.showScreen(-1);
			started = true;
		} else { //If the MIDlet is just being resumed
			// On resume the existing screen is told it is shown again instead of being rebuilt.
			GameDisplay.screen.showNotify();
		}
		Display.getDisplay(this).setCurrent(GameDisplay.screen);
	}

	/**
	 * Called when the MIDlet is paused/minimized.
	 */
	public final void pauseApp() {
		notifyPaused();
	}

	/**
	 * Called when the MIDlet is destroyed/quit.
	 *
	 * @param unconditional whether the destruction is unconditional
	 */
	public final void destroyApp(boolean unconditional) {
		// Sound is stopped before the flag is set and the platform is told the MIDlet has gone.
		SoundManager.stopAll();
		destroyed = true;
		notifyDestroyed();
	}
}
