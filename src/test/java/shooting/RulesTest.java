/*
 * Unit tests for the pure rules. Statistics compares records field by field and merges the best of
 * two, and HighScoreList keeps ten entries in order. OptionList parses its text, and SpriteFont
 * measures text, draws it and recolours it. SpriteFactory.splitImage cuts a sprite sheet into
 * frames. Records are written in the "score;shots;hits;time;distance;various" text form and
 * compared as strings.
 */
package shooting;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class RulesTest {
	/** score;shots;hits;time;distance;various */
	static Statistics stat(String values) {
		return new Statistics(values);
	}

	@Test
	void hasBetterStatTakesAnySingleBetterField() {
		Statistics base = stat("100;10;5;4000;20.0;5");
		// A record never beats itself.
		assertFalse(base.hasBetterStat(base, true, true, false, true));
		assertTrue(stat("0;0;6;0;0.0;5").hasBetterStat(base, false, false, false, false));
		assertTrue(stat("0;11;0;0;0.0;5").hasBetterStat(base, false, false, false, false));
		assertTrue(stat("101;0;0;0;0.0;5").hasBetterStat(base, false, false, false, false));
		// Time: higher or lower is better as asked; a zero old time is always beaten.
		assertTrue(stat("0;0;0;5000;0.0;5").hasBetterStat(base, true, true, false, false));
		assertFalse(stat("0;0;0;5000;0.0;5").hasBetterStat(base, false, false, false, false));
		assertTrue(stat("0;0;0;3000;0.0;5").hasBetterStat(base, false, false, false, false));
		// With an old time of 0, even a higher time of 9000 wins.
		assertTrue(stat("0;0;0;9000;0.0;5").hasBetterStat(stat("0;0;0;0;0.0;1"), false, false, false, false));
		// At equal times, various decides: higher wins with both flags set, lower wins with only
		// the first flag.
		assertTrue(stat("0;0;0;4000;0.0;6").hasBetterStat(base, true, true, false, false));
		assertTrue(stat("0;0;0;4000;0.0;4").hasBetterStat(base, true, false, false, false));
		// Averages divide each record by its own various.
		assertTrue(stat("0;0;0;4000;0.0;9").hasBetterStat(base, false, false, true, false));
		assertFalse(stat("0;0;0;4000;0.0;4").hasBetterStat(base, false, false, true, false));
		// With the fourth flag, distance is averaged too. 19 / 5 = 3.8 beats 20 / 5 = 4, and 30 /
		// 10 = 3 beats 4 while the time ties at 800. Without that flag, distance does not count.
		assertTrue(stat("0;0;0;4000;19.0;5").hasBetterStat(base, false, false, true, true));
		assertTrue(stat("0;0;0;8000;30.0;10").hasBetterStat(base, false, false, true, true));
		assertFalse(stat("0;0;0;4000;19.0;5").hasBetterStat(base, false, false, true, false));
	}

	@Test
	void mergeBestStatsKeepsTheBestOfEachField() {
		Statistics old = stat("100;10;5;4000;0.0;5");
		// Score, shots and hits each keep their maximum. The higher time 5000 comes with its
		// various 6.
		assertEquals("150;10;7;5000;0.0;6", stat("150;8;7;5000;0.0;6").mergeBestStats(old, true, true, false).toString());
		assertEquals("100;10;5;3000;0.0;4", stat("50;8;2;3000;0.0;4").mergeBestStats(old, false, false, false).toString());
		// Merged with an empty record, the new values stay but various comes out 1.
		assertEquals("50;8;2;3000;0.0;1", stat("50;8;2;3000;0.0;4").mergeBestStats(new Statistics(), false, false, false).toString());
		// With averages the time comes with the better run, and with that run's various.
		assertEquals("100;10;5;6000;0.0;9", stat("50;8;2;6000;0.0;9").mergeBestStats(old, false, true, true).toString());
		assertEquals("100;10;5;4000;0.0;5", stat("50;8;2;6000;0.0;7").mergeBestStats(old, false, true, true).toString());
		// A distance comes with its own run's various.
		Statistics far = stat("0;0;0;0;30.0;6");
		assertEquals(20.0, stat("0;0;0;0;20.0;5").mergeBestStats(far, false, true, true).getDistance());
		assertEquals(30.0, stat("0;0;0;0;40.0;5").mergeBestStats(far, false, true, true).getDistance());
		assertEquals(6, stat("0;0;0;0;40.0;5").mergeBestStats(far, false, true, true).getVarious());
		assertEquals("1;2;3;4;5.5;6", stat("1;2;3;4;5.5;6").toString());
	}

	@Test
	void highScoreListKeepsTenInDescendingOrder() {
		// A new list starts filled with its default entries.
		HighScoreList list = new HighScoreList();
		Player tie = new Player("Tie");
		tie.addScore(1000);
		Player low = new Player("Low");
		low.addScore(50);
		Player mid = new Player("Mid");
		mid.addScore(550);
		list.addPlayer(tie);
		list.addPlayer(low);
		list.addPlayer(mid);
		// Tie, at 1000, lands at index 1, behind the existing 1000, so equal scores go after those
		// already listed.
		assertSame(tie, list.getPlayer(1));
		assertSame(mid, list.getPlayer(6));
		assertEquals(300, list.getPlayer(9).getScore());
		assertEquals(list.toString(), new HighScoreList(list.toString()).toString());
		// Only ten entries are kept, so Low, at 50, drops off the end.
		assertFalse(list.toString().contains("Low"));
	}

	@Test
	void optionListReadsWhatItWrites() {
		assertEquals("true;false;false", new OptionList().toString());
		// "TRUE" is read as true, while "yes" and "0" are read as false.
		assertEquals("false;true;true", new OptionList("false;TRUE;true").toString());
		assertEquals("false;false;false", new OptionList("yes;no;0").toString());
	}

	@Test
	void spriteFontMeasuresAndDrawsUnknownCharactersAsItsOwn() {
		BufferedImage[] glyphs = new BufferedImage[3];
		for (int i = 0; i < glyphs.length; i++) {
			glyphs[i] = new BufferedImage(8, 10, BufferedImage.TYPE_INT_ARGB);
			glyphs[i].setRGB(0, 0, 0xFF000000 | (i + 1));
		}
		SpriteFont font = new SpriteFont("ab?", '?', glyphs);
		// The widest line, "cde", is 3 * 8 = 24. Letters the font lacks are still measured at
		// glyph width.
		assertEquals(24, font.getStringWidth("ab\ncde"));
		// A trailing newline adds no line, and an empty string still measures one line high.
		assertEquals(20, font.getStringHeight("a\nb\n"));
		assertEquals(10, font.getStringHeight(""));
		assertTrue(font.hasChar('b'));
		assertFalse(font.hasChar('x'));
		BufferedImage image = new BufferedImage(32, 20, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		// 'x' is not in the font, so it is drawn with the '?' glyph.
		font.render("bx\na", 0, 0, g);
		font.setColor(Color.RED);
		font.render("a", 16, 10, g);
		g.dispose();
		assertEquals(0xFF000002, image.getRGB(0, 0));
		assertEquals(0xFF000003, image.getRGB(8, 0));
		assertEquals(0xFF000001, image.getRGB(0, 10));
		assertEquals(0xFFFF0000, image.getRGB(16, 10));
		// The colour replaces only opaque pixels; transparent ones stay transparent.
		assertEquals(0, image.getRGB(17, 10) >>> 24);
	}

	@Test
	void splitImageNumbersFramesRowByRow() {
		BufferedImage sheet = new BufferedImage(100, 40, BufferedImage.TYPE_INT_ARGB);
		for (int row = 0; row < 2; row++)
			for (int col = 0; col < 3; col++)
				sheet.setRGB(col * 33, row * 20, 0xFF000000 | (row * 3 + col));
		// 100 / 3 gives frames 33 wide, numbered row * 3 + col.
		BufferedImage[] frames = SpriteFactory.splitImage(sheet, 2, 3);
		assertEquals(6, frames.length);
		for (int i = 0; i < 6; i++) {
			assertEquals(33, frames[i].getWidth());
			assertEquals(0xFF000000 | i, frames[i].getRGB(0, 0));
		}
	}
}
