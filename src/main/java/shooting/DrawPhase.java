package shooting;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents one of the draw shooting levels.
 * 
 */
public abstract class DrawPhase extends LevelPhase
{
	/**
	 * Gets the number of targets for this draw phase.
	 * 
	 * @return The number of targets (per round) for this draw phase.
	 * 
	 * @see #getNumTargets() getNumTargets()
	 */
	abstract public int getNumTargets();
	
	/**
	 * The number of rounds for this phase.
	 */
	public final int NUM_ROUNDS = 5;
	
	/**
	 * The current round number.
	 */
	private int roundNb = 0;
	
	/**
	 * The time for the last draw round.
	 */
	private long lastTime = 0;
	
	/**
	 * Creates a DrawPhase, with the given main object, level number and level name.
	 * 
	 * @param main - The main object to set for the new DrawPhase.
	 * 
	 * @param levelNumber - The level Number of the new DrawPhase.
	 * 
	 * @param levelName - The level name of the new DrawPhase.
	 */
	public DrawPhase(Main main, int levelNumber, String levelName)
	{
		super(main, levelNumber, levelName);
		
		// Field initializers, including the first DrawRound, have already run here. That DrawRound
		// called getNumTargets() on the subclass before its constructor body, so that method must
		// return a constant.
		bottomBG = getFactory().get("scorecardbg.png");
		bottomBG.setPos(0, 280);
		topBG = getFactory().get("topbg.png");
		background = getFactory().get("landscape.png");
		background.setPos(0, 40);
		
		ammoLeft = getFactory().get("ammoleft.png");
		ammoLeft.setPos(91, 45);
		shotTime = getFactory().get("shottime.png");
		shotTime.setPos(506, 45);
		
		// Various holds the round count, the divisor for the averages on both stat cards.
		getStat().setVarious(NUM_ROUNDS);
	}
	
	/**
	 * The current DrawRound.
	 * 
	 * @see #getNumTargets() getNumTargets()
	 * @see DrawRound#DrawRound(int, Main, Statistics) DrawRound(int, Main, Statistics)
	 */
	private DrawRound round = new DrawRound(getNumTargets(), getMain(), getStat());
	
	/**
	 * List of bullet hole decals. 
	 */
	private List<Sprite> decals = new ArrayList<Sprite>();
	
	/**
	 * The bottom background (scorecard background).
	 */
	private Sprite bottomBG;
	
	/**
	 * The top background (normal gameplay background).
	 */
	private Sprite topBG;
	
	/**
	 * The background.
	 */
	private Sprite background;
	
	/**
	 * The ammo thing.
	 */
	private Sprite ammoLeft;
	
	/**
	 * The shot time things.
	 */
	private Sprite shotTime;
	
	/**
	 * Gets the ammo left for this game.
	 * 
	 * @return The number of rounds left
	 * by adding up (remaining shots in current round) + (5 - roundNb)*(shots per round)
	 * @see DrawRound#getBullets() getBullets()
	 */
	public int getAmmo()
	{
		// Example with two targets, in round 1 with 2 bullets left: 2*(5-1)+2 = 10, the full
		// supply for five rounds.
		return getNumTargets()*(NUM_ROUNDS - roundNb) + round.getBullets();
	}
	
	/* (non-Javadoc)
	 * @see LevelPhase#doLogic(long)
	 */
	public void doLogic(long time)
	{
		// Nothing advances before the first click or while a stat card is shown.
		if(getState() == LevelState.PRE_GAME_STATE)
			return;
		if(getState() == LevelState.STATS_STATE || getState() == LevelState.OLD_STATS_STATE)
			return;
		
		// Scaled by the level speed-up, so round timing and the time score follow it.
		long newTime = (long)(time*getSpeedUp());
		
		round.doLogic(newTime);
		
		if(round.getCurrentState() == DrawRound.State.FINISHED)
		{
			// We're done with this round, updating
			lastTime = round.getFinalTime();
			getMain().getPlayer().addScore(round.reapScore());
			// roundNb counts rounds started. The first click raises it to 1, so stats appear after
			// the fifth round finishes.
			if(roundNb == NUM_ROUNDS)
				showStats();
			else
				initBetweenState();
		}
	}
	
	/**
	 * Initializes the between rounds state.
	 */
	private void initBetweenState()
	{
		// Counted before the new round is built, so getAmmo() sees the reduced number of rounds
		// still to come.
		roundNb++;
		// A fresh round brings new targets and full bullets. The decals list is kept, so holes
		// persist across rounds.
		round = new DrawRound(getNumTargets(), getMain(), getStat());
		setState(LevelState.BETWEEN_ROUNDS_STATE);
	}
	
	/**
	 * Shows the stats screen.
	 */
	private void showStats()
	{
		setState(LevelState.STATS_STATE);
		
		// Replaces the bottom background with the generated card, at the same spot.
		bottomBG = new Sprite(createStatCard());
		bottomBG.setPos(0, 280);
	}
	
	/**
	 * Creates a new stat card.
	 */
	private BufferedImage[] createStatCard()
    {	
		BufferedImage img =  new BufferedImage(640, 200, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g = img.createGraphics();
		
		Sprite bg = getFactory().get("scorecardbg.png");
		bg.render(g);
		
		SpriteFont font = getFactory().getFont("font.png");
		
		drawScorePart(g, font, 15, 15, "Click to continue", false);
		
		if(getStat().hasBetterStat(getOldStat(), false, true, true, true))
			drawScorePart(g, font, 15, 75, "New record!", true);
		
		drawScorePart(g, font, 15, 135, "Points: " + getStat().getScore(), getStat().hasBetterScore(getOldStat()));
		g.drawRect(305, 15, 30, 170);

		font.render("R\no\nu\nn\nd\n \n" + getLevelNb(), 313, 17, g);
		
		drawScorePart(g, font, 375, 15, "Hits: " + getStat().getHits(), getStat().hasBetterShots(getOldStat()));
		// Truncated to two decimals. A distance sum of 12.3456 over 5 rounds gives 2.46912, then
		// 246, then 2.46.
		float avgDist = ((int)(getStat().getDistance()/getStat().getVarious()*100))/100f;
		drawScorePart(g, font, 375, 75, "Avg. Dist: " + avgDist, getStat().hasBetterAvgDist(getOldStat()));
		
		// Nanoseconds to seconds per round. 7.5e9 over 5 rounds gives 1.5.
		float avgTime = ((int)(((double)getStat().getTime())/1000000000/getStat().getVarious()*100))/100f;
		drawScorePart(g, font, 375, 135, "Avg. Time: " + avgTime, getStat().hasBetterAvgTime(getOldStat(), false));
		
		g.dispose();
		BufferedImage[] arr = new BufferedImage[1];
		arr[0] = img;
		return arr;
    }
	
	/**
	 * Creates the old card.
	 */
	private BufferedImage[] createOldCard()
	{	
		BufferedImage img =  new BufferedImage(640, 200, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g = img.createGraphics();
		
		Sprite bg = getFactory().get("scorecardbg.png");
		bg.render(g);
		
		SpriteFont font = getFactory().getFont("font.png");
		
		drawScorePart(g, font, 15, 15, "Click to continue", false);
		
		drawScorePart(g, font, 15, 75, "Previous best", false);
		
		drawScorePart(g, font, 15, 135, "Points: " + getOldStat().getScore(), false);
		g.drawRect(305, 15, 30, 170);

		font.render("R\no\nu\nn\nd\n \n" + getLevelNb(), 313, 17, g);
		
		drawScorePart(g, font, 375, 15, "Hits: " + getOldStat().getHits(), false);
		float avgDist = ((int)(getOldStat().getDistance()/getStat().getVarious()*100.0))/100f;
		drawScorePart(g, font, 375, 75, "Avg. Dist: " + avgDist, false);
		
		float avgTime = ((int)(getOldStat().getTime()/1e9/getStat().getVarious()*100))/100f;
		drawScorePart(g, font, 375, 135, "Avg. Time: " + avgTime, false);
		
		g.dispose();
		BufferedImage[] arr = new BufferedImage[1];
		arr[0] = img;
		return arr;
	}
	
	/* (non-Javadoc)
	 * @see LevelPhase#render(Graphics2D)
	 */
	public void render(Graphics2D g)
	{
		// Holes are drawn over the targets, and both backgrounds are drawn after them, so they
		// cover the play area wherever they are opaque.
		background.render(g);
		round.render(g);
		for(Sprite hole : decals)
			hole.render(g);
		bottomBG.render(g);
		topBG.render(g);
		
		renderStatus(g);
		
		// The pause overlay shows only during play, matching where space toggles pause.
		if(isPaused() && getState() == LevelState.GAME_STATE)
			renderOverlay(g, "Paused\nHit space to continue");
		
		if(getState() == LevelState.PRE_GAME_STATE)
		{
			String message = "Round "+getLevelNb()+"\n";
			message += getLevelName() + "\nClick to start";
			renderOverlay(g, message);
		}
	}
	
	/**
	 * Render's the status of the game, i.e. the ammo, score, etc.
	 * 
	 * @param g - The Graphics2D object to use for the rendering.
	 */
	private void renderStatus(Graphics2D g)
	{
		ammoLeft.render(g);
		shotTime.render(g);
		
		SpriteFont numbers = getFactory().getFont("number.png");
		// Ammo is padded to 3 digits and the score to 12.
		numbers.render(prefix(getAmmo(), 3), 30, 44, g);
		
		numbers.render(prefix(getMain().getPlayer().getScore(), 12), 198, 49, g);
		
		// The last round's time, in seconds, shown by floatPrefix as hundredths.
		numbers.render(floatPrefix(3, (float)(lastTime/1e9)), 550, 44, g);
		
		g.setColor(Color.WHITE);
		SpriteFont font = getFactory().getFont("font.png");
		if(getState() == LevelState.BETWEEN_ROUNDS_STATE)
			drawScorePart(g, font, 30, 320, "Click when ready", true);
	}
	
	/**
	 * Prefixes a floating point number with 0's to create a new string.
	 * 
	 * @param nb - The number of characters the new string should be.
	 * 
	 * @param f - The number to be prefixed with 0's.
	 * 
	 * @return A String containing the number f, prefixed with 0's.
	 */
	private String floatPrefix(int nb, float f)
	{
		// Hundredths as digits. 1.234 gives "123", 0.05 gives "005", and 12.5 gives "1250", which
		// is too long and becomes "888".
		String result = "" + (int)(f*100);
		
		if(result.length() > nb)
			result = "888";
		
		while(result.length() < nb)
			result = "0" + result;
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see LevelPhase#mouseClicked(MouseEvent)
	 */
	public void mouseClicked(MouseEvent evt)
	{
		click(evt.getX(), evt.getY());
	}
	
	/**
	 * Called whenever the mouse is clicked.
	 * 
	 * @param x - X coordinate for the game.
	 * 
	 * @param y - Y coordinate for the game.
	 */
	public void click(int x, int y)
	{
		// Clicks advance pre-game, then between rounds, then play, then the stat card, then the
		// old card, and finally save and finish.
		switch(getState())
		{
		case PRE_GAME_STATE:
			initBetweenState();
			break;
		case GAME_STATE:
			if(!isPaused())
				shoot(x, y);
			break;
		case BETWEEN_ROUNDS_STATE:
			setState(LevelState.GAME_STATE);
			// count() acts only while the round is waiting, so extra clicks do not restart it.
			round.count();
			break;
		case STATS_STATE:
			setState(LevelState.OLD_STATS_STATE);
			bottomBG = new Sprite(createOldCard());
			bottomBG.setPos(0, 280);
			break;
		case OLD_STATS_STATE:
			// Best values are merged and written before finish(), so storage holds them when the
			// phase ends.
			Statistics merged = getStat().mergeBestStats(getOldStat(), false, true, true);
			getMain().getStorage().setStat(merged, getLevelNb());
			getMain().getStorage().writeAll();
			finish();
			break;
		}
	}
	
	/**
	 * Shoots wherever the spot (x,y) is located.
	 * 
	 * @param x - The X-Coordinate to shoot.
	 * 
	 * @param y - The Y-Coordinate to shoot.
	 * 
	 * @see DrawRound#shoot(int, int) DrawRound.shoot(int, int)
	 */
	private void shoot(int x, int y)
	{
		if(round.shoot(x, y))
		{
			// take care of the bullet hole decal
			Sprite hole = getFactory().get("bullethole.png");
			// Moving back 8 on each axis centres a 16 by 16 image on the click.
			hole.setPos(x - 8, y - 8); // this places it in the correct POSITION(tm)
			decals.add(hole);
		}
		// Reaped after every shot, hit or miss, so hit points reach the player at once. The time
		// score is reaped when the round finishes.
		getMain().getPlayer().addScore(round.reapScore());
	}
	
	/* (non-Javadoc)
	 * @see LevelPhase#keyTyped(KeyEvent)
	 */
	public void keyTyped(KeyEvent evt)
    {
		// Any key other than Escape or space acts as a click at the cursor.
		switch(evt.getKeyCode())
		{
			case KeyEvent.VK_ESCAPE:
				finish();
				finish();
				break;
			case KeyEvent.VK_SPACE:
				if(getState() == LevelState.GAME_STATE)
					togglePaused();
				break;
			default:
				Point pos = getMain().getMouseCursor().getPosition();
				
				click(pos.x, pos.y);
		}
    }
}
