package shooting;

public class Player {
	/**
	 * A new player starts with a score of 0.
	 */
	public Player(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public int getScore() {
		return score;
	}
	
	public void addScore(int score) {
		this.score += score;
	}
	
	private String name;
	private int score = 0;
}
