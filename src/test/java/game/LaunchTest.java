/*
 * On launch the title shows level 10, 24 columns wide, behind the logo and scrolls it to the end
 * and back.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LaunchTest extends PhoneTest {

	@Test
	public void theTitleScrollsLevel10UnderTheLogo() {
		assertEquals(10, gamecanvas.textmode);
		assertEquals("level10 behind the title", 24, gamecanvas.levelbreite);
		waitFor("the logo down", () -> canvas.getSpriteYpos(gamecanvas.logo) == 20);
		// (24 - 12) * 16000 = 192000 thousandths: the scroll stops 12 columns before the level's
		// end.
		waitFor("the scroll at the level's end", () -> gamecanvas.scrollX == (24 - 12) * 16000);
		waitFor("the scroll back", () -> gamecanvas.scrollX < (24 - 12) * 16000);
	}
}
