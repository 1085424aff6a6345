/*
 * Frunny waits near x 575 for the lift, the sprite with behaviour 20. He jumps so that he lands on
 * it, then moves with it.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LiftTest extends PhoneTest {

	@Test
	public void aLiftCarriesFrunny() {
		startGame();
		walkTo(575);
		int lift = sprite(20);
		// a long jump lands some 32 frames later: jump when the lift will be overhead then
		waitFor("the lift coming", () -> canvas.getSpriteXpos(lift) == 545 && gamecanvas.sprites[lift][7] == 20
				|| canvas.getSpriteXpos(lift) == 609 && gamecanvas.sprites[lift][7] == 21);
		hold(UP, "the jump's top", () -> gamecanvas.jumpspeed > 0);
		waitFor("Frunny on the lift", () -> gamecanvas.playerONlift == lift);
		// Standing on the lift puts his y 8 + 22 = 30 above the lift's.
		assertEquals(canvas.getSpriteYpos(lift) - 8 - 22, y());
		int from = x(), liftFrom = canvas.getSpriteXpos(lift);
		frames(10);
		// Over ten frames his x moves as the lift's does, within 2 pixels.
		assertEquals("carried", canvas.getSpriteXpos(lift) - liftFrom, x() - from, 2);
	}
}
