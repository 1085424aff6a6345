/*
 * Starts a game from the title and checks level 1's opening state. It is 110 columns wide with
 * Frunny at column 40, score 0, 3 lives, power 3 and one map piece.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartGameTest extends PhoneTest {

	@Test
	public void startShowsTheIslandMapThenLevel1() {
		hold(SOFT_LEFT, "the island map", () -> gamecanvas.mode == 111);
		waitFor("the map picture", () -> gamecanvas.bobgfx[0] != null);
		assertEquals("CARAMEL BEACH", gamecanvas.stagename);
		hold(FIRE, "the fade into level 1", () -> gamecanvas.mode == 11);
		waitFor("level 1", () -> gamecanvas.mode == 20 && gamecanvas.faderypos == 0);
		assertEquals(110, gamecanvas.levelbreite);
		assertEquals("Frunny at the start", 40 * 16, x());
		assertEquals(0, gamecanvas.score);
		assertEquals(3, gamecanvas.lives);
		// The clock starts at 99; the check allows for seconds gone during the fade.
		assertTrue("the clock from 99", gamecanvas.gametime >= 97);
		assertEquals(3, gamecanvas.playerpower);
		assertEquals("the map piece in the chest", 1, gamecanvas.mapcount);
		// levelok is back to 0 once the stage name has been shown.
		waitFor("the stage name shown and gone", () -> gamecanvas.levelok == 0);
	}
}
