package shooting;

import java.awt.Graphics2D;

/**
 * This class encapsulates the target that you attempt to destroy
 * in a draw round.
 * 
 */
public class DrawTarget implements Renderable
{
	
	/* internal sprite */
	private Sprite sprite;
	
	/**
	 * Creates a DrawTarget with the given sprite, at point (x,y).
	 * 
	 * @param sprite - The sprite to create the DrawTarget with.
	 * 
	 * @param x - X Position to place at.
	 * 
	 * @param y - Y Position to place at.
	 * 
	 * @see #getSprite() getSprite()
	 * @see #setSprite(Sprite s) setSprite(Sprite s)
	 */
	public DrawTarget(Sprite sprite, float x, float y)
	{
		setSprite(sprite);
		getSprite().setPos(x, y);
	}
	
	/**
	 * Sets the sprite of this DrawTarget.
	 * 
	 * @param sprite - New sprite for this DrawTarget.
	 * 
	 * @see #getSprite() getSprite()
	 */
	public void setSprite(Sprite sprite)
    {
    	this.sprite = sprite;
    }
	
	/**
	 * Gets the sprite internal to this DrawTarget.
	 * 
	 * @return The internal sprite.
	 * 
	 * @see #setSprite(Sprite s) setSprite(Sprite s)
	 */
	public Sprite getSprite()
    {
    	return sprite;
    }

    /* (non-Javadoc)
     * @see Renderable#doLogic(long)
     */
    public void doLogic(long time)
    {
        // The target has no motion of its own and defers entirely to the sprite.
        sprite.doLogic(time);
    }

    /* (non-Javadoc)
     * @see Renderable#render(Graphics2D)
     */
    public void render(Graphics2D g)
    {
    	sprite.render(g);
    }
    
    /**
     * Set whether this object is "dead" or not. Representation in game depends on the underlying sprites
     * capabilities.
     * 
     * @param dead - Whether this object is "dead" or not. 
     * 
     * @see #isDead() isDead()
     */
    public void setDead(boolean dead)
    {
    	this.dead = dead;
    }
    
    /**
     * Returns whether this object is "dead" or not.
     * 
     * @return Whether this object is "dead" or not.
     * 
     * @see #setDead(boolean dead) setDead(boolean dead)
     */
    public boolean isDead()
    {
    	return dead;
    }

    /**
     * Indicate whether this object is died or not.
     */
    private boolean dead = false;
    
    /**
     * Tests for a pixel perfect hit at the given point.
     * 
     * @param x - X-coordinate to check.
     * 
     * @param y - Y-coordinate to check.
     * 
     * @return true if the sprite was hit, false otherwise.
     * 
     * @see Sprite#testPixelPerfectHit(int x, int y) testPixelPerfectHit(int x, int y)
     */
    public boolean hit(int x, int y) 
    {
    	//TODO: test this
    	if( !isDead() && sprite.testPixelPerfectHit(x, y))
    	{
    		// Once dead, the target is skipped by DrawRound and later shots at it score nothing.
    		setDead(true);
    		return true;
    	}
    	else
    		return false;
    }
    
    /**
     * Get's this target's distance to the given point.
     * 
     * @param x - The X coordinate of the point.
     * 
     * @param y - The Y coordinate of the point.
     * 
     * @return The distance from this target's center to the given point using the Euclidean formula.
     * 
     * @see Sprite#getX() getX()
    */
    public double getDistFromCenter(int x, int y)
    {
    	// The centre is taken as 64 right and 69 down from the sprite position. For a sprite at
    	// (96,80), the centre is (160,149), and a shot at (163,153) gives dX 3 and dY 4.
    	int dX = x - (sprite.getX()+64);
    	int dY = y - (sprite.getY()+69);
    	// For the example above, sqrt(9+16) = 5.
    	return Math.sqrt(dX*dX + dY*dY);
    }
}
