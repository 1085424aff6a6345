/*
 * Without the diving suit, the air runs out at column 83 and costs a power but no life. The bubble
 * to the right refills it to 100000.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WaterTest extends PhoneTest {

	@Test
	public void underWaterTheAirRunsOutAndABubbleFillsItUp() {
		startGame();
		walkTo(80 * 16 + 2);
		closeInfoBox();
		walkTo(83 * 16 + 8);
		waitFor("Frunny under water", () -> gamecanvas.inwater == 1);
		waitFor("the air gone", () -> gamecanvas.playerpower == 2);
		assertEquals(3, gamecanvas.lives);
		hold(RIGHT, "the air bubble", () -> gamecanvas.air == 100000);
		hold(UP, "Frunny out of the water", () -> gamecanvas.inwater == 0);
	}
}
