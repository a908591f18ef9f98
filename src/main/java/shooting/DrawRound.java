package shooting;

import java.awt.AWTException;
import java.awt.Graphics2D;
import java.awt.Robot;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a round of draw shooting. Has a number of targets that
 * can differ from round to round.
 * 
 */
public class DrawRound
{
	/**
	 * The main object this DrawRound knows about.
	 */
	private Main main;
	
	/**
	 * The statistics object this DrawRound knows about.
	 */
	public final Statistics STAT;
	
	/**
	 * The bot used to move the mouse cursor.
	 */
	private Robot bot;
	
	/**
	 * The possible states of a DrawRound.
	 */
	public enum State
	{
		/**
		 * WAITING lasts until count(), COUNTDOWN lasts 2 s, ACTION lasts until the bullets run
		 * out, FINISHING lasts until the timer passes 1 s, and FINISHED is read by DrawPhase.
		 */
		WAITING_FOR_COUNTDOWN, COUNTDOWN, ACTION, FINISHING, FINISHED
	}

	/**
	 * The current state of this DrawRound.
	 */
	private State currentState = State.WAITING_FOR_COUNTDOWN;

	/**
	 * Sets the current state of this DrawRound.
	 * 
	 * @param currentState - The new current state.
	 * 
	 * @see #getCurrentState() getCurrentState()
	 */
	protected void setCurrentState(State currentState)
	{
		this.currentState = currentState;
	}

	/**
	 * Gets the current state of this DrawRound.
	 * 
	 * @return The current state of this DrawRound.
	 * 
	 * @see #setCurrentState(State) setCurrentState(State)
	 */
	public State getCurrentState()
	{
		return currentState;
	}
	
	/**
	 * Gets the time at the end of the round.
	 * 
	 * @return The time at the end of this round.
	 */
	public long getFinalTime()
	{
		return finalTime;
	}

	/**
	 * The time since the mouse was moved to action position.
	 */
	private long time = 0;
	
	/**
	 * The time at the end of this round, calculated and set when
	 * the bullets run out.
	 */
	private long finalTime = 0;
	
	/**
	 * Gets the number of targets for this DrawRound.
	 * 
	 * @see DrawTarget DrawTarget
	 */
	public int getNumTargets()
	{
		return targets.size();
	}

	/**
	 * The targets for this DrawRound.
	 */
	private List<DrawTarget> targets = new ArrayList<DrawTarget>();

	/**
	 * The hits of this DrawRound.
	 */
	private int hits = 0;

	/**
	 * The countdown light for this DrawRound.
	 */
	private CountdownLight light;
	
	/**
	 * The number of bullets remaining in this round.
	 */
	private int bullets;
	
	/**
	 * Sets the number of bullets remaining for this round.
	 * 
	 * @param bullets - The new number of bullets.
	 * 
	 * @see #getBullets() getBullets()
	 * @see #shoot(int, int) shoot(int, int)
	 */
	public void setBullets(int bullets)
	{
		this.bullets = bullets;
	}
	
	/**
	 * Gets the number of bullets remaining for this round.
	 * 
	 * @return The number of bullets remaining for this round.
	 * 
	 * @see #setBullets(int) setBullets(int)
	 * @see #shoot(int, int) shoot(int, int)
	 */
	public int getBullets()
	{
		return bullets;
	}

	/**
	 * Sets up the number of targets for this round.
	 * 
	 * @param numTargets - Number of targets there should be in this round.
	 * 
	 * @see #getNumTargets() getNumTargets()
	 */
	public DrawRound(int numTargets, Main main, Statistics stat)
	{
		this.main = main;
		
		for (int i = 0; i < numTargets; i++)
		{
			// Places each target in the middle of its slot, minus 64. With 2 targets, x is 96 and
			// 416. With 1 target, x is 256.
			int x = ((2 * i) + 1) * 640 / (2 * numTargets) - 64;
			targets.add(new DrawTarget(main.getFactory().get("bullseye.png"),
					x, 80));
		}
		
		// One bullet per target, so any miss leaves a target standing.
		setBullets(getNumTargets());
		
		STAT = stat;

		// Starts above the view at y -100, and show() brings it down.
		light = new CountdownLight(main.getFactory().get("light.png"), 30f, -100f);
		light.show();
		
		try
        {
	        // If the Robot cannot be created, bot stays null and the cursor jump is skipped.
	        bot = new Robot();
        }
        catch (AWTException e)
        {
        	System.err.println("Robot troubles! Trying to continue...");
	        e.printStackTrace();
        }
	}

	/**
	 * Does the required logic for the stuff contained by this DrawRound.
	 * 
	 * @param time - Time that has elapsed since the last frame, in nanoseconds.
	 */
	public void doLogic(long time)
	{
		light.doLogic(time);
		if (getCurrentState() == State.COUNTDOWN
				|| getCurrentState() == State.ACTION || getCurrentState() == State.FINISHING)
			this.time += time;

		// 2e9 ns is a 2 s countdown. The timer resets when ACTION starts, so the final time counts
		// from the cursor jump.
		if (getCurrentState() == State.COUNTDOWN && this.time > 2e9)
		{
			currentState = State.ACTION;
			if (bot != null)
				bot.mouseMove(320, 290);
            main.changeCursor(MouseCursor.CROSSHAIR);
			this.time = 0;
		}
		if (getCurrentState() == State.ACTION )
		{
			if(getBullets()<=0)
			{
				// Adds one second if any target is left standing.
				finalTime = this.time;
				if(!allShot())
					finalTime += 1000000000L;
				STAT.addTime(finalTime);
				addScoreByTime(finalTime);
				currentState = State.FINISHING;
				light.remove();
			}
		}
		// The timer keeps running from the start of ACTION. If shooting took over 1 s, FINISHED
		// comes on the next frame.
		if (getCurrentState() == State.FINISHING && this.time > 1000000000)
			currentState = State.FINISHED;
		
	}

	/**
	 * Renders the stuff in this DrawRound.
	 */
	public void render(Graphics2D g)
	{
		for (DrawTarget target : targets)
			target.render(g);

		light.render(g);
	}
	
	/**
	 * Shoot at the target(s) at the given point.
	 * 
	 * @param x - X coordinate to shoot.
	 * 
	 * @param y - Y coordinate to shoot.
	 * 
	 * @return Whether a target was hit or not.
	 * 
	 * @see DrawTarget DrawTarget
	 */
	public boolean shoot(int x, int y)
	{
		// No ammo shot
		if(getBullets() <= 0)
			return false;
		
		// Calculate distance and increase stat's shots
		if (currentState != State.ACTION)
			return false;
		// The bullet is spent before any hit test, so misses use ammo too.
		setBullets(getBullets()-1);
		STAT.incShots();
		
		// Shooting the light marks it dead but adds no hit or score.
		light.hit(x, y);

		boolean anyHit = false;
		// The distance recorded is to the nearest centre among all targets, dead or alive,
		// including one just hit.
		double minDist = 1000;
		
		for (DrawTarget target : targets)
		{
			if (!target.isDead())
			{
				if (target.hit(x, y))
				{
					hit(x, y, target);
					anyHit = true;
				}
			}
			double distance = target.getDistFromCenter(x, y);
			if(distance < minDist)
				minDist = distance;
		}
		STAT.addDistance(minDist);
		
		return anyHit;
	}

	/**
	 * Called whenever a shot hits a target. Takes care of the internal bookkeeping.
	 * 
	 * @param x - The X-Coordinate of the shot.
	 * 
	 * @param y - The Y-Coordinate of the shot.
	 * 
	 * @see DrawTarget DrawTarget
	 */
	private void hit(int x, int y, DrawTarget target)
	{
		hits++;
		STAT.incHits();
		// Each hit scores 250 plus the distance score.
		addScore(250);
		addScoreByDistance(x, y, target);
	}
	
	/**
	 * Gets the score for this DrawRound so far and gets rid of it
	 * from this round (updates this object but not outer Player's)
	 * 
	 * @return The score for this DrawRound.
	 */
	public int reapScore()
	{
		int tmpScore = score;
		// Cleared so each point is handed out once. It is also added to STAT here.
		score = 0;
		STAT.addScore(tmpScore);
		return tmpScore;
	}

	/**
	 * Adds a given score to this round's score.
	 * 
	 * @param score The score to add.
	 */
	public void addScore(int score)
	{
		this.score += score;
	}

	/**
	 * This DrawRound's score.
	 */
	private int score = 0;
	
	/**
	 * Adds a score depending on the time since the light was set to action mode.
	 * 
	 * @param time - The time elapsed since the light was set to action mode.
	 */
	public void addScoreByTime(long time)
	{
		// 0.5 s gives 400 and 2 s gives 100. The score is added only when every target fell.
		double increase = 200 / (time / 1e9);
		if(allShot())
			addScore((int)increase);
	}

	/**
	 * Adds a score depending on the distance from the center of the target.
	 */
	public void addScoreByDistance(int x, int y, DrawTarget target)
	{
		double distance = target.getDistFromCenter(x, y);
		// A distance of 0 gives 4000, 9.5 gives 200, and 19.5 gives 100.
		addScore((int)(2000.0/(distance+0.5)));
	}
	
	/**
	 * Checks to see if all of the targets in this DrawRound have been shot.
	 * 
	 * @return True if all targets have been shot, false otherwise.
	 * 
	 * @see DrawTarget DrawTarget
	 */
	private boolean allShot()
	{
		boolean result = true;
		for(DrawTarget target : targets)
			if(!target.isDead())
				result = false;
		return result;
	}
	
	/**
	 * Tells the CountdownLight to start its countdown.
	 * 
	 * @see CountdownLight#startCountDown() CountdownLight.startCountDown()
	 */
	public void count()
	{
		// Acts only from WAITING_FOR_COUNTDOWN, so repeat calls do nothing.
		if(getCurrentState() == State.WAITING_FOR_COUNTDOWN)
		{
			setCurrentState(State.COUNTDOWN);
			light.startCountDown();
			// The cursor stays cleared until ACTION sets the crosshair.
			main.changeCursor(null);
		}
	}
}
