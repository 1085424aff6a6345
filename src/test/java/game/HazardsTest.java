/*
 * From the start of level 1, the monk's hit takes power from 3 to 2 and sets Frunny flashing.
 * Going on left into the deadly pit costs a life. After the spin and the fade he is set back at
 * lastplayerxpos with full power.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HazardsTest extends PhoneTest {

	@Test
	public void aHitCostsPowerThenALifeAndFrunnyComesBackAtTheLastSafePlace() {
		startGame();
		hold(LEFT, "the monk's hit, Frunny flashing", () -> gamecanvas.playerpower == 2 && gamecanvas.playerflashing > 0);
		assertEquals(3, gamecanvas.lives);
		hold(LEFT, "a life lost in the deadly pit", () -> gamecanvas.lives == 2);
		waitFor("Frunny spinning", () -> canvas.getSpriteManipulation(gamecanvas.player) == 90);
		waitFor("the fade", () -> gamecanvas.faderypos == 112);
		waitFor("Frunny back", () -> gamecanvas.playerlostlive == 0);
		// lastplayerxpos, like playerXpos, is in thousandths of a pixel.
		assertEquals(gamecanvas.lastplayerxpos / 1000, x());
		assertEquals("right of the deadly tile", 20, x() / 16);
		assertEquals(3, gamecanvas.playerpower);
	}
}
