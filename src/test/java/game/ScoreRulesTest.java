/*
 * Inserts a score straight into the table, then plays a game whose score is too low for it.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoreRulesTest extends PhoneTest {

	@Test
	public void anInsertedScoreKeepsTheTableInOrderAndSix() throws Exception {
		gamecanvas.score = 2500;
		gamecanvas.playerName = "PELL   ";
		// 2500 falls between 3000 and 2000, so it takes fourth place and 500 drops out; the store
		// keeps 6 records.
		canvas.InsertScore();
		assertArrayEquals(new int[] {5000, 4000, 3000, 2500, 2000, 1000}, gamecanvas.highscorepoints);
		assertEquals("PELL    2500", TopPlayersTest.record(4));
		assertEquals("QUANTO 1000", TopPlayersTest.record(6));
		assertEquals(6, gamecanvas.HighScore.getNumRecords());
	}

	@Test
	public void aLowScoreGoesBackToTheTitleAndTheNextGameStartsAtZero() {
		startGame();
		walkTo(46 * 16 - 8);
		assertEquals("4 POW", 100, gamecanvas.score);
		hold(LEFT, "game over", () -> gamecanvas.mode == 13);
		hold(FIRE, "the title", () -> gamecanvas.mode == 10);
		// The score stays until the next game starts, which resets it to 0 with 3 lives.
		assertEquals(100, gamecanvas.score);
		startGame();
		assertEquals(0, gamecanvas.score);
		assertEquals(3, gamecanvas.lives);
	}
}
