/*
 * Walks right through level 1's pickups. Each POW gives 25 and clears its tile, and the carrot
 * gives 25 and power 4. The clock gives 25, adds time and refuels. The info point at column 80
 * shows its hint once.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PickupsTest extends PhoneTest {

	@Test
	public void powCarrotClockFuelAndAnInfoPoint() {
		startGame();
		walkTo(42 * 16 + 8);
		assertEquals("a POW", 25, gamecanvas.score);
		assertEquals("the POW taken", 80, mask(42, 9));
		walkTo(62 * 16 + 8);
		// 20 POW at 25 plus the carrot's 25 make 21 * 25 = 525.
		assertEquals("20 POW and a carrot", 21 * 25, gamecanvas.score);
		assertEquals("the carrot's power", 4, gamecanvas.playerpower);
		gamecanvas.fuel = 1000; // as after a flight with the heli cap
		walkTo(64 * 16 + 8);
		assertEquals("and a clock", 22 * 25, gamecanvas.score);
		assertTrue("the clock's time", gamecanvas.gametime > 150);
		assertEquals("refuelled", 100000, gamecanvas.fuel);
		walkTo(80 * 16 + 2);
		waitFor("the hint", () -> gamecanvas.infoboxmode == 14);
		frames(5);
		// While the hint is open the game holds Frunny where he stopped.
		assertEquals("the game waits", 80 * 16 + 2, x(), 3);
		hold(FIRE, "the hint closed", () -> gamecanvas.infoboxmode == 0);
		assertEquals("one hint an info point", 80, mask(80, 9));
	}
}
