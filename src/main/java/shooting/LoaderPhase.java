package shooting;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This class represents the loading stage of the game. 
 * Also handles the splashes.
 */
public class LoaderPhase extends GamePhase {
	/**
	 * Creates the LoaderPhase, loads the splash images and starts
	 * the loading thread.
	 * 
	 * @param main The game's main class.
	 */
	public LoaderPhase(Main main) {
		super(main);
		
		loadImages();
		
		// The thread adds the remaining sprites to the factory while the splashes show.
		loadingThread = new LoadingThread(getFactory(), getMain().getFullSpriteList());
		
		loadingThread.start();
	}
	
	protected long time = 0;
	
	/**
	 * 1 and 2 are the splashes. Any higher value, which clicks and keys keep raising, shows the
	 * loading screen.
	 */
	protected int currentSplash = 1;
	
	protected final int RETRO_SPLASH = 1;
	protected final int TITLE_SPLASH = 2;
	
	protected Sprite retroSplash;
	protected Sprite titleSplash;
	protected Sprite loadingSplash;
	protected Sprite loadingBar;
	
	protected LoadingThread loadingThread;
	
	protected void loadImages() {
		retroSplash = getFactory().get( "thesplash.png");
		titleSplash = getFactory().get("title.png");
		loadingSplash = getFactory().get("loading.png");
		loadingBar = getFactory().get("loadingbar.png");
	}
	
	/**
	 * Advances the splashes every 5 seconds and moves on to the main menu
	 * once loading is done.
	 */
	public void doLogic(long time) {
		// The frame time arrives in nanoseconds and is kept in nanoseconds, so no part of a
		// frame is lost.
		this.time +=  time;
		
		// Each splash lasts at least 5 s; advanceSplash resets the timer.
		if(this.time > 5000000000L) {
			if(currentSplash <= TITLE_SPLASH) advanceSplash();
		}
		
		// The menu appears only after both splashes have passed and every sprite has been loaded.
		if(currentSplash > TITLE_SPLASH) {
			if(!loadingThread.isAlive()) {
				finish();
				
				pushPhase(new MainMenuPhase(getMain()));
			}
		}
	}
	
	/**
	 * Renders the current splash or the loading bar.
	 */
	public void render(Graphics2D g) {
		switch(currentSplash) {
			case RETRO_SPLASH:
				retroSplash.render(g);
			break;
				
			case TITLE_SPLASH:
				titleSplash.render(g);
			break;
			
			default:
				loadingSplash.render(g);
				
				final int x = 70;
				final int y = 368;
				
				final int height = loadingBar.get().getHeight();
				
				// The bar is cropped, not scaled. For example, a 400 px bar at 0.25 done shows its
				// left 100 px.
				final int width = Math.round(loadingBar.get().getWidth() * loadingThread.getAmountDone());
				
				g.drawImage(loadingBar.get(), x, y, x+width, y+height, 0, 0, width, height, null);
				break;
		}
	}
	
	/**
	 * Advances to the next splash.
	 */
	public void mouseClicked(MouseEvent evt) {
		advanceSplash();
	}
	
	/**
	 * Advances to the next splash or exits the application if escape was pressed.
	 */
	public void keyTyped(KeyEvent evt) {
		switch(evt.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				getMain().shutDown();
				break;
			default:
				advanceSplash();
				break;
		}
	}
	
	/**
	 * Next splash and timer reset.
	 */
	public void advanceSplash() {
		currentSplash++;
		time = 0;
	}
}
