package shooting;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;

/**
 * This class should be extended by every level in the game. It provides basic
 * features to all levels so as to remove code from the levels itself. The level
 * state, the stats and pausing are handled through this class.
 * 
 * @see GamePhase
 */
public abstract class LevelPhase extends GamePhase {
	/**
	 * Constructor that calls super(main), {@link #setLevelNb(int)} 
	 * and {@link #setLevelName(String)}, loads the old stats and switches to the crosshair cursor.
	 * 
	 * @param main  The game's main class. Pass along.
	 * @param levelNb The level number.
	 * @param levelName The level's name.
	 * @see GamePhase
	 */
	public LevelPhase(Main main, int levelNb, String levelName) {
		super(main);
		this.setLevelNb(levelNb);
		this.setLevelName(levelName);
		
		// The level number must be set first, because the stored stats are looked up by
		// getLevelNb().
		this.oldStat = getMain().getStorage().getStat(getLevelNb());
		
		getMain().changeCursor(MouseCursor.CROSSHAIR);
	}

	/**
	 * Sets the level number.
	 * 
	 * @param levelNb The level number.
	 */
	public void setLevelNb(int levelNb) {
		this.levelNb = levelNb;
	}

	/**
	 * Gets the level number.
	 * 
	 * @return The level number.
	 */
	public int getLevelNb() {
		return levelNb;
	}
	
	/** The level number. Used in finding the stored stats. */
	private int levelNb;

	/**
	 * Sets the name of the level.
	 * 
	 * @param levelName The name of the level.
	 */
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	/**
	 * The name of the level.
	 * 
	 * @return The level name.
	 */
	public String getLevelName() {
		return levelName;
	}

	/** The name of the level. */
	private String levelName;
	
	/**
	 * Sets the stats.
	 * 
	 * @param stat  The level's stats.
	 */
	protected void setStat(Statistics stat) {
		this.stat = stat;
	}
	
	/**
	 * Gets the stats.
	 * 
	 * @return The level's stats.
	 */
	protected Statistics getStat() {
		return stat;
	}
	
	/** The level's stats. */
	private Statistics stat = new Statistics();
	
	/** 
	 * The old stats (so that the player can compare).
	 * This variable is set in the {@link #LevelPhase(Main, int, String) LevelPhase constructor}. 
	 */
	private Statistics oldStat;
	
	/**
	 * Sets the old stats.
	 * 
	 * @param oldStat  The old stats. 
	 */
	protected void setOldStat(Statistics oldStat) {
		this.oldStat = oldStat;
	}
	
	/**
	 * Gets the old stats.
	 * 
	 * @return The old stats.
	 */
	protected Statistics getOldStat() {
		return oldStat;
	}
	
	/**
	 * Precedes the string representation of input with spaces until it reaches the given length.
	 * 
	 * @param input  The number to be prefixed.
	 * @param length  The desired length of the final product.
	 * @return The prefixed number (string representation).
	 */
	protected String prefix(int input, int length) {
		// Pads on the left to right-align numbers. For example, prefix(42, 5) gives "   42". The
		// minus sign counts toward the length, and a longer number is returned unchanged.
		String result = input + "";
		while(result.length() < length) {
			result = " " + result;
		}
		return result;
	}
	
	/**
	 * Sets the level's state.
	 * 
	 * @param state  The level's state.
	 */
	public void setState(LevelState state) {
		this.state = state;
	}
	
	/**
	 * Gets the level's state.
	 * 
	 * @return The level's state.
	 */
	public LevelState getState() {
		return state;
	}
	
	/** The level's state. */
	private LevelState state = LevelState.PRE_GAME_STATE;
	
	/**
	 * Draws a fixed 250x50 box with the text 5 px in from the left, centred on the box's middle
	 * line at y+25. When em is true, the text is red only for this call.
	 */
	protected void drawScorePart(Graphics2D g, SpriteFont font, int x, int y, String mess, boolean em) {
		g.drawRect(x, y, 250, 50);
		if(em) {
			font.setColor(Color.RED);
			font.render(mess, x+5, y+25-font.getFontHeight()/2, g);
			font.setColor(null);
		} else {
			font.render(mess, x+5, y+25-font.getFontHeight()/2, g);
		}
	}
	
	/**
	 * Draws a half-transparent black box with a white border, centred on the 640x480 screen,
	 * holding each line of the string centred on x = 320.
	 */
	protected void renderOverlay(Graphics2D g, String string) {
		SpriteFont font = getFactory().getFont("font.png");
		
		String[] lines = string.split("\n");
		
		// For example, 3 lines at font height 20 give 3*20+10 = 70 px; the width is the widest
		// line plus 10.
		int height = font.getFontHeight()*lines.length+10;
		int width = 0;
		
		for(String line : lines) {
			if(font.getStringWidth(line) > width) {
				width = font.getStringWidth(line);
			}
		}
		
		width += 10;
		
		int x = (640-width)/2;
		int y = (480-height)/2;
		
		Composite originalComposite = g.getComposite();
		
		g.setColor(Color.BLACK);
		
		Composite newComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
		
		g.setComposite(newComposite);
		g.fillRect(x, y, width, height);
		// The old composite is restored before the border and text are drawn, so only the fill is
		// half-transparent.
		g.setComposite(originalComposite);
		g.setColor(Color.WHITE);
		g.drawRect(x, y, width, height);
		
		for(int i = 0; i < lines.length; i++) {
			String line = lines[i];
			font.render(line, 320-font.getStringWidth(line)/2, y+(i*font.getFontHeight())+5, g);
		}
	}
	
	public void setSpeedUp(float speedUp) {
		this.speedUp = speedUp;
	}
	
	public float getSpeedUp() {
		return speedUp;
	}
	
	private float speedUp = 1.0f;
	/**
	 * Field initializers run in order, so this starts at 1.0f. It holds the speed to restore when
	 * unpausing.
	 */
	private float speedUpCopy = speedUp;
	
	public void togglePaused() {
		setPaused(!isPaused());
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
		if(paused) {
			// Only a positive speed is saved. Pausing an already paused level then leaves the
			// saved speed intact instead of overwriting it with 0.
			if(getSpeedUp() > 0) {
				speedUpCopy = getSpeedUp();
			}
			setSpeedUp(0);
		} else {
			setSpeedUp(speedUpCopy);
		}
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	private boolean paused = false;
}
