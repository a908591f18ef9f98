/*
 * Shows the stored high score list as two columns of five names and scores, draws the current
 * player's entry in red, and leaves on any click or key.
 */
package shooting;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class HighScorePhase extends GamePhase {
	public HighScorePhase(Main main) {
		super(main);
	}

	public void doLogic(long time) { }

	public void render(Graphics2D g) {
		bg.render(g);
		font.setColor(Color.BLACK);
		for (int i = 0; i < HighScoreList.NUM_ENTRIES; ++i) {
			// Entry i sits in column i/5 and row i%5; for example, i = 7 gives a box at x 345, y
			// 220.
			Rectangle rect = new Rectangle(45 + (i / 5) * 300, 70 * (i % 5) + 80, 250, 60);
			Player player = list.getPlayer(i);
			// Players are compared by reference, so only the player object captured at
			// construction is highlighted.
			renderEntry(player, rect, player == lastPlayer, g);
		}
		String msg = "Hall of Fame";
		font.render(msg, 320 - font.getStringWidth(msg) / 2, 32, g);
	}
	
	private void renderEntry(Player player, Rectangle rect, boolean em, Graphics2D g) {
		int x = (int)(rect.getCenterX() - font.getStringWidth(player.getName()) / 2.0d);
		if (em) {
			font.setColor(Color.RED);
		}
		font.render(player.getName(), x, rect.y + 8, g);
		if (em) {
			// The colour is reset so the score and later entries stay black.
			font.setColor(Color.BLACK);
		}
		// compute displaced center first
		x = (int)(rect.getCenterX() - font.getStringWidth(player.getScore() + "") / 2.0d);
		font.render(player.getScore() + "", x, rect.y + 5 + font.getFontHeight(), g);
	}
		
	public void mouseClicked(MouseEvent evt) {
		finish();
	}

	public void keyTyped(KeyEvent evt) {
		finish();
	}
	
	/**
	 * These initializers can call getMain because super(main) has already stored it.
	 */
	private Player lastPlayer = getMain().getPlayer();
	private HighScoreList list = getMain().getStorage().getHighScore();

	private SpriteFont font = getFactory().getFont("font.png");
	private Sprite bg = getFactory().get("highscorebg.png");
	
}
