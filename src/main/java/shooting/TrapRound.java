package shooting;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class TrapRound implements Renderable {

	/**
	 * @param numPigeons the number of thrown pigeons
	 * @param fact the factory providing the sprites of the pigeons and the traphouse
	 * @param stat the statistics the round reports to
	 */
	public TrapRound(int numPigeons, SpriteFactory fact, Statistics stat) {
		super();
		
		for (int i = 0; i < numPigeons; i ++)  pigeons.add(new TrapPigeon(fact.get("pigeon.png")));
		trapHouse = fact.get("traphouse.png");
		trapHouse.setPos(256f, 220f);
		
		// This must come after the pigeons are added, because it gives one bullet per pigeon.
		setBullets(getNumPigeons());
		STAT = stat;
	}
	
	/**
	 * A round can be in one of the states in this enumeration.
	 */
	public enum State {
		
		/**
		 * For the players to see the setting of the round, as well as the traphouse.
		 */
		WAITING_FOR_LAUNCH,
		
		/**
		 * After launch the round is FLYING.
		 */
		FLYING,
		
		/**
		 * Once all the pigeons are dead, the round is post-action.
		 */
		POST_ACTION,
		
		/**
		 * After the post-action time has passed, the round is FINISHED.
		 */
		FINISHED;
		
	}
	
	/**
	 * Sets the state of the current round, through which the round's state is regulated.
	 * @param currentState the state a round acts in
	 */
	protected void setCurrentState(State currentState) { this.currentState = currentState;}
	/**
	 * @return the current state of the round
	 */
	public State getCurrentState() { return currentState;}
	private State currentState = State.WAITING_FOR_LAUNCH;
	
	private List<TrapPigeon> pigeons = new ArrayList<TrapPigeon>();
	
	private Sprite trapHouse;
	
	/**
	 * @return the time taken to shoot all the pigeons
	 */
	public long getFinalTime() { return finalTime;}
	
	private long time = 0l, finalTime = 0l;
	private int hits = 0;
	
	/**
	 * @return the number of thrown pigeons
	 */
	public int getNumPigeons() { return pigeons.size();}
	
	public void setBullets(int bullets) { this.bullets = bullets;}
	/**
	 * @return the number of bullets the player has in his gun
	 */
	public int getBullets() { return bullets;}
	private int bullets;

	public void doLogic(long time) {
		
		if (getCurrentState() == State.FLYING || getCurrentState()== State.POST_ACTION) {
			this.time += time;
			for (TrapPigeon pigeon : pigeons) pigeon.doLogic(time);
		}
		
		if (getCurrentState() == State.FLYING && deadMeat()) {
			finalTime = this.time;
			STAT.addTime(finalTime);
			addScoreByTime(finalTime);
			this.time = 0l;
			currentState = State.POST_ACTION;
		}
		
		// After one second
		if (getCurrentState() == State.POST_ACTION && this.time > 1000000000l) currentState = State.FINISHED;
	}
	
	public void render(Graphics2D g) {
		if (currentState == State.FLYING || currentState == State.POST_ACTION) {
			for (TrapPigeon pigeon : pigeons) pigeon.render(g);
		}
		
		// The traphouse is drawn last, so it covers the pigeons.
		trapHouse.render(g);
	}
	
	/**
	 * Checks if all pigeons are definitely dead.
	 * @return <i>true</i> if all pigeons are dead and <i>false</i> otherwise
	 */
	public boolean deadMeat() {
		boolean dead = true;
		// With no pigeons this stays true, so a launched round ends on its first tick.
		for (TrapPigeon pigeon : pigeons) if (!pigeon.isDead()) dead = false;
		return dead;
	}
	
	public boolean allShot() {
		if (hits == getNumPigeons()) return true;
		return false;
	}
	
	/**
	 * Shoots the clay pigeons and returns if any were hit by the shot.
	 * @param x the x position of the cursor
	 * @param y the y position of the cursor
	 * @return <i>true</i> on a hit, <i>false</i> otherwise
	 */
	public boolean shoot(int x, int y) {
		if (getBullets() <= 0) return false;
		setBullets(getBullets() - 1);
		STAT.incShots();
		
		// The bullet and the shot are already counted here, so a shot over the traphouse costs a
		// bullet but hits nothing, even a pigeon behind it.
		if (trapHouse.testPixelPerfectHit(x, y)) return false;
		
		boolean hit = false;
		// One shot can hit several overlapping pigeons, and each one scores 250.
		for (TrapPigeon pigeon : pigeons) {
			if (!pigeon.isDead() && pigeon.hit(x, y)) {
				hit();
				hit = true;
			}
		}
		
		return hit;
	}
	
	private void hit() {
		hits++;
		STAT.incHits();
		addScore(250);
	}
	
	public final Statistics STAT;
	
	/**
	 * Returns the collected score, resets it and records it in the statistics.
	 */
	public int reapScore() {
		int tmpScore = score;
		// Clearing the score stops the same points from being recorded twice.
		score = 0;
		STAT.addScore(tmpScore);
		return tmpScore;
	}
	
	public void addScore(int score) {
		this.score += score;
	}
	private int score = 0;
	
	public void addScoreByTime(long time) {
		final double DIVISOR = 200d;
		// Bonus is 200 divided by the seconds taken. For example, 4 seconds gives 50 points.
		double increase = DIVISOR / (time / 1000000000d);
		if (allShot()) addScore((int) increase);
	}
	
	public void launch() {
		if (getCurrentState() == State.WAITING_FOR_LAUNCH) setCurrentState(State.FLYING);
	}
}
