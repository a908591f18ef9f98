/*
 * Runs the loader from a fresh Main: the retro splash by 4 seconds, the title splash by 6 seconds,
 * and a key press that skips it. Once loading has finished, one frame brings the main menu with a
 * cursor, and a click opens practice.
 */
package shooting;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void splashesAndLoadingLeadToTheMainMenu() throws Exception {
		Game game = new Game();
		LoaderPhase loader = new LoaderPhase(game.main);
		game.main.pushPhase(loader);
		game.step(4 * Game.SECOND);
		assertEquals(loader.RETRO_SPLASH, loader.currentSplash);
		game.step(2 * Game.SECOND);
		assertEquals(loader.TITLE_SPLASH, loader.currentSplash);
		// No mouse event at all: the title splash is skipped with a key.
		game.key(KeyEvent.VK_A, 'a');
		loader.loadingThread.join();
		assertEquals(1f, loader.loadingThread.getAmountDone());
		game.render();
		// While the loader is on top no cursor is set; the next frame's menu sets one.
		assertNull(game.main.getMouseCursor().getCursor());

		game.step(Game.SECOND / 60);
		assertTrue(game.top() instanceof MainMenuPhase);
		assertNotNull(game.main.getMouseCursor().getCursor());
		game.step(Game.SECOND / 60);
		game.render();
		// 270 + 40 + 20 = 330 is the practice item.
		game.click(450, 270 + 40 + 20);
		assertTrue(game.top() instanceof PracticeMenuPhase);
	}
}
