package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HazardsTest extends PhoneTest {

	@Test
	public void aHitCostsPowerThenALifeAndFrunnyComesBackAtTheLastSafePlace() {
		startGame();
		hold(LEFT, "the monk's hit", () -> gamecanvas.playerpower == 2);
		assertEquals(3, gamecanvas.lives);
		assertTrue("Frunny flashes", gamecanvas.playerflashing > 0);
		hold(LEFT, "the deadly tile", () -> gamecanvas.playerlostlive > 0);
		assertEquals(2, gamecanvas.lives);
		waitFor("Frunny spinning", () -> canvas.getSpriteManipulation(gamecanvas.player) == 90);
		waitFor("the fade", () -> gamecanvas.faderypos == 112);
		waitFor("Frunny back", () -> gamecanvas.playerlostlive == 0);
		assertEquals(gamecanvas.lastplayerxpos / 1000, x());
		assertEquals("right of the deadly tile", 20, x() / 16);
		assertEquals(3, gamecanvas.playerpower);
	}
}
