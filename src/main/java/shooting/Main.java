/*
 * Starts the game and runs its loop: main builds the instance, setUp opens a 640 by 480 frame,
 * pushes the loader phase and enters an endless loop that passes elapsed nanoseconds to doLogic
 * and then draws through the frame's buffer strategy. Phases live on a stack, and only the top one
 * gets logic, rendering and input. The drawing block and the logic, render and input methods all
 * lock this instance. When a phase is popped, the one beneath it is re-initialized.
 */
package shooting;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferStrategy;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;

public class Main implements Renderable {
	public static void main(String[] args) {
		main = new Main();
		main.setUp();
	}
	
	private static Main main;
	
	/**
	 * Important sprites and fonts go to the factory here; the list includes the splash and loading
	 * images the loader phase fetches in its constructor, which runs before the loading thread
	 * starts.
	 */
	private Main() {
		factory = new SpriteFactory(getImportantSpriteList(), getFontList());
		setMouseCursor(new Mouse());
	}
	
	public List<AnimatedSpriteDescription> getImportantSpriteList() {
		List<AnimatedSpriteDescription> theList = new ArrayList<AnimatedSpriteDescription>();
		theList.add(new AnimatedSpriteDescription("thesplash.png"));
		theList.add(new AnimatedSpriteDescription("title.png"));
		theList.add(new AnimatedSpriteDescription("loading.png"));
		theList.add(new AnimatedSpriteDescription("loadingbar.png"));
		theList.add(new AnimatedSpriteDescription("pointer.png"));
		theList.add(new AnimatedSpriteDescription("crosshair.png"));
		
		return theList;
	}
	
	/**
	 * Two fonts are built: one holding only a space, minus sign and digits, and one holding
	 * letters, digits and punctuation; "font.png" is the name the level overlay looks up.
	 */
	public List<FontDescription> getFontList() {
		List<FontDescription> theList = new ArrayList<FontDescription>();
		theList.add(new FontDescription(" -0123456789", 45, "number.png"));
		
			String chars;
			
			chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
			chars += "0123456789 .,;:?!@#\"'/\\()*-+=&";
			
			theList.add(new FontDescription(chars, 63, "font.png"));
		
		return theList;
	}
	
	/**
	 * The full list of sprites that the loading thread adds to the factory.
	 *
	 * @return  The list of sprites that the factory should load.
	 */
	public List<AnimatedSpriteDescription> getFullSpriteList() {
		// Entries with a display name come first, and the rest are given by file only; the list's
		// size is the denominator of the loading progress.
		List<AnimatedSpriteDescription> theList = new ArrayList<AnimatedSpriteDescription>();
		
		theList.add(new AnimatedSpriteDescription("Beer", "beerbottle.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Candle", "candle.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Coffee Mug", "coffee.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Pin Wheel", "pinwheel.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Wheel", "wheel.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Smiley", "smiley.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Time Bonus", "time.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Ammo Bonus", "ammo.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Clay Pipe", "pipe.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Squirrel", "squirrel.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Duck", "duck.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Wine", "wine.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Soda Can", "sodacan.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Fruit", "fruit.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Heart", "heart.png", 2, 2));
		
		theList.add(new AnimatedSpriteDescription("gallery1bg.png"));
		
		theList.add(new AnimatedSpriteDescription("pigeon.png", 2, 2));
		
		theList.add(new AnimatedSpriteDescription("traphouse.png"));
		theList.add(new AnimatedSpriteDescription("traphelp.png"));
		
		theList.add(new AnimatedSpriteDescription("bullseye.png"));
		theList.add(new AnimatedSpriteDescription("landscape.png"));
		theList.add(new AnimatedSpriteDescription("bullethole.png"));
		theList.add(new AnimatedSpriteDescription("light.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Square", "square.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Bell", "bell.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Hit Me!", "hitme.png", 2, 2));		
		theList.add(new AnimatedSpriteDescription("Star", "star.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Pentagon", "pentagon.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Fractal", "mandelbrot.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Wrong", "updown.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Knot", "rings.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Ellipse", "ellipse.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Bomb", "bomb.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Spiral", "spiral.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Pac-man", "pacman.png", 2, 2));
		theList.add(new AnimatedSpriteDescription("Cone", "cone.png", 2, 2));
		
		theList.add(new AnimatedSpriteDescription("playicon.png"));
		theList.add(new AnimatedSpriteDescription("practiceicon.png"));
		theList.add(new AnimatedSpriteDescription("trophyicon.png"));
		theList.add(new AnimatedSpriteDescription("stopicon.png"));
		theList.add(new AnimatedSpriteDescription("optionicon.png"));
		theList.add(new AnimatedSpriteDescription("returnicon.png"));
		
		theList.add(new AnimatedSpriteDescription("fullscreenicon.png"));
		theList.add(new AnimatedSpriteDescription("qualityicon.png"));
		theList.add(new AnimatedSpriteDescription("slider.png", 2, 1));
		
		theList.add(new AnimatedSpriteDescription("bullseye_small.png"));
		theList.add(new AnimatedSpriteDescription("highscorebg.png"));
		theList.add(new AnimatedSpriteDescription("topbg.png"));
		theList.add(new AnimatedSpriteDescription("scorecardbg.png"));
		
		theList.add(new AnimatedSpriteDescription("ammoleft.png"));
		theList.add(new AnimatedSpriteDescription("timeleft.png"));
		theList.add(new AnimatedSpriteDescription("shottime.png"));
		
		theList.add(new AnimatedSpriteDescription("clickicon.png"));
		theList.add(new AnimatedSpriteDescription("waiticon.png"));
		theList.add(new AnimatedSpriteDescription("backspaceicon.png"));
		theList.add(new AnimatedSpriteDescription("tick.png"));
		
		return theList;
	}
	
	/**
	 * The top of the stack is the active phase; peek on an empty stack throws EmptyStackException.
	 */
	private Stack<GamePhase> stack = new Stack<GamePhase>();
	
	private MainFrame mainFrame;
	
	public void setMainFrame(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}
	
	public MainFrame getMainFrame() {
		return mainFrame;
	}
	
	private Mouse cursor;
	
	public void setMouseCursor(Mouse cursor) {
		this.cursor = cursor;
	}
	
	public Mouse getMouseCursor() {
		return cursor;
	}
	
	public FPSCounter getFPS() {
		return fps;
	}
	
	private FPSCounter fps = new FPSCounter();
	
	/**
	 * Initializes the game.
	 */
	private void setUp() {
		// Options come from storage, whose field initializer has already run, so the fullscreen
		// choice is known before the frame is created.
		setMainFrame(new MainFrame(640, 480, 16, getOptions().isFullscreen(), this));
		
		pushPhase(new LoaderPhase(this));
		
		// gameLoop never returns, so nothing placed after this call would run.
		gameLoop();
	}
	
	private void gameLoop() {
		long currentTime = System.nanoTime();
		
		long newTime;
		
		while(true) {
			newTime = System.nanoTime();
			
			// Skips the pass when no time has passed, so phases are never given a zero or negative
			// frame time.
			if(newTime - currentTime > 0) {
				doLogic(newTime - currentTime);
				
				currentTime = newTime;
				
				// Drawing holds the same lock as the input handlers, so an event cannot push or
				// pop a phase during a render.
				synchronized(this) {
					BufferStrategy strat = getMainFrame().getStrategy();
					
					
					// While the strategy is null the frame is not drawn, but logic has still
					// advanced.
					if(strat != null) {
						Graphics g = strat.getDrawGraphics();
						
						getMainFrame().render((Graphics2D) g);
						
						// The graphics are disposed before show, and show is skipped when the
						// buffer's contents were lost, so a damaged frame is not presented.
						g.dispose();
						
						if(!strat.contentsLost()) {
							strat.show();
						}
					}
				}
			}
			
			try{
				// Sleeping 1 ms on each pass keeps the loop from spinning at full CPU.
				Thread.sleep(1);
			} catch(InterruptedException exception) {
				
			}
		}
	}
	
	public synchronized void doLogic(long time) {
		getFPS().newFrame(time);
		
		// Only the top phase advances; phases below it get no logic calls until they are the top
		// again.
		stack.peek().doLogic(time);
	}
	
	public synchronized void render(Graphics2D g) {
		stack.peek().render(g);
	}

	public void renderCursor(Graphics2D g) {
		// Subtracts the hot spot so that point of the image lands on the pointer: position (100,
		// 80) with hot spot (16, 16) draws at (84, 64).
		int x = getMouseCursor().getPosition().x-getMouseCursor().getHotSpot().x;
		int y = getMouseCursor().getPosition().y-getMouseCursor().getHotSpot().y;
		
		Composite originalComposite = g.getComposite();
		
		Composite newComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f);
		
		// Draws at 75% opacity, then restores the original composite so later drawing is not
		// faded.
		g.setComposite(newComposite);
		
		g.drawImage(getMouseCursor().getCursor().get(), x, y, null);
		
		g.setComposite(originalComposite);
	}
	
	public void pushPhase(GamePhase phase) {
		stack.push(phase);
	}
	
	public void popPhase() {
		stack.pop();
		
		if(!stack.empty()) {
			// The exposed phase gets reInit before its next doLogic call.
			stack.peek().reInit();
		}
	}
	
	public SpriteFactory getFactory() {
		return factory;
	}
	
	private SpriteFactory factory;
	
	public void changeCursor(MouseCursor cursor) {
		// Null falls back to INVISIBLE, a non-null constant, so the recursion ends after one step.
		if(cursor == null) {
			changeCursor(MouseCursor.INVISIBLE);
		} else {
			// The image is looked up by the cursor's file name, so that sprite must already be in
			// the factory.
			getMouseCursor().setCursor(getFactory().get(cursor.getFile()));
			getMouseCursor().setHotSpot(cursor.getHotSpot());
		}
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public void setPlayer(Player player) {
		this.player = player;
	}
	
	private Player player;
	
	public PermanentStorage getStorage() {
		return storage;
	}
	
	private PermanentStorage storage = new PermanentStorage();
	
	public OptionList getOptions() {
		return getStorage().getOptions();
	}
	
	public void shutDown() {
		// Storage is written first, since System.exit ends the process and nothing after it runs.
		getStorage().writeAll();
		
		System.exit(0);
	}
	
	public synchronized void mousePressed(MouseEvent evt) {
		if(getMouseCursor() == null) return;
		
		try {
			// Presses are forwarded as mouseClicked; an empty stack is caught and the event is
			// dropped.
			stack.peek().mouseClicked(evt);
		} catch(EmptyStackException error) {
			
		}
	}
	
	public synchronized void mouseMoved(MouseEvent evt) {
		if(getMouseCursor() == null) return;
		
		
		// Updates the drawn cursor position before the phase sees the event.
		getMouseCursor().setPosition(evt.getPoint());
		
		
		
		try {
			stack.peek().mouseMoved(evt);
		} catch(EmptyStackException error) {
			
		}
	}
	
	public synchronized void mouseDragged(MouseEvent evt) {
		if(getMouseCursor() == null) return;
		
		getMouseCursor().setPosition(evt.getPoint());
		
		try {
			// Drags are delivered to the phase as moves, so phases need no separate drag handling.
			stack.peek().mouseMoved(evt);
		} catch(EmptyStackException error) {
			
		}
	}
	
	public synchronized void keyPressed(KeyEvent evt) {
		switch(evt.getKeyCode()) {
			case KeyEvent.VK_F1:
				// F1 toggles the FPS option and is not passed on; every other key goes to the top
				// phase's keyTyped.
				getOptions().setDrawFPS(!(getOptions().drawFPS()));
				break;
			default:
				try{
					stack.peek().keyTyped(evt);
				} catch(EmptyStackException error) {
					
				}
				break;
		}
	}
}
