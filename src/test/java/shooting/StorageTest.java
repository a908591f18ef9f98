/*
 * Checks that a new PermanentStorage creates its file with default options and high scores, and
 * that stats, options and a high score saved with writeAll come back from a second storage on the
 * same file.
 */
package shooting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageTest {
	@Test
	void createsDefaultsThenReadsBackWhatWasWritten(@TempDir Path dir) {
		String file = dir.resolve("stuff").toString();
		PermanentStorage storage = new PermanentStorage(file);
		assertTrue(new File(file).exists());
		assertEquals(new OptionList().toString(), storage.getOptions().toString());
		assertEquals(HighScoreList.createSequence(), storage.getHighScore().toString());

		// Only level 3 is set, so level 4 reads back as an empty record.
		storage.setStat(new Statistics("120;14;10;35000000000;2.5;10"), 3);
		storage.getOptions().setQuality(true);
		Player player = new Player("Zoë");
		player.addScore(550);
		storage.getHighScore().addPlayer(player);
		storage.writeAll();

		PermanentStorage read = new PermanentStorage(file);
		assertEquals("120;14;10;35000000000;2.5;10", read.getStat(3).toString());
		assertEquals(new Statistics().toString(), read.getStat(4).toString());
		assertTrue(read.getOptions().isQuality());
		// Written in the platform charset, and read back in it.
		assertEquals(new String("Zoë".getBytes()), read.getHighScore().getPlayer(5).getName());
		// 550 puts the player at index 5 of the list.
		assertEquals(550, read.getHighScore().getPlayer(5).getScore());
	}
}
