/*
 * Walks Frunny left from the start of level 1 past four enemies in turn. The monk's hit takes
 * power from 3 to 2, and a jump clears the deadly pit. The fish then takes power to 1, and the
 * hedgehog's hit costs a life.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnemiesTest extends PhoneTest {

	@Test
	public void theFishTheHedgehogAndTheLoroHitFrunny() {
		startGame();
		hold(LEFT, "the monk's hit", () -> gamecanvas.playerpower == 2);
		walkTo(20 * 16 + 8);
		hold(UP, "a jump", () -> y() < 110);
		hold(LEFT, "over the deadly pit", () -> x() < 18 * 16);
		waitFor("Frunny down", () -> gamecanvas.playerjumps == 0 && gamecanvas.playerfalling == 0);
		walkTo(15 * 16);
		waitFor("the fish's hit", () -> gamecanvas.playerpower == 1);
		walkTo(8 * 16 + 8);
		waitFor("the hedgehog's hit", () -> gamecanvas.lives == 2);
		waitFor("Frunny back", () -> gamecanvas.mode == 20 && gamecanvas.playerlostlive == 0);
		// Power is full again after the lost life, so the loro's hit leaves 2 and the lives stay
		// at 2.
		walkTo(102);
		waitFor("the loro's hit", () -> gamecanvas.playerpower == 2);
		assertEquals(2, gamecanvas.lives);
	}
}
