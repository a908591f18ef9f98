/*
 * Base class for screens kept on Main's phase stack: pushPhase and finish push and pop through
 * Main, subclasses supply logic, drawing and input handling, and mouseMoved and reInit do nothing
 * by default.
 */
package shooting;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public abstract class GamePhase implements Renderable {
	public GamePhase(Main main) {
		this.main = main;
	}

	public Main getMain() {
		return main;
	}
	
	public void pushPhase(GamePhase phase) {
		main.pushPhase(phase);
	}
	
	public void finish() {
		main.popPhase();
	}
	
	public abstract void doLogic(long time);
	public abstract void render(Graphics2D g);
	public abstract void mouseClicked(MouseEvent evt);
	
	public void mouseMoved(MouseEvent evt) { }
	
	public abstract void keyTyped(KeyEvent evt);
	
	public void reInit() { }
	
	protected SpriteFactory getFactory() {
		return getMain().getFactory();
	}
	
	private Main main;
}
