/*
 * Checks the EQUIP FRUNNY box at the phone cell by column 94. An item not owned is refused, and
 * the glove breaks the wall in column 95. A jump on the switch clears the walls in column 99, and
 * the heli cap flies but not under the wall overhead. tap and equipBox drive the box one key at a
 * time.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EquipmentRulesTest extends PhoneTest {

	/** one key in the equip box, which takes a key a frame */
	static void tap(int key) {
		frames(1);
		hold(key, "the key taken", () -> gamecanvas.keypressed == 0);
		frames(1);
	}

	/** at the phone cell before the glove's wall: EQUIP FRUNNY, the cursor on that item */
	static void equipBox(int item) {
		walkTo(94 * 16 + 8);
		hold(STAR, "EQUIP FRUNNY", () -> gamecanvas.infoboxmode == 100);
		while (gamecanvas.ecur < item) // a tap can come between the box's reading of the keys and their clearing
			tap(RIGHT);
	}

	@Test
	public void onlyItemsOwnedTheGloveForItsWallTheSwitchForItsWallsAndTheHeliCapFlies() {
		startGame();
		openChest(69);
		openChest(74);
		walkTo(80 * 16 + 2);
		closeInfoBox();
		walkTo(86 * 16 + 4);
		hold(UP, "a jump out of the pool", () -> y() < 130);
		hold(RIGHT, "the far bank", () -> x() >= 88 * 16);
		openChest(89);
		assertEquals("the boxing glove", 1, gamecanvas.has_box);

		walkTo(94 * 16 + 8);
		canvas.keyPressed(FIRE);
		frames(3);
		press(RIGHT, 5);
		// 95 * 16 - 5 = 1515: Frunny's middle stays more than 5 pixels short of column 95.
		assertTrue("the wall stops Frunny", x() < 95 * 16 - 5);
		assertEquals("no glove, no break", 112, mask(95, 9));
		equipBox(1);
		tap(SOFT_LEFT);
		assertEquals("no heli cap owned", 0, gamecanvas.frunnystatus);
		assertEquals(100, gamecanvas.infoboxmode);
		// One step right of the heli cap is the owned glove, whose status is 3.
		tap(RIGHT);
		tap(SOFT_LEFT);
		assertEquals("the glove on", 3, gamecanvas.frunnystatus);
		hold(FIRE, "the wall broken", () -> mask(95, 9) == 80);

		walkTo(97 * 16 + 8);
		assertEquals(124, mask(99, 9));
		// The jump is held until jumpspeed turns positive past its top, so he comes down on the
		// switch.
		hold(UP, "a jump on the switch", () -> gamecanvas.playerjumps == 1 && gamecanvas.jumpspeed > 0);
		waitFor("the switch's walls gone", () -> mask(99, 0) == 80 && mask(99, 9) == 80);
		equipBox(0);
		tap(SOFT_RIGHT);
		assertEquals("the glove off", 0, gamecanvas.frunnystatus);

		openChest(101);
		equipBox(1);
		tap(SOFT_LEFT);
		assertEquals("the heli cap on", 2, gamecanvas.frunnystatus);
		int floor = y();
		walkTo(95 * 16 + 8);
		press(UP, 30);
		// Under the glove's wall at column 95 he rises less than 40 pixels. One column left, with
		// nothing overhead, he gets higher.
		assertTrue("the glove's wall overhead stops the heli cap at " + y(), y() > floor - 40);
		walkTo(94 * 16 + 8);
		hold(UP, "Frunny flying", () -> y() < floor - 40);
		// The tank starts full at 100000, so any flight lowers it.
		assertTrue("fuel used", gamecanvas.fuel < 100000);
	}
}
