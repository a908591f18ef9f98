/*
 * Fixed table of gallery targets, each with a display name, a hit score, a bonus, a minimum group
 * size, a size spread and three flags for ammo, time and penalty behaviour. GalleryLevel reads
 * these values to pick and size groups, and GalleryPhase reads the score and flags when a shot
 * lands.
 */
package shooting;

public enum Gallery2Target implements Target {
	BELL("Bell"        	, 20, 600, 5, 3, false, false, false),
	FLOWER("Star"      	, 30, 400, 5, 3, false, false, false),
	BASEBALL("Pentagon" , 20, 600, 6, 2, false, false, false),
	HITME("Hit Me!"  , 20,   0, 1, 1, false, false, true),
	BOMB("Bomb"        	, 30, 800, 4, 4, false, false, false),
	CLOCK("Spiral"     	, 30, 500, 8, 0, false, false, false),
	BEER("Square"     	, 30, 500, 4, 4, false, false, false),
	DISKETTE("Fractal" 	, 20, 500, 6, 3, false, false, false),
	SHIELD("Wrong"     	, 40, 600, 5, 3, false, false, false),
	CHICKEN("Knot"     	, 30, 500, 5, 2, false, false, false),
	FLOWERS("Ellipse"  	, 30, 600, 4, 4, false, false, false),
	TIME("Time Bonus" 	, 25,   0, 1, 0, false, true,  false),
	AMMO("Ammo Bonus" 	, 25,   0, 1, 0, true, false, false),
	STEIN("Pac-man"  , 30, 500, 6, 2, false, false, false),
	WREATH("Cone"	   	, 30, 600, 5, 3, false, false, false);
	
	/**
	 * minNb is stored as nb; a group gets nb plus a random 0 to diff-1 extra targets, so BELL
	 * yields 5 to 7 and a diff of 0 gives exactly nb.
	 */
	private Gallery2Target(String name, int score, int bonus, int minNb, int diff, boolean ammo, boolean time, boolean hitme) {
		this.name = name;
		this.score = score;
		this.nb = minNb;
		this.diff = diff;
		this.ammo = ammo;
		this.time = time;
		this.bonus = bonus;
		this.hitme = hitme;
	}
	
	/**
	 * The returned name is also the key the sprite factory uses to load this target's image, both
	 * for groups and for the score card.
	 */
	public String getName() { return name; }
	public int getScore() { return score; }
	public int getNb() { return nb; }
	public int getDiff() { return diff; }
	public boolean isAmmoBonus() { return ammo; }
	public boolean isTimeBonus() { return time; }
	public boolean isHitme() { return hitme; }
	public int getBonus() { return bonus; }
	
	private String name;
	private int score;
	private int nb;
	private int diff;
	private boolean ammo;
	private boolean time;
	private boolean hitme;
	
	private int bonus;
}
