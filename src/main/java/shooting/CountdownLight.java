package shooting;

import java.awt.Graphics2D;

/**
 * A light that drops into view, settles, runs a countdown animation and can be shot once.
 */
public class CountdownLight implements Renderable
{
	/* internal sprite */
	private Sprite sprite;
	
	/**
	 * Creates a CountdownLight with the given sprite, at point (x,y).
	 * 
	 * @param sprite - The sprite to create the light with.
	 * 
	 * @param x - X Position to place at.
	 * 
	 * @param y - Y Position to place at.
	 * 
	 * @see #getSprite() getSprite()
	 * @see #setSprite(Sprite s) setSprite(Sprite s)
	 */
	public CountdownLight(Sprite sprite, float x, float y)
	{
		setSprite(sprite);
		getSprite().setPos(x, y);
	}
	
	/**
	 * Sets the internal sprite of this CountdownLight.
	 * 
	 * @param sprite - New sprite for this CountdownLight.
	 * 
	 * @see #getSprite() getSprite()
	 */
	public void setSprite(Sprite sprite)
    {
    	this.sprite = sprite;
    }
	
	/**
	 * Gets the sprite internal to this CountdownLight.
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
    	// The speed drops by 25 per second; a 16 ms frame takes off 0.4.
    	if(moving)
    	{
    		/* slow down, and stop once the light reaches its resting place */
    	    sprite.setVy(sprite.getVy() - (float)(25*time/1e9));
    	    
    	    // Reaching y 50 is the only stop, so the light is pinned one pixel above it. A light
    	    // sent upward by remove() keeps moving.
    	    if(sprite.getY() >= 50)
    	    {
    	    	sprite.setVy(0);
    	    	sprite.setY(49);
    	    	moving = false;
    	    }
    	}
    	
        // The sprite's own logic runs every frame, whether the light is moving or not.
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
    		// Once dead, further shots through the light return false.
    		setDead(true);
    		return true;
    	}
    	else
    		return false;
    }

    /**
     * Starts this light's countdown.
     */
	public void startCountDown()
    {
	    // 1000000000L is one second if counted in nanoseconds, like the time passed to doLogic.
	    sprite.animate(1, 3, 1000000000L);
    }
	
	/**
	 * Displays this light.
	 */
	public void show()
	{
		// Positive speed carries the light down from its start above the view toward the stop at y
		// 50.
		sprite.setVy(200);
		moving = true;
	}
	
	/**
	 * Removes this light.
	 */
	public void remove()
	{
		// Negative speed sends it back up. The stop check in doLogic never fires on this path.
		sprite.setVy(-150);
		moving = true;
	}
	
	/**
	 * Indicates whether this light is moving or not.
	 */
	private boolean moving = false;
}
