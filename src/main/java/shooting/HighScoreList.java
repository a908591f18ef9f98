/*
 * Holds the hall of fame as exactly NUM_ENTRIES players in descending score order. The list is
 * stored as a "name;score;" string that toString writes and the constructor reads back, with the
 * trailing ';' dropped by split. addPlayer inserts by binary search and drops whatever falls off
 * the end.
 */
package shooting;

import java.util.ArrayList;
import java.util.List;

public class HighScoreList {
	public HighScoreList(String scores) {
		String[] splitted = scores.split(";");
		// The input needs at least NUM_ENTRIES name and score pairs with numeric scores; a name
		// containing ';' shifts every later field.
		for (int i = 0; i < 2 * NUM_ENTRIES; i += 2) {
			Player current = new Player(splitted[i]);
			current.addScore(Integer.parseInt(splitted[i + 1]));
			this.scores.add(current);
		}
	}
	
	public HighScoreList() {
		this(createSequence());
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (Player current : scores) {
			builder.append(current.getName());
			builder.append(';');
			builder.append(current.getScore());
			builder.append(';');
		}
		
		return builder.toString();
	}
	
	public static String createSequence() {
		StringBuilder builder = new StringBuilder();
		for (int i = NUM_ENTRIES; i > 0; --i) {
			builder.append("Anonymous");
			builder.append(';');
			builder.append(100 * i);
			builder.append(';');
		}
		
		return builder.toString();
	}
	
	public void addPlayer(Player player) {
		int index = getIndex(player);
		scores.add(index, player);
		// A score below every entry lands at index NUM_ENTRIES and is removed at once.
		scores.remove(NUM_ENTRIES); // FIXME: Not as efficent as could be done
	}
	
	public Player getPlayer(int index) {
		return scores.get(index);
	}
	
	private int getIndex(Player player) {
		int score = player.getScore();
		return binarySearch(score, 0, 9);
	}
	
	private int binarySearch(int score, int first, int last) {
		int middleIndex = (last + first) / 2;
		// Example with the default scores 1000 down to 100 and a new score of 550: the ranges go
		// 0-9, 5-9, 5-6 and 5-4, returning 5, just after 600.
		if (first > last)
			return first;
		else if (getPlayer(middleIndex).getScore() > score)
			return binarySearch(score, middleIndex + 1, last);
		else if (getPlayer(middleIndex).getScore() < score)
			return binarySearch(score, first, middleIndex - 1);
		return middleIndex + 1; // if they're the same, we can safely put it at the next index
	}
	
	protected List<Player> scores = new ArrayList<Player>();
	
	public static final int NUM_ENTRIES = 10;
}
