/*
 * Drives the quick-draw level, practice level 3, through the Game harness. Clicks start it and
 * stepped time brings up the crosshair. A centred hit is scored, and playing the level out stores
 * its best. A second test builds a DrawRound by hand and steps it from counting through ACTION and
 * FINISHING to FINISHED, checking which shots count and how the time comes out.
 */
package shooting;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DrawTest {
	@Test
	void quickDrawScoresCloseFastHitsAndStoresItsOwnBest() throws Exception {
		Game game = Game.atMenu();
		DrawPhase level = (DrawPhase) GalleryTest.practice(game, 3);
		assertEquals(3, level.getLevelNb());
		// The first click moves the level to BETWEEN_ROUNDS_STATE. The second starts a round,
		// during which the cursor is hidden.
		game.click(600, 100);
		assertEquals(LevelState.BETWEEN_ROUNDS_STATE, level.getState());
		game.click(600, 100);
		assertNull(game.main.getMouseCursor().getCursor());
		// By 2.1 seconds the round has reached the point where shooting is allowed, and the
		// crosshair is shown.
		game.step(Game.SECOND * 21 / 10);
		assertNotNull(game.main.getMouseCursor().getCursor());
		assertEquals(MouseCursor.CROSSHAIR.getHotSpot(), game.main.getMouseCursor().getHotSpot());

		// The target's centre is at (320, 149): 250 for the hit and 4000 for the distance.
		game.click(320, 149);
		assertEquals(4250, game.main.getPlayer().getScore());
		assertEquals(4, level.getAmmo());
		game.step(Game.SECOND / 2);
		// After these 1.1 seconds the score has gained 400, which is two seconds at 200 each.
		game.step(Game.SECOND * 6 / 10);
		// 200 for each second the round took.
		assertEquals(4650, game.main.getPlayer().getScore());
		assertEquals(LevelState.BETWEEN_ROUNDS_STATE, level.getState());
		// The hit point now has the colour of the bullet hole's top-left pixel, so the hole stays
		// drawn after the round.
		int hole = game.main.getFactory().get("bullethole.png").get().getRGB(0, 0);
		assertEquals(hole, game.render().getRGB(320, 149));

		// Every later shot at (600, 100) misses, so the stored best has 1 hit out of all 5
		// bullets.
		game.playOut(level, 600, 100);
		Statistics best = game.main.getStorage().getStat(3);
		assertEquals(1, best.getHits());
		assertEquals(5, best.getShots());
		assertEquals(4650, best.getScore());
		assertEquals(level.getStat().getDistance(), best.getDistance());
		assertEquals(level.getStat().getTime(), best.getTime());
	}

	@Test
	void drawRoundIgnoresShotsOutsideActionAndAddsASecondForAMiss() throws Exception {
		Game game = Game.atMenu();
		Statistics stat = new Statistics();
		// The round starts with 2 bullets and adds to the given stat.
		DrawRound round = new DrawRound(2, game.main, stat);
		// Before count() a shot is refused.
		assertFalse(round.shoot(160, 149));
		round.count();
		round.doLogic(Game.SECOND);
		// One second after counting, a shot is still refused and costs neither a bullet nor a
		// recorded shot.
		assertFalse(round.shoot(160, 149));
		assertEquals(2, round.getBullets());
		assertEquals(0, stat.getShots());
		round.doLogic(Game.SECOND * 11 / 10);
		assertEquals(DrawRound.State.ACTION, round.getCurrentState());

		// Targets sit at x 96 and 416; 5 pixels from the first centre scores 2000 / 5.5.
		assertTrue(round.shoot(163, 153));
		// The hit is at (3, 4) from the first centre, a distance of 5. 2000 / 5.5 = 363.6 is cut
		// to 363.
		assertEquals(250 + 363, round.reapScore());
		assertFalse(round.shoot(600, 149));
		assertEquals(0, round.reapScore());
		// The miss at x 600 adds 120 to the distance total.
		assertEquals(5 + 120, stat.getDistance(), 1e-9);
		round.doLogic(Game.SECOND / 2);
		assertEquals(DrawRound.State.FINISHING, round.getCurrentState());
		// The 1.5 seconds are the 0.5 seconds spent in ACTION plus one second for the miss.
		assertEquals(Game.SECOND * 3 / 2, round.getFinalTime());
		// Finishing pays no extra score for this round.
		assertEquals(0, round.reapScore());
		assertEquals(2, stat.getShots());
		assertEquals(1, stat.getHits());
		round.doLogic(Game.SECOND * 6 / 10);
		assertEquals(DrawRound.State.FINISHED, round.getCurrentState());
	}
}
