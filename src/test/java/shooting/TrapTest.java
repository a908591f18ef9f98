/*
 * Plays double trap, practice level 5, with 20 bullets, shooting at a pigeon found by its colour,
 * then playing the rest out with misses and checking the stored best. A lone TrapRound is also
 * stepped by hand. That test checks that the trap house takes the shot, that a hit pays 250 plus a
 * time bonus, and the order FLYING, POST_ACTION, FINISHED.
 */
package shooting;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;

import org.junit.jupiter.api.Test;

class TrapTest {
	@Test
	void doubleTrapPlaysTenRoundsAndStoresItsOwnBest() throws Exception {
		Game game = Game.atMenu();
		TrapPhase level = (TrapPhase) GalleryTest.practice(game, 5);
		assertEquals(5, level.getLevelNb());
		assertEquals(20, level.getAmmo());
		// The first click moves the level to BETWEEN_ROUNDS_STATE and the second starts the round.
		game.click(600, 100);
		assertEquals(LevelState.BETWEEN_ROUNDS_STATE, level.getState());
		game.click(600, 100);
		assertEquals(LevelState.GAME_STATE, level.getState());

		game.step(Game.SECOND * 2 / 5);
		// After 0.4 seconds a pigeon is on screen. The first pixel with its colour is the aim
		// point.
		Point pigeon = game.find(game.render(), "pigeon.png");
		game.click(pigeon.x, pigeon.y);
		int hits = level.getStat().getHits();
		assertTrue(hits > 0);
		// Each hit pays 250, and one shot may bring down one or both pigeons.
		assertEquals(250 * hits, game.main.getPlayer().getScore());
		assertEquals(19, level.getAmmo());
		// Steps for up to 10 seconds, until the round leaves GAME_STATE.
		for (int i = 0; i < 100 && level.getState() == LevelState.GAME_STATE; i++)
			game.step(Game.SECOND / 10);
		assertEquals(LevelState.BETWEEN_ROUNDS_STATE, level.getState());
		// A time bonus only when both pigeons fell to the one shot.
		int bonus = hits == 2 ? (int) (200 / (level.getStat().getTime() / 1e9)) : 0;
		assertEquals(250 * hits + bonus, game.main.getPlayer().getScore());

		// Pigeons never fly as high as the top bar: these shots miss.
		game.playOut(level, 630, 30);
		Statistics best = game.main.getStorage().getStat(5);
		assertEquals(hits, best.getHits());
		assertEquals(level.getStat().getShots(), best.getShots());
		assertEquals(level.getStat().getTime(), best.getTime());
		// The total time is kept with its ten rounds, the divisor of the average.
		assertEquals(10, best.getVarious());
		// Only level 5 stores stats; level 2 stays empty.
		assertEquals(new Statistics().toString(), game.main.getStorage().getStat(2).toString());
		game.step(Game.SECOND / 60);
		assertTrue(game.top() instanceof PracticeMenuPhase);
	}

	@Test
	void trapRoundScoresHitsAndTimeAndTheTrapHouseBlocksShots() throws Exception {
		Game game = Game.atMenu();
		SpriteFactory factory = game.main.getFactory();
		Statistics stat = new Statistics();
		// A one-bullet round that adds to the given stat.
		TrapRound round = new TrapRound(1, factory, stat);
		round.launch();
		// The pigeon starts behind the trap house: the shot is spent on the house.
		assertFalse(round.shoot(310, 255));
		// The shot on the house still uses up the only bullet.
		assertEquals(0, round.getBullets());
		for (int i = 0; i < 100 && round.getCurrentState() == TrapRound.State.FLYING; i++)
			round.doLogic(Game.SECOND / 10);
		assertEquals(0, round.reapScore());
		assertEquals(0, stat.getHits());

		// A new round adding to the same stat.
		round = new TrapRound(1, factory, stat);
		round.launch();
		round.doLogic(Game.SECOND * 2 / 5);
		Point pigeon = game.find(Game.render(round), "pigeon.png");
		assertTrue(round.shoot(pigeon.x, pigeon.y));
		// The bullet is spent, so the second shot fails.
		assertFalse(round.shoot(pigeon.x, pigeon.y));
		assertEquals(250, round.reapScore());
		long before = stat.getTime();
		round.doLogic(Game.SECOND / 10);
		assertEquals(TrapRound.State.POST_ACTION, round.getCurrentState());
		// The round ends at 0.4 + 0.1 = 0.5 seconds, and that time is added to the stat.
		assertEquals(Game.SECOND / 2, round.getFinalTime());
		assertEquals(before + Game.SECOND / 2, stat.getTime());
		// With every pigeon down, the bonus is 200 / 0.5 seconds = 400, so the stat holds 250 +
		// 400 = 650 from shots across both rounds.
		assertEquals(400, round.reapScore());
		assertEquals(650, stat.getScore());
		assertEquals(2, stat.getShots());
		// 1.1 seconds after POST_ACTION the round is FINISHED.
		round.doLogic(Game.SECOND * 11 / 10);
		assertEquals(TrapRound.State.FINISHED, round.getCurrentState());
	}
}
