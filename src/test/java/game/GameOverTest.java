/*
 * Earns 550 points, loses every life going left and names the new top score.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest extends PhoneTest {

	/** the name being entered (the game builds it anew each frame) */
	static String name() {
		String name = gamecanvas.playerName;
		return name.length() == 7 ? name : name();
	}

	@Test
	public void aNewTopScoreIsNamedAndSavedInItsPlace() throws Exception {
		startGame();
		walkTo(63 * 16 + 8);
		// 20 POW, a carrot and a clock at 25 each make 22 * 25 = 550.
		assertEquals("20 POW, a carrot and a clock", 550, gamecanvas.score);
		hold(LEFT, "game over", () -> gamecanvas.mode == 13);
		assertEquals(0, gamecanvas.lives);
		hold(FIRE, "NEW HIGHSCORE", () -> gamecanvas.mode == 803);
		press(UP, 3);
		assertEquals("a key held changes the letter once", 'Z', name().charAt(0));
		press(RIGHT, 3);
		assertEquals("a key held moves to the next letter only", 1, gamecanvas.arrow_x);
		int letter = gamecanvas.arrow_x;
		hold(UP, "a letter", () -> name().charAt(letter) != '.');
		frames(1);
		String name = name();
		hold(SOFT_LEFT, "the title", () -> gamecanvas.mode == 10);
		// 550 beats the lowest score, 500, so it takes record 6 and the sixth name slot while
		// record 5 keeps 1000.
		assertEquals(name + " 550", TopPlayersTest.record(6));
		assertEquals("QUANTO 1000", TopPlayersTest.record(5));
		assertEquals(name, gamecanvas.highscoreplayers[5]);
	}
}
