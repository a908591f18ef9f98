/*
 * Tests the gallery levels and their parts. A practice helper opens a level through the menus as a
 * player would. Level 4 is played from its first hit through to its stored stats, and level 1
 * checks pausing and shooting with keys. Direct TargetGroup and GalleryLevel tests cover counting
 * each kill once and the penalty for a "Hit Me!" group that leaves with a target alive.
 */
package shooting;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class GalleryTest {
	/** Starts a level from the practice menu, as a player does: items are 35 pixels apart. */
	static LevelPhase practice(Game game, int level) throws Exception {
		// (450, 330) is the main menu's practice item.
		game.click(450, 330);
		// For level 4 this is 225 + 105 + 17 = 347, the middle of the fourth item.
		game.click(400, 225 + 35 * (level - 1) + 17);
		// One frame lets the pushed level reach the top of the stack.
		game.step(Game.SECOND / 60);
		return (LevelPhase) game.top();
	}

	@Test
	void bombsAndBellsScoresHitsAndStoresItsOwnBest() throws Exception {
		Game game = Game.atMenu();
		// Kept so the end of the test can show that practice play leaves the high scores
		// unchanged.
		String scores = game.main.getStorage().getHighScore().toString();
		GalleryPhase level = (GalleryPhase) practice(game, 4);
		assertEquals(4, level.getLevelNb());
		// The first click starts play, with 100 bullets.
		game.click(320, 240);
		assertEquals(LevelState.GAME_STATE, level.getState());
		assertEquals(100, level.getAmmo());

		// The top row moves left; after 2.5 s its first group is on screen.
		game.step(Game.SECOND * 5 / 2);
		BufferedImage image = game.render();
		Point point = null;
		Gallery2Target target = null;
		// Searches the top row's strip, x 22 to 615 and y 96 to 127, for each target's colour and
		// keeps the leftmost match. The click then adds the strip's offset back.
		for (Gallery2Target each : Gallery2Target.values()) {
			Point found = game.find(image.getSubimage(22, 96, 594, 32), each.getName());
			if (found != null && (point == null || found.x < point.x)) {
				point = found;
				target = each;
			}
		}
		game.click(point.x + 22, point.y + 96);
		assertEquals(1, level.getStat().getHits());
		assertEquals(1, level.getStat().getShots());
		// An ammo bonus target gives 10 bullets: 100 - 1 + 10 = 109.
		assertEquals(target.isAmmoBonus() ? 109 : 99, level.getAmmo());
		// The top row adds 10 to the target's points.
		assertEquals(target.getScore() + 10, level.getStat().getScore());
		assertEquals(level.getStat().getScore(), game.main.getPlayer().getScore());

		// Steps a second at a time, for up to 200 seconds, until the level leaves GAME_STATE.
		for (int i = 0; i < 200 && level.getState() == LevelState.GAME_STATE; i++)
			game.step(Game.SECOND);
		assertEquals(LevelState.STATS_STATE, level.getState());
		// The level time counts down, so it ends with at most a second left.
		assertTrue(level.getTime() <= Game.SECOND);
		game.click(320, 240);
		assertEquals(LevelState.OLD_STATS_STATE, level.getState());
		// The second click stores the stats under level 4 only; level 1 keeps the defaults.
		game.click(320, 240);
		assertEquals(level.getStat().getHits(), game.main.getStorage().getStat(4).getHits());
		assertEquals(level.getStat().getTime(), game.main.getStorage().getStat(4).getTime());
		assertEquals(new Statistics().toString(), game.main.getStorage().getStat(1).toString());
		// After one frame a practice level returns to the practice menu.
		game.step(Game.SECOND / 60);
		assertTrue(game.top() instanceof PracticeMenuPhase);
		assertEquals(scores, game.main.getStorage().getHighScore().toString());
	}

	@Test
	void spacePausesEscapeLeavesOtherKeysShoot() throws Exception {
		Game game = Game.atMenu();
		GalleryPhase level = (GalleryPhase) practice(game, 1);
		game.click(320, 240);
		// While paused, stepping leaves the level time unchanged.
		game.key(KeyEvent.VK_SPACE, ' ');
		long time = level.getTime();
		game.step(Game.SECOND);
		assertEquals(time, level.getTime());
		// The overlay darkens the middle of the screen, where nothing else is drawn.
		assertNotEquals(0, game.render().getRGB(149, 222) >>> 24);
		// A key that would otherwise shoot does nothing while paused, so ammo stays at 100.
		game.key(KeyEvent.VK_X, 'x');
		assertEquals(100, level.getAmmo());

		// Space again resumes play and removes the overlay, so the pixel is transparent again.
		game.key(KeyEvent.VK_SPACE, ' ');
		assertEquals(0, game.render().getRGB(149, 222) >>> 24);
		game.step(Game.SECOND);
		// Once unpaused, the time counts down by the second that was stepped.
		assertEquals(time - Game.SECOND, level.getTime());
		game.key(KeyEvent.VK_X, 'x');
		assertEquals(99, level.getAmmo());

		game.key(KeyEvent.VK_ESCAPE, (char) 27);
		assertTrue(game.top() instanceof PracticeMenuPhase);
	}

	@Test
	void targetGroupCountsEachKillOnceAndPaysItsBonusOnce() {
		// A group of two duck targets, built from two opaque 32x32 sprites at x 0 and x 100.
		TargetGroup<Gallery1Target> group = new TargetGroup<Gallery1Target>(Gallery1Target.DUCK, 2);
		Sprite first = new Sprite(new BufferedImage[] { opaque() });
		Sprite second = new Sprite(new BufferedImage[] { opaque() });
		second.setX(100);
		group.add(first);
		group.add(second);
		// (50, 5) lies between the two sprites and hits nothing.
		assertFalse(group.hit(50, 5));
		assertTrue(group.hit(5, 5));
		// A sprite that was already hit does not report a second hit.
		assertFalse(group.hit(5, 5));
		// Killing one of two members is not yet the whole group, so no bonus is paid.
		assertFalse(group.kill(first));
		assertEquals(0, group.getBonus());
		assertFalse(group.allDead());
		assertTrue(group.kill(second));
		// The 300 bonus is paid on the last kill, and a second read gives 0.
		assertEquals(300, group.getBonus());
		assertEquals(0, group.getBonus());
		assertTrue(group.allDead());
	}

	@Test
	void aHitMeGroupThatLeavesWithASurvivorCosts500() throws Exception {
		SpriteFactory factory = Game.atMenu().main.getFactory();
		Target[] targets = { Gallery2Target.HITME, Gallery2Target.AMMO };
		for (boolean shoot : new boolean[] { false, true }) {
			// Each pass builds a fresh row starting 640 pixels left of the screen, at y 96. It
			// runs 100 steps of 0.1 seconds, 10 seconds in all.
			GalleryLevel row = new GalleryLevel(-640f, 96, factory, targets);
			int rgb = factory.get("Hit Me!").get().getRGB(0, 0);
			int bonus = 0;
			for (int i = 0; i < 100; i++) {
				row.doLogic(Game.SECOND / 10);
				BufferedImage image = Game.render(row);
				// When shooting, every pixel on row y 100 that matches the "Hit Me!" colour is
				// hit.
				for (int x = 0; x < 640 && shoot; x++)
					if (image.getRGB(x, 100) == rgb)
						row.hit(x, 100);
				bonus += row.getBonus();
			}
			// Shot groups cost nothing. Unshot groups cost a whole number of 500 penalties.
			if (shoot)
				assertEquals(0, bonus);
			else
				assertTrue(bonus < 0 && bonus % 500 == 0);
		}
	}

	/**
	 * Fills a 32x32 ARGB image with the graphics' current colour, so every pixel is opaque for hit
	 * tests.
	 */
	static BufferedImage opaque() {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.fillRect(0, 0, 32, 32);
		g.dispose();
		return image;
	}
}
