/*
 * Both tests share one game in level 1, since the class runs in one JVM. @Before starts a game
 * only from the title.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class RunJumpTest extends PhoneTest {

	@Before
	public void inLevel1() {
		if (gamecanvas.mode == 10)
			startGame();
	}

	@Test
	public void frunnyRunsJumpsFallsAndPauses() {
		int scroll = gamecanvas.scrollX;
		walkTo(45 * 16);
		assertTrue("the level scrolls", gamecanvas.scrollX > scroll);
		int floor = y();
		// A height of 60 pixels over the floor needs a long jump, so UP is held.
		hold(UP, "a long jump's height", () -> y() < floor - 60);
		waitFor("Frunny on the floor again", () -> gamecanvas.playerjumps == 0 && gamecanvas.playerfalling == 0);
		assertEquals(floor, y(), 2);

		hold(SOFT_RIGHT, "the pause", () -> gamecanvas.pause == 1);
		int time = gamecanvas.gametime, at = x();
		// While paused, 50 frames of RIGHT neither move Frunny nor run the clock.
		press(RIGHT, 50);
		assertEquals(at, x());
		assertEquals(time, gamecanvas.gametime);
		hold(SOFT_RIGHT, "the game again", () -> gamecanvas.pause == 0);
		waitFor("the clock ticking", () -> gamecanvas.gametime < time);
	}

	@Test
	public void timeOutCostsALife() {
		// A clock forced to 0 costs a life and restarts at 50.
		gamecanvas.gametime = 0;
		waitFor("a life lost", () -> gamecanvas.lives == 2);
		assertEquals(50, gamecanvas.gametime);
	}
}
