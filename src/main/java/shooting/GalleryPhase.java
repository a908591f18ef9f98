/*
 * Drives one round of the shooting gallery: three GalleryLevel rows, an ammo count and a
 * countdown, with subclasses supplying each row's speed. Clicks move the round through
 * PRE_GAME_STATE, GAME_STATE, STATS_STATE and OLD_STATS_STATE. During play, doLogic advances the
 * rows and scores their bonuses, and running out of ammo or time switches to the stats card. The
 * 640x200 card at the bottom is rebuilt for each state, and the last click merges the best
 * statistics into storage and leaves the phase.
 */
package shooting;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public abstract class GalleryPhase extends LevelPhase {
	public GalleryPhase(Main main, int level, String name, Target[] targets) {
		super(main, level, name);
		bottomBG = new Sprite(createScoreCard(targets));
		bottomBG.setPos(0, 280);
		getMain().changeCursor(MouseCursor.CROSSHAIR);
		topBG = getFactory().get("topbg.png");
		galleryBG = getFactory().get("gallery1bg.png");
		galleryBG.setY(40);
		ammoLeft = getFactory().get("ammoleft.png");
		ammoLeft.setPos(91, 45);
		timeLeft = getFactory().get("timeleft.png");
		timeLeft.setPos(506, 45);
		
		for (int i = 0; i < 3; ++i) {
			// Row i uses speed getSpeed()[i] and height HEIGHT[i], so the subclass array needs at
			// least three entries.
			levels.add(new GalleryLevel(getSpeed()[i], HEIGHT[i], getFactory(), targets));
		}
	}
	
    private BufferedImage[] createScoreCard(Target[] targets) {
    	// Targets are laid out one per line in columns of five: the y centres run 26, 63, 100, 137
    	// and 174, and the next step to 211 passes 200 and starts a new column 200 pixels to the
    	// right, so 15 targets fill three columns.
    	BufferedImage img = new BufferedImage(640, 200, BufferedImage.TYPE_4BYTE_ABGR);
    	Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	getFactory().get("scorecardbg.png").render(g);
    	SpriteFont font = getFactory().getFont("font.png");
    	int fontHeight = font.getFontHeight();
    	
    	final int startX = 20;
    	final int startY = 26; // center of the first one
    	final int deltaX = 200;
    	final int deltaY = 37;
    	
    	int x = startX;
    	int y = startY;
    	for (Target target : targets) {
    		font.render("" + target.getScore(), x, y - fontHeight / 2, g);
    		g.drawImage(getFactory().get(target.getName()).get(), x + 28, y - 16, null);
    		font.render(target.getName(), x + 63, y - fontHeight / 2, g);
    		y += deltaY;
        	if (y > 200) {
            	x += deltaX;
            	y = startY;
            }
        }
    	
    	g.dispose();
    	// The card is wrapped in a one-element array, the form the Sprite constructor takes here.
    	BufferedImage[] arr = new BufferedImage[1];
    	arr[0] = img;
    	return arr;
    }
    
    
    public abstract float[] getSpeed();
    
    /**
     * Re-reads getSpeed() so a changed speed array reaches every row and, through setSpeed, each
     * of its groups.
     */
    public void updateSpeed() {
    	for (int i = 0; i < levels.size(); ++i) {
    		GalleryLevel level = levels.get(i);
    		level.setSpeed(getSpeed()[i]);
    	}
    }
    
    public void doLogic(long time) {
    	if (getState() == LevelState.GAME_STATE) {
    		// Elapsed time is scaled by getSpeedUp before it moves the rows, shortens the
    		// countdown and adds to the statistics, so all three stay in step.
    		long newTime = (long) (time * getSpeedUp());
	    	for (GalleryLevel level : levels) {
	    		level.doLogic(newTime);
	    		score(level.getBonus());
	    	}
	    	setTime(getTime() - newTime);
	    	getStat().addTime(newTime);
	    	// Time counts 1e9 units per displayed second, so the round ends when ammo is gone or
	    	// at most 1e9 remains, which the status shows as 1.
	    	if (getAmmo() <= 0 || getTime() <= 1e9) {
	    		showStats();
	    	}
    	}
    }
        
    /**
     * The state change means the next click goes to nonGameClick instead of shooting.
     */
    private void showStats() {
		setState(LevelState.STATS_STATE);
		setPaused(true);
    	bottomBG = new Sprite(createStatCard());
    	bottomBG.setPos(0, 280);
    }
    
    private BufferedImage[] createStatCard() {
    	BufferedImage img = new BufferedImage(640, 200, BufferedImage.TYPE_4BYTE_ABGR);
    	Graphics2D g = img.createGraphics();
    	getFactory().get("scorecardbg.png").render(g);
    	SpriteFont font = getFactory().getFont("font.png");
    	drawScorePart(g, font, 15, 15, "Click to continue", false);
    	// Each hasBetter check compares against the stored old statistics and decides whether its
    	// line is highlighted.
    	if (getStat().hasBetterStat(getOldStat(), true, true, false, false)) {
    		drawScorePart(g, font, 15, 75, "New record!", true);
    	}
    	drawScorePart(g, font, 15, 135, "Points: " + getStat().getScore(), getStat().hasBetterScore(getOldStat()));
    	g.drawRect(305, 15, 30, 170);
    	font.render("R\no\nu\nn\nd\n \n" + getLevelNb(), 313, 17, g);
    	drawScorePart(g, font, 375, 15, "Shots: " + getStat().getShots(), getStat().hasBetterShots(getOldStat()));
    	drawScorePart(g, font, 375, 75, "Hits: " + getStat().getHits(), getStat().hasBetterHits(getOldStat()));
    	drawScorePart(g, font, 375, 135, "Time: " + (int)(getStat().getTime() / 1e9), getStat().hasBetterTime(getOldStat(), true));
    	g.dispose();
    	BufferedImage[] arr = new BufferedImage[1];
    	arr[0] = img;
    	return arr;
    }
    
    private BufferedImage[] createOldCard() {
    	BufferedImage img = new BufferedImage(640, 200, BufferedImage.TYPE_4BYTE_ABGR);
    	Graphics2D g = img.createGraphics();
    	getFactory().get("scorecardbg.png").render(g);
    	SpriteFont font = getFactory().getFont("font.png");
    	drawScorePart(g, font, 15, 15, "Click to continue", false);
    	drawScorePart(g, font, 15, 75, "Previous best", false);
    	drawScorePart(g, font, 15, 135, "Points: " + getOldStat().getScore(), false);
    	g.drawRect(305, 15, 30, 170);
    	font.render("R\no\nu\nn\nd\n \n" + getLevelNb(), 313, 17, g);
    	drawScorePart(g, font, 375, 15, "Shots: " + getOldStat().getShots(), false);
    	drawScorePart(g, font, 375, 75, "Hits: " + getOldStat().getHits(), false);
    	drawScorePart(g, font, 375, 135, "Time: " + (int)(getOldStat().getTime() / 1e9), false);
    	g.dispose();
    	BufferedImage[] arr = new BufferedImage[1];
    	arr[0] = img;
    	return arr;
    }

    /**
     * Each click advances one state; only the last one writes storage, saving the merged best of
     * the new and old statistics for this level number before leaving.
     */
    private void nonGameClick() {
    	switch (getState()) {
    		case PRE_GAME_STATE:
    			setState(LevelState.GAME_STATE);
    			break;
    		case STATS_STATE:
    			setState(LevelState.OLD_STATS_STATE);
    			bottomBG = new Sprite(createOldCard());
    			bottomBG.setPos(0, 280);
    			break;
    		case OLD_STATS_STATE:
    			Statistics merged = getStat().mergeBestStats(getOldStat(), true, true, false);
    			getMain().getStorage().setStat(merged, getLevelNb());
    			getMain().getStorage().writeAll();
    			finish();
    			break;
    	}	
    }
    
    public void render(Graphics2D g) {    	
		bottomBG.render(g);
		topBG.render(g);
		for (GalleryLevel level : levels) {
			level.render(g);
		}
		// The gallery background is drawn after the rows, so it covers them wherever it is opaque.
		galleryBG.render(g);
		
		renderStatus(g);

		if (isPaused() && getState() == LevelState.GAME_STATE) {
			renderOverlay(g, "Paused\nHit space to continue");
		}
		
		if (getState() == LevelState.PRE_GAME_STATE) {
			String message = "Round " + getLevelNb() + "\n";
			message += getLevelName() + "\nClick to start";
			renderOverlay(g, message);
		}
    }
	
    private void renderStatus(Graphics2D g) {
    	ammoLeft.render(g);
    	timeLeft.render(g);
    	SpriteFont font = getFactory().getFont("number.png");
    	font.render(prefix(getAmmo(), 3), 30, 44, g);
    	font.render(prefix(getMain().getPlayer().getScore(), 12), 198, 49, g);
    	font.render(prefix((int)(getTime() / 1e9), 3), 550, 44, g);
    }
	
    public final int[] HEIGHT = { 96, 160, 224 };
    
    @Override
    public void mouseClicked(MouseEvent evt) {
		click(evt.getX(), evt.getY());
	}

	/**
	 * Outside play a click only advances the state, and while paused it does nothing; otherwise it
	 * always costs one shot, even outside the gallery area.
	 */
	public void click(int x, int y) {
		if (getState() != LevelState.GAME_STATE) {
			nonGameClick();
			return;
		}
		if (isPaused()) {
			return;
		}
		shoot();
		// only shots inside the gallery area can hit a target
		if (x >= 22 && x <= 615 && y >= 95 && y <= 260) {
			// Every row is tested, and each row that reports a hit is scored with its own index.
			for (int i = 0; i < levels.size(); ++i) {
				GalleryLevel level = levels.get(i);
				Target shot = level.hit(x, y);
				if (shot != null) {
					hit(shot, i);
				}
			}
		} 
		// else ignore
	}
    
    private void shoot() {
    	setAmmo(getAmmo() - 1);
    	getStat().incShots();
    }
    
    protected void hit(Target deadThing, int level) {
		getStat().incHits();
    	// Higher rows pay more: row 0 adds 10, row 1 adds 5 and row 2 adds nothing, so a 20-point
    	// target shot on row 0 scores 30.
    	score(deadThing.getScore() + (2 - level) * 5);
		if (deadThing.isAmmoBonus()) {
			setAmmo(getAmmo() + 10);
		}
		if (deadThing.isTimeBonus()) {
			// 10000000000 is ten displayed seconds at 1e9 per second.
			setTime(getTime() + 10000000000L);
		}
    }
    
    private void score(int score) {
    	getMain().getPlayer().addScore(score);
		getStat().addScore(score);
    }
    
	@Override
	public void keyTyped(KeyEvent evt) {
		switch (evt.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				// Each finish pops one phase from Main's stack, so Escape pops two.
				finish();
				finish();
				break;
			case KeyEvent.VK_SPACE:
				if (getState() == LevelState.GAME_STATE) {
					togglePaused();
				}
				break;
			// Any other key acts as a click at the current cursor position.
			default:
				Point pos = getMain().getMouseCursor().getPosition();
				click(pos.x, pos.y);
		}
	}

	protected void setAmmo(int ammo) {
    	this.ammo = ammo;
    }
    
    public int getAmmo() {
    	return ammo;
    }
    
    protected void setTime(long time) {
    	this.time = time;
    }
    
    public long getTime() {
    	return time;
    }
    
	private Sprite bottomBG;
	private Sprite topBG;
	private Sprite galleryBG;
	private Sprite ammoLeft;
	private Sprite timeLeft; 
	
	private List<GalleryLevel> levels = new ArrayList<GalleryLevel>();
	
	private int ammo = 100;
	/**
	 * 100990000000 shows on the status as 100.
	 */
	private long time = 100990000000L;
	
}
