/*
 * Lists the level-1 gallery targets, each with a display name, a score, a bonus, a minNb, a diff
 * and three flags (ammo, time, hitme). Plain getters expose these values through the Target
 * interface.
 */
package shooting;

public enum Gallery1Target implements Target
{
	DUCK("Duck", 10, 300, 5, 3, false, false, false), WHEEL("Wheel", 10, 200, 5, 3, false, false, false),
	SQUIRREL("Squirrel", 15, 300, 6, 2, false, false, false), PIPE("Clay Pipe", 10, 300, 5, 3, false, false, false),
	WINE("Wine", 15, 500, 4, 4, false, false, false), SODA("Soda Can", 15, 300, 8, 0, false, false, false),
	BEER("Beer", 20, 400, 4, 4, false, false, false), PIN_WHEEL("Pin Wheel", 20, 300, 6, 3, false, false, false),
	FRUIT("Fruit", 15, 300, 5, 3, false, false, false), HEART("Heart", 15, 300, 5, 2, false, false, false),
	/**
	 * TIME and AMMO are the only constants with a zero bonus and a set flag: TIME sets the time
	 * flag and AMMO the ammo flag. No constant sets hitme.
	 */
	SMILEY("Smiley", 10, 200, 4, 4, false, false, false), TIME("Time Bonus", 10, 0, 1, 0, false, true, false),
	AMMO("Ammo Bonus", 10, 0, 1, 0, true, false, false), COFFEE("Coffee Mug", 10, 200, 6, 2, false, false, false),
	CANDLE("Candle", 20, 300, 5, 3, false, false, false);
	
	/**
	 * The argument order differs from the field order: minNb is stored in nb, and bonus comes
	 * third but is assigned near the end. New constants must follow this parameter order.
	 */
	Gallery1Target(String name, int score, int bonus, int minNb, int diff, boolean ammo, boolean time, boolean hitme)
	{
		this.name = name;
		this.score = score;
		this.nb = minNb;
		this.diff = diff;
		this.ammo = ammo;
		this.time = time;
		this.bonus = bonus;
		this.hitme = hitme;
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getScore()
	{
		return score;
	}
	
	public int getNb()
	{
		return nb;
	}
	
	public int getDiff()
	{
		return diff;
	}
	
	public boolean isAmmoBonus()
	{
		return ammo;
	}
	
	public boolean isTimeBonus()
	{
		return time;
	}
	
	public boolean isHitme()
	{
		return hitme;
	}
	
	public int getBonus()
	{
		return bonus;
	}
	
	private String name;
	
	private int score;
	
	private int nb;
	
	private int diff;
	
	private boolean ammo;
	
	private boolean time;
	
	private boolean hitme;
	
	private int bonus;
}
