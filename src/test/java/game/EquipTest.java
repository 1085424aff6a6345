/*
 * Takes the diving suit from the chest by palm 74 and puts it on through the EQUIP FRUNNY box at
 * the phone cell by column 81. It then checks that the air drains slowly under water.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EquipTest extends PhoneTest {

	@Test
	public void theDivingSuitFromAChestIsPutOnAtAPhoneCellAndSavesAir() {
		startGame();
		openChest(69);
		openChest(74);
		assertEquals("the diving suit", 1, gamecanvas.has_mask);
		walkTo(80 * 16 + 2);
		closeInfoBox();
		walkTo(81 * 16 + 8);
		hold(STAR, "EQUIP FRUNNY", () -> gamecanvas.infoboxmode == 100);
		// SOFT_LEFT puts on the item under the cursor; frunnystatus 1 is the suit.
		hold(SOFT_LEFT, "the suit on, the box closed", () -> gamecanvas.frunnystatus == 1 && gamecanvas.infoboxmode == 0);
		walkTo(83 * 16 + 8);
		waitFor("Frunny under water", () -> gamecanvas.inwater == 1 && gamecanvas.playerfalling == 0);
		int air = gamecanvas.air;
		frames(10);
		// Ten frames may use at most 1200 of the air.
		assertTrue("a tenth of the air used", air - gamecanvas.air <= 1200);
	}
}
