/*
 * Walks to level 1's exit left of column 66 and checks that it stays shut until the map piece from
 * the chest by palm 69 is owned. Level 2 (index 1) then loads, 24 columns wide, with Frunny at
 * column 3.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FinishLevelTest extends PhoneTest {

	@Test
	public void theExitWantsTheMapPieceThenLeadsToLevel2() {
		startGame();
		walkTo(66 * 16 - 6);
		frames(10);
		assertEquals("the exit refuses", 0, gamecanvas.levelok);
		openChest(69);
		hold(LEFT, "the exit open", () -> gamecanvas.levelok > 0);
		waitFor("level 2", () -> gamecanvas.level == 1 && gamecanvas.mode == 20 && gamecanvas.faderypos == 0);
		assertEquals(24, gamecanvas.levelbreite);
		assertEquals(3 * 16, x());
	}
}
