/*
 * Drives the main menu, the hall of fame and the options screen through the Game harness. Pointer
 * moves light menu items and any key clicks at the pointer. Hall of fame entries are checked by
 * their pixel colours. Options toggle and Escape restores fullscreen, and F1 toggles the frame
 * rate. A storage written at quit can be read back from the same file.
 */
package shooting;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class MenuTest {
	@Test
	void mainMenuLightsTheItemUnderThePointerAndKeysClickThere() throws Exception {
		Game game = Game.atMenu();
		MainMenuPhase menu = (MainMenuPhase) game.top();
		// The first item, at y 290, is fully lit once the pointer is on it.
		game.move(450, 290);
		game.step(Game.SECOND / 60);
		assertEquals(1, menu.getList().get(0).getLighting());
		assertEquals(0, menu.getList().get(1).getLighting());
		game.move(450, 330);
		game.step(Game.SECOND / 4);
		// Moving away dims the item by 1 per second: 1 - 0.25 = 0.75.
		assertEquals(0.75, menu.getList().get(0).getLighting(), 1e-9);
		assertEquals(1, menu.getList().get(1).getLighting());

		// With the pointer on the practice item, a key clicks it. Escape then returns to the very
		// same menu object.
		game.key(KeyEvent.VK_X, 'x');
		assertTrue(game.top() instanceof PracticeMenuPhase);
		game.key(KeyEvent.VK_ESCAPE, (char) 27);
		assertSame(menu, game.top());
	}

	@Test
	void hallOfFameShowsTenEntriesAndTheLastPlayerInRed() throws Exception {
		Game game = Game.atMenu();
		// Zed, with 950 points, is added to the list and made the current player, so that entry is
		// drawn in red.
		Player zed = new Player("Zed");
		zed.addScore(950);
		game.main.getStorage().getHighScore().addPlayer(zed);
		game.main.setPlayer(zed);
		game.click(450, 370);
		game.step(Game.SECOND / 60);
		assertTrue(game.top() instanceof HighScorePhase);
		BufferedImage image = game.render();
		// Entry 1 ("Zed") is centred on x 170 at y 158, entries 5 to 9 in the right column.
		assertEquals(0xFFFF0000, image.getRGB(150, 160));
		assertEquals(0xFF000000, image.getRGB(170, 88));
		// 70 * 4 + 88 = 368 is the fifth row of the right column, 70 pixels per row.
		assertEquals(0xFF000000, image.getRGB(470, 70 * 4 + 88));
		// Any click leaves the hall of fame.
		game.click(10, 10);
		game.step(Game.SECOND / 60);
		assertTrue(game.top() instanceof MainMenuPhase);
	}

	@Test
	void optionsToggleWithTheirLabelsAndEscapeKeepsTheWindow() throws Exception {
		Game game = Game.atMenu();
		OptionList options = game.main.getOptions();
		// (450, 410) is the options item.
		game.click(450, 410);
		assertTrue(game.top() instanceof OptionMenuPhase);
		// "Fullscreen: Yes" has a 15th letter at x 616; "Quality: Low" has no 13th at x 584.
		BufferedImage image = game.render();
		assertEquals(0xFF000000, image.getRGB(620, 365));
		assertNotEquals(0xFF000000, image.getRGB(590, 405));
		game.click(450, 370);
		// Each click toggles one option: fullscreen at y 370, quality at y 410.
		game.click(450, 410);
		assertFalse(options.isFullscreen());
		assertTrue(options.isQuality());
		image = game.render();
		// The fullscreen label got shorter and the quality label longer, so the pixels swap.
		assertEquals(0, image.getRGB(620, 365) >>> 24);
		assertEquals(0xFF000000, image.getRGB(590, 405));

		// Save & Return with the window's mode unchanged, then Escape after a change puts the
		// option back to the window's mode.
		game.click(450, 370);
		// y 450 is Save & Return.
		game.click(450, 450);
		assertTrue(game.top() instanceof MainMenuPhase);
		game.click(450, 410);
		game.click(450, 370);
		game.key(KeyEvent.VK_ESCAPE, (char) 27);
		assertTrue(game.top() instanceof MainMenuPhase);
		// Escape after turning fullscreen off sets it back to the window's mode, which is
		// fullscreen.
		assertTrue(options.isFullscreen());
	}

	@Test
	void f1TogglesTheFrameRateAndIsNotPassedOn() throws Exception {
		Game game = Game.atMenu();
		// The pointer is on the options item, yet F1 does not open it: the key is handled before
		// the menu sees it.
		game.move(450, 410);
		game.key(KeyEvent.VK_F1);
		assertTrue(game.main.getOptions().drawFPS());
		assertTrue(game.top() instanceof MainMenuPhase);
		game.key(KeyEvent.VK_F1);
		assertFalse(game.main.getOptions().drawFPS());
	}

	@Test
	void quitSavesWhatWasChanged() throws Exception {
		Game game = Game.atMenu();
		// F1 changes an option that writeAll has to save.
		game.key(KeyEvent.VK_F1);
		Player zed = new Player("Zed");
		zed.addScore(2000);
		game.main.getStorage().getHighScore().addPlayer(zed);
		// Main.shutDown writes the storage, then ends the program.
		game.main.getStorage().writeAll();
		// A second storage on the same file reads back the option and the high score.
		PermanentStorage read = new PermanentStorage(game.main.getStorage().getFile());
		assertTrue(read.getOptions().drawFPS());
		assertEquals("Zed", read.getHighScore().getPlayer(0).getName());
	}
}
