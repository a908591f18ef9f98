/*
 * Drives the game's run as a list of step codes, walking one entry per doLogic call. Each entry
 * either pushes a phase, records the score or finishes this phase. While a pushed phase sits above
 * it on the stack, this phase gets no logic calls, so the next step runs only once that phase has
 * left the stack.
 */
package shooting;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class LevelPusher extends GamePhase {
	public LevelPusher(Main main) {
		this(main, null, true);
	}
	
	public LevelPusher(Main main, List<Integer> levels, boolean resetPlayer) {
		this(main, levels, 1.0f, resetPlayer);
	}
	
	public LevelPusher(Main main, List<Integer> levels, float speedup, boolean resetPlayer) {
		super(main);
		
		// Swaps in a fresh placeholder player so results from an earlier run are not carried into
		// this one.
		if(resetPlayer) {
			getMain().setPlayer(new Player("You should never see this!"));
		}
		
		// With no list given, the full run is used: name entry, the three level kinds twice,
		// storing the score, the high score table, then the end.
		if(levels == null) {
			levels = new ArrayList<Integer>();
			
			levels.add(INPUT_NAME);
			
			levels.add(GALLERY_1);
			levels.add(TRAP_1);
			levels.add(DRAW_1);
			
			levels.add(GALLERY_2);
			levels.add(TRAP_2);
			levels.add(DRAW_2);
			
			levels.add(STORE_SCORE);
			levels.add(HIGH_SCORE);
			
			levels.add(END);
		}
		
		this.levels = levels;
		this.speedup = speedup;
	}
	
	/**
	 * Starts at -1 because doLogic increments before reading, so the first call reads entry 0.
	 */
	private int index = -1;
	private List<Integer> levels;
	private float speedup;
	
	public static final int GALLERY_1 = 1;
	public static final int TRAP_1 = 2;
	public static final int DRAW_1 = 3;
	public static final int GALLERY_2 = 4;
	public static final int TRAP_2 = 5;
	public static final int DRAW_2 = 6;
	/**
	 * Positive codes are levels, negative codes are steps without a level, and 0 finishes the run.
	 */
	public static final int STORE_SCORE = -1;
	public static final int HIGH_SCORE = -2;
	public static final int INPUT_NAME = -3;
	public static final int END = 0;
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
	
	@Override
	public void doLogic(long time) {
		setIndex(getIndex()+1);
		
		switch(levels.get(getIndex())) {
			case INPUT_NAME:
				pushPhase(new NamePhase(getMain()));
				break;
			
			case GALLERY_1:
				startLevelPhase(new Gallery1Phase(getMain()));
				break;
			case TRAP_1:
				startLevelPhase(new Trap1Phase(getMain()));
				break;
			case DRAW_1:
				startLevelPhase(new Draw1Phase(getMain()));
				break;
			
			case GALLERY_2:
				startLevelPhase(new Gallery2Phase(getMain()));
				break;
			case TRAP_2:
				startLevelPhase(new Trap2Phase(getMain()));
				break;
			case DRAW_2:
				startLevelPhase(new Draw2Phase(getMain()));
				break;
			
			// Pushes nothing, so the next doLogic call moves straight on to the following entry.
			case STORE_SCORE:
				getMain().getStorage().getHighScore().addPlayer(getMain().getPlayer());
				break;
			case HIGH_SCORE:
				pushPhase(new HighScorePhase(getMain()));
				break;
			
			case END:
				finish();
				break;
			default:
				System.err.println("Level is not kown by the Pusher!");
				break;
		}
	}
	
	/**
	 * Applies the run's speedup before pushing, so the level starts at that rate.
	 */
	public void startLevelPhase(LevelPhase phase) {
		phase.setSpeedUp(speedup);
		pushPhase(phase);
	}

	@Override
	public void render(Graphics2D g) {
		
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		
	}

	@Override
	public void keyTyped(KeyEvent evt) {
		
	}
}
