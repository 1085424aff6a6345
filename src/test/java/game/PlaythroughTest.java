/*
 * Plays through all 20 levels, opening level 1's exit with the map piece and holding right to each
 * later exit. Every fifth level starts a new stage with its island map. The game ends at
 * CONGRATULATIONS, which must replace the GAME OVER picture over the score.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlaythroughTest extends PhoneTest {

	@Test
	public void everyLevelLoadsEachStageOpensWithItsMapAndTheLastLevelEndsTheGame() {
		String[] stages = {"CARAMEL BEACH", "PINK MOUNTAINS", "LIME HILLS", "LOBSTER COAST"};
		startGame();
		openChest(69);
		hold(LEFT, "level 1's exit", () -> gamecanvas.levelok > 0);
		for (int level = 1; level <= 19; level++) {
			// next is the index of the level that loads.
			int next = level;
			// Levels 5, 10 and 15 begin a stage, named by stages[level / 5]: level 10 gives LIME
			// HILLS.
			if (level % 5 == 0) {
				waitFor("the island map of " + stages[level / 5], () -> gamecanvas.mode == 111 && gamecanvas.level == next
						&& gamecanvas.stagename.equals(stages[next / 5]));
				hold(FIRE, "the next stage", () -> gamecanvas.mode == 11);
			}
			waitFor("level " + (level + 1), () -> gamecanvas.level == next && gamecanvas.mode == 20 && gamecanvas.faderypos == 0);
			assertEquals(stages[level / 5], gamecanvas.stagename);
			assertEquals(24, gamecanvas.levelbreite);
			hold(RIGHT, "the exit", () -> gamecanvas.levelok > 0);
		}
		waitFor("CONGRATULATIONS", () -> gamecanvas.textmode == 14);
		hold(FIRE, "the score", () -> gamecanvas.textmode == 13);
		int[] pixel = new int[1];
		waitFor("CONGRATULATIONS over the score, not GAME OVER", () -> {
			// One pixel at 30,43 of tileimage must not be the colour GAME OVER shows there; the
			// mask drops its alpha.
			gamecanvas.tileimage.getRGB(pixel, 0, 1, 30, 43, 1, 1);
			return gamecanvas.faderypos == 0 && (pixel[0] & 0xFFFFFF) != 0x323AA4;
		});
	}
}
