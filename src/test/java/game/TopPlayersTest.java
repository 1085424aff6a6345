/*
 * Checks the six scores written on the first run and that the title shows the TOP PLAYERS table.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class TopPlayersTest extends PhoneTest {

	static String record(int id) throws Exception {
		// Each record is a UTF name then an int score, and ids start at 1.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(gamecanvas.HighScore.getRecord(id)));
		return in.readUTF() + " " + in.readInt();
	}

	@Test
	public void theFirstRunWritesSixScoresAndTheTitleShowsThem() throws Exception {
		assertEquals(6, gamecanvas.HighScore.getNumRecords());
		String[] scores = {"FRUNNY 5000", "PUMMEL 4000", "BORRIK 3000", "TONWERK 2000", "QUANTO 1000", "GRIMBO 500"};
		String[] stored = new String[6];
		for (int i = 0; i < 6; i++)
			stored[i] = record(i + 1);
		assertArrayEquals(scores, stored);
		assertEquals("GRIMBO", gamecanvas.highscoreplayers[5]);
		// The table shows while titelwaiter is between 0 and 100 and the logo is hidden.
		waitFor("the TOP PLAYERS table instead of the logo", () -> gamecanvas.titelwaiter > 0 && gamecanvas.titelwaiter < 100
				&& canvas.getHide(gamecanvas.logo) == 0);
	}
}
