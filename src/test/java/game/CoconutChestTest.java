/*
 * Plays level 1 so that the coconut from the palm in column 69 bursts the chest four columns on,
 * collecting a map piece. The score rises by 50 for the catch, 150 for the chest and 50 for the
 * map piece, 250 in all.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoconutChestTest extends PhoneTest {

	@Test
	public void aCoconutFromAPalmBurstsAChestAndItsMapPieceIsCollected() {
		startGame();
		// The diving suit stays lying out here, and this test checks that it is collected only
		// once the chest bursts.
		burstChest(74); // the diving suit, left lying
		walkTo(68 * 16);
		// 69 * 16 + 8 = 1112, the middle of the palm's column, reached by a walk to the right from
		// column 68.
		walkTo(69 * 16 + 8);
		int score = gamecanvas.score;
		hold(UP, "the coconut caught for 50", () -> gamecanvas.coconut_status == 3 && gamecanvas.score == score + 50);
		// The palm's tile in row 6 reads 80 once its coconut is taken, so it gives no second one.
		assertEquals("one coconut a palm", 80, mask(69, 6));
		waitFor("Frunny on the floor", () -> gamecanvas.playerjumps == 0);
		int chest = sprite(100);
		hold(FIRE, "the coconut thrown", () -> gamecanvas.coconut_status == 4);
		// 200 is 50 for the catch plus 150 for the chest.
		waitFor("the chest burst for 150", () -> canvas.getHide(chest) == 0 && gamecanvas.score == score + 200);
		assertEquals("the diving suit left lying is collected", 1, gamecanvas.has_mask);
		assertEquals("no map piece yet", 0, gamecanvas.map);
		closeInfoBox();
		waitFor("the extra out of the chest", () -> canvas.getHide(gamecanvas.extra) == 1 && gamecanvas.extrajumpspeed >= 4500);
		assertEquals("a map piece", 24, canvas.getSpriteAnim(gamecanvas.extra));
		hold(RIGHT, "the map piece collected", () -> gamecanvas.map == 1);
		// 50 + 150 + 50 for the map piece gives 250.
		assertEquals(score + 250, gamecanvas.score);
		assertEquals("the map's info box", 1, gamecanvas.infoboxmode);
		hold(FIRE, "the info box closed", () -> gamecanvas.infoboxmode == 0);
	}
}
