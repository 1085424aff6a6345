/*
 * Drives the options screen, mode 800, from the title. It covers cursor wrap and key repeat, the
 * sound and music toggles, the credits and the way back. Last it quits, after which the record
 * store and the game's timer must both be closed.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.TimerTask;

import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class OptionsTest extends PhoneTest {

	/**
	 * Steps the cursor down one place at a time, waiting each time for optioncur to change.
	 * Options above the cursor are reached by the wrap from bottom to top.
	 */
	static void choose(int option) {
		while (gamecanvas.optioncur != option) {
			int now = gamecanvas.optioncur;
			hold(DOWN, "the cursor moved", () -> gamecanvas.optioncur != now);
		}
	}

	@Test
	public void optionsToggleSoundAndMusicShowTheCreditsAndQuit() throws Exception {
		hold(SOFT_RIGHT, "the options", () -> gamecanvas.mode == 800);
		// The cursor starts on option 1, so one step up must wrap to the bottom.
		hold(UP, "the cursor moved", () -> gamecanvas.optioncur != 1);
		assertTrue("up from the top wraps to the bottom", gamecanvas.optioncur >= 4);
		choose(5);
		hold(DOWN, "the cursor moved", () -> gamecanvas.optioncur != 5);
		assertTrue("down from the bottom wraps to the top", gamecanvas.optioncur <= 2);
		choose(1);
		// Three frames held count as a single step.
		press(DOWN, 3);
		assertEquals("a key held down moves the cursor once", 2, gamecanvas.optioncur);
		press(UP, 3);
		assertEquals("a key held up moves the cursor once", 1, gamecanvas.optioncur);
		hold(FIRE, "sounds off", () -> gamecanvas.soundopt.equals("NO"));
		choose(2);
		hold(FIRE, "music off", () -> gamecanvas.musicopt.equals("NO"));
		hold(FIRE, "music on", () -> gamecanvas.musicopt.equals("YES"));
		choose(3);
		hold(FIRE, "the credits", () -> gamecanvas.textmode == 802);
		hold(FIRE, "the options again", () -> gamecanvas.textmode == 800);
		choose(5);
		hold(FIRE, "the title", () -> gamecanvas.mode == 10);
		assertEquals("NO", gamecanvas.soundopt);

		hold(SOFT_RIGHT, "the options", () -> gamecanvas.mode == 800);
		choose(4);
		// Quitting leaves the game's MIDlet no longer the current one.
		hold(FIRE, "the game closed", () -> MIDletBridge.getCurrentMIDlet() != gamecanvas.midlet);
		try {
			// getNumRecords on a closed RecordStore throws RecordStoreNotOpenException, so
			// reaching fail means it is still open.
			gamecanvas.HighScore.getNumRecords();
			fail("the record store is still open");
		} catch (RecordStoreNotOpenException closed) {
		}
		try {
			// Timer.schedule throws IllegalStateException once the timer is cancelled.
			gamecanvas.animTimer.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the game's timer still runs");
		} catch (IllegalStateException stopped) {
		}
	}
}
