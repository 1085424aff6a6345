package game;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's phone without a window, the way the
 * phone does, and plays it through the canvas's own keyPressed/keyReleased.
 * Each test class gets a JVM of its own (surefire reuseForks=false).
 */
public abstract class PhoneTest {

	/**
	 * The key codes this phone sends: negatives for the arrows, FIRE and the soft keys, and the
	 * character '*' (42) for STAR.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, STAR = 42;

	static gamecanvas canvas;

	@BeforeClass
	public static void startPhone() {
		// With the record store in memory, each test class's JVM starts with an empty store, and
		// the game writes its six scores anew.
		Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "game.main"});
		// The canvas is taken only once the game has set its midlet and shows something.
		waitFor("the game on the screen", () -> gamecanvas.midlet != null && Display.getDisplay(gamecanvas.midlet).getCurrent() != null);
		canvas = (gamecanvas) Display.getDisplay(gamecanvas.midlet).getCurrent();
		waitFor("the title", () -> gamecanvas.mode == 10);
	}

	static void waitFor(String what, BooleanSupplier done) {
		// Any wait fails after 30 seconds of real time, and the message shows the game's state at
		// that point.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("waited in vain for " + what + ": mode " + gamecanvas.mode + ", Frunny at " + x() + "," + y() + ", info box "
					+ gamecanvas.infoboxmode + ", coconut " + gamecanvas.coconut_status, System.currentTimeMillis() < end);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				// An interrupted wait fails the test.
				throw new AssertionError(e);
			}
		}
	}

	/** holds the key down until the game shows what is wanted */
	static void hold(int key, String what, BooleanSupplier done) {
		canvas.keyPressed(key);
		try {
			waitFor(what, done);
		} finally {
			// Released in finally, so a failed wait does not leave the key down.
			canvas.keyReleased(key);
		}
	}

	/** keeps the key down for that many frames, as a tap that lasts a little */
	static void press(int key, int frames) {
		canvas.keyPressed(key);
		frames(frames);
		canvas.keyReleased(key);
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// startTime changes once a frame, so its change marks one frame gone by.
			long frame = gamecanvas.startTime;
			waitFor("a frame", () -> gamecanvas.startTime != frame);
		}
	}

	static int x() {
		// Positions are kept in thousandths of a pixel, so 640000 is x 640.
		return gamecanvas.playerXpos / 1000;
	}

	static int y() {
		return gamecanvas.playerYpos / 1000;
	}

	/** from the title: START, the island map, any key, level 1 */
	static void startGame() {
		hold(SOFT_LEFT, "the island map", () -> gamecanvas.mode == 111);
		hold(FIRE, "the level to fade in", () -> gamecanvas.mode == 11);
		waitFor("level 1", () -> gamecanvas.mode == 20 && gamecanvas.faderypos == 0);
	}

	/** walks Frunny until his middle is within a few pixels of x */
	static void walkTo(int x) {
		// At most six tries. Each try lets Frunny settle for 7 frames and walks back if he
		// overshot, until he is within 3 pixels.
		for (int tries = 0; tries < 6 && Math.abs(x() - x) > 3; tries++) {
			boolean right = x() < x;
			hold(right ? RIGHT : LEFT, "Frunny at x " + x, () -> right ? x() >= x - 2 : x() <= x + 2);
			frames(7);
		}
		assertTrue("Frunny at " + x() + " instead of " + x, Math.abs(x() - x) <= 3);
	}

	static int mask(int column, int row) {
		// maskdata runs row by row, levelbreite wide: column 95 of row 9 in a 110-wide level is 9
		// * 110 + 95 = 1085.
		return gamecanvas.maskdata[row * gamecanvas.levelbreite + column];
	}

	/** the first sprite in use with that behaviour */
	static int sprite(int behaviour) {
		// A slot whose [0] is -1 is free; [7] holds the behaviour.
		for (int i = 0; i < gamecanvas.anzahlsprites; i++)
			if (gamecanvas.sprites[i][0] != -1 && gamecanvas.sprites[i][7] == behaviour)
				return i;
		throw new AssertionError("no sprite " + behaviour);
	}

	/** jumps onto the palm in that column, catches the coconut and throws it onto the chest four columns on: its extra lies out */
	static void burstChest(int palm) {
		walkTo(palm * 16 + 8);
		hold(UP, "the coconut caught", () -> gamecanvas.coconut_status == 3);
		waitFor("Frunny on the floor", () -> gamecanvas.playerjumps == 0);
		hold(FIRE, "the coconut thrown", () -> gamecanvas.coconut_status == 4);
		waitFor("the extra out of the chest", () -> canvas.getHide(gamecanvas.extra) == 1 && gamecanvas.extrajumpspeed >= 4500);
	}

	/** bursts the chest from the palm in that column and collects its extra */
	static void openChest(int palm) {
		burstChest(palm);
		hold(RIGHT, "the extra collected", () -> canvas.getHide(gamecanvas.extra) == 0);
		closeInfoBox(); // every extra of level 1 is new and tells about itself
	}

	static void closeInfoBox() {
		waitFor("an info box", () -> gamecanvas.infoboxmode > 0);
		hold(FIRE, "the info box closed", () -> gamecanvas.infoboxmode == 0);
	}
}
