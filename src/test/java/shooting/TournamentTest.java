/*
 * Plays the tournament from the main menu. The name entry comes first, then the six levels in
 * order with their scores summed into one player, then the high scores and the hall of fame. Other
 * tests cover name entry by keys and by the on-screen grid, its length cap, its empty-name default
 * and Escape. A hand-built LevelPusher shows that it handles one code per step, in order.
 */
package shooting;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TournamentTest {
	/** Opens the tournament from the main menu: the name entry comes first. */
	static Game nameEntry() throws Exception {
		Game game = Game.atMenu();
		// (450, 290) is the tournament item.
		game.click(450, 290);
		game.step(Game.SECOND / 60);
		assertTrue(game.top() instanceof NamePhase);
		return game;
	}

	static void type(Game game, String text) {
		// Each character is sent with its extended key code.
		for (char c : text.toCharArray())
			game.key(KeyEvent.getExtendedKeyCodeForChar(c), c);
	}

	@Test
	void runsTheSixLevelsStoresTheScoreAndShowsTheHallOfFame() throws Exception {
		Game game = nameEntry();
		type(game, "Ann");
		game.key(KeyEvent.VK_ENTER, '\n');
		Player ann = game.main.getPlayer();
		assertEquals("Ann", ann.getName());

		List<LevelPhase> levels = new ArrayList<LevelPhase>();
		// Steps for up to 20 frames. Each level that comes on top is played out with clicks at
		// (320, 149) before stepping on.
		for (int i = 0; i < 20 && !(game.top() instanceof HighScorePhase); i++) {
			game.step(Game.SECOND / 60);
			if (game.top() instanceof LevelPhase) {
				levels.add((LevelPhase) game.top());
				game.playOut(game.top(), 320, 149);
			}
		}
		int[] numbers = new int[levels.size()];
		int total = 0;
		PermanentStorage storage = game.main.getStorage();
		for (int i = 0; i < numbers.length; i++) {
			LevelPhase level = levels.get(i);
			numbers[i] = level.getLevelNb();
			total += level.getStat().getScore();
			assertEquals(level.getStat().getShots(), storage.getStat(level.getLevelNb()).getShots());
		}
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6 }, numbers);
		assertTrue(levels.get(0) instanceof Gallery1Phase && levels.get(3) instanceof Gallery2Phase);
		// Only levels 1 to 6 store stats; level 7 stays empty.
		assertEquals(new Statistics().toString(), storage.getStat(7).toString());
		// The score runs on across the levels, and lands in the high scores.
		assertSame(ann, game.main.getPlayer());
		assertEquals(total, ann.getScore());
		assertTrue(ann.getScore() > 1000);
		// The highest total puts Ann at index 0.
		assertSame(ann, storage.getHighScore().getPlayer(0));

		// Any key leaves the hall of fame.
		game.key(KeyEvent.VK_A, 'a');
		game.step(Game.SECOND / 60);
		assertTrue(game.top() instanceof MainMenuPhase);
	}

	@Test
	void nameEntryTakesKeysAndTheKeyGrid() throws Exception {
		Game game = nameEntry();
		type(game, "Bo");
		// The grid starts at (160, 260) with 16 pixel cells; 'b' is the second cell.
		game.click(160 + 16 + 8, 268);
		game.key(KeyEvent.VK_BACK_SPACE, '\b');
		type(game, "!");
		game.key(KeyEvent.VK_ENTER, '\n');
		assertEquals("Bo!", game.main.getPlayer().getName());
		game.step(Game.SECOND / 60);
		assertTrue(game.top() instanceof Gallery1Phase);
	}

	@Test
	void nameEntryRules() throws Exception {
		Game game = nameEntry();
		// Only 12 of the 14 letters are kept, and the grid's backspace removes the twelfth,
		// leaving 11.
		type(game, "abcdefghijklmn");
		// The last cell of the grid's fifth row is backspace.
		game.click(160 + 19 * 16 + 8, 260 + 4 * 16 + 8);
		game.key(KeyEvent.VK_ENTER, '\n');
		assertEquals("abcdefghijk", game.main.getPlayer().getName());

		game = nameEntry();
		// Ending the entry with no name gives "Anonymous".
		game.key(KeyEvent.VK_BACK_SPACE, '\b');
		game.click(300, 420);
		assertEquals("Anonymous", game.main.getPlayer().getName());

		game = nameEntry();
		game.key(KeyEvent.VK_ESCAPE, (char) 27);
		assertTrue(game.top() instanceof MainMenuPhase);
	}

	@Test
	void levelPusherSkipsUnknownCodesAndKeepsOrder() throws Exception {
		Game game = Game.atMenu();
		Player zed = new Player("Zed");
		zed.addScore(5000);
		game.main.setPlayer(zed);
		// 99 is not a known code.
		LevelPusher pusher = new LevelPusher(game.main, new ArrayList<Integer>(Arrays.asList(99,
			LevelPusher.STORE_SCORE, LevelPusher.HIGH_SCORE, LevelPusher.END)), false);
		game.main.pushPhase(pusher);
		// Each step handles one code: the first skips 99, the second stores the score, and the
		// third pushes the hall of fame.
		game.step(1);
		assertSame(pusher, game.top());
		game.step(1);
		assertSame(zed, game.main.getStorage().getHighScore().getPlayer(0));
		assertSame(pusher, game.top());
		game.step(1);
		assertTrue(game.top() instanceof HighScorePhase);
		// Leaving the hall of fame reaches END, which returns to the main menu.
		game.click(10, 10);
		game.step(1);
		assertTrue(game.top() instanceof MainMenuPhase);
	}
}
