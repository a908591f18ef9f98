/*
 * Checks the practice menu's speed slider and its log scale, the level items that start a level at
 * the chosen speed, and the Return item. Slider rules are tested on a free-standing 200-pixel
 * slider running from 0.05 to 10.
 */
package shooting;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PracticeTest {
	@Test
	void theSliderSetsTheLevelsSpeedAndReturnGoesBack() throws Exception {
		Game game = Game.atMenu();
		game.click(450, 330);
		PracticeMenuPhase practice = (PracticeMenuPhase) game.top();
		assertEquals(1f, practice.slider.getVal());
		// The slider is 200 pixels wide at the top left: three quarters of the log scale.
		game.click(150, 10);
		float speed = practice.slider.getVal();
		assertEquals(Math.pow(10, 0.75 * Math.log10(200) + Math.log10(0.05)), speed, 1e-4);

		// The second item opens level 2, which takes the slider's speed.
		game.click(400, 225 + 35 + 17);
		game.step(Game.SECOND / 60);
		TrapPhase level = (TrapPhase) game.top();
		assertEquals(speed, level.getSpeedUp());
		game.key(KeyEvent.VK_ESCAPE, (char) 27);
		assertSame(practice, game.top());
		// The seventh item, at y 225 + 210 + 17, is Return.
		game.click(400, 225 + 35 * 6 + 17);
		assertTrue(game.top() instanceof MainMenuPhase);
	}

	@Test
	void sliderRules() {
		Slider slider = new Slider(.05f, 10, 1, new Sprite(new BufferedImage[] {
			new BufferedImage(200, 20, BufferedImage.TYPE_INT_ARGB) }));
		slider.setPos(100, 50);
		// The value 1 sits at log(1 / 0.05) / log(200) = log 20 / log 200 along the bar.
		assertEquals(Math.log10(20) / Math.log10(200), slider.getFraction(1), 1e-6);
		assertEquals(0.5f, slider.getFraction(slider.getValue(0.5f)), 1e-6);
		slider.setVal(.05f);
		slider.setVal(10);
		slider.setVal(20);
		assertEquals(1f, slider.getVal());
		// (99, 60) is left of the bar and (150, 70) is below it, so neither click changes the
		// value.
		slider.click(99, 60);
		slider.click(150, 70);
		assertEquals(1f, slider.getVal());
		// x 200 is halfway along the bar, which gives the geometric mean sqrt(0.05 * 10).
		slider.click(200, 60);
		assertEquals(Math.sqrt(.05 * 10), slider.getVal(), 1e-4);
	}
}
