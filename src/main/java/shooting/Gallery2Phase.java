/*
 * Runs gallery level 4 like the base phase, but after each random interval scaled by the speed-up,
 * it flips the sign of one of three speeds and calls updateSpeed.
 */
package shooting;

public class Gallery2Phase extends GalleryPhase
{
	public Gallery2Phase(Main main) 
	{
		super(main, 4, "Bombs & Bells", Gallery2Target.values());
	}
	
	@Override
	public float[] getSpeed()
	{
		// Until the first switch this returns a new default array; after that it returns the
		// shared array that the switches have changed.
		if(speedChanged)
			return this.speed;
			
		float[] speed = {-270f, 180f, -90f};
		return speed;
	}
	
	boolean speedChanged = false;
	private float[] speed = {-270f, 180f, -90f};
	private long switchDir = generateInterval();
	
	public long generateInterval()
	{
		// Math.random() is in [0,1), so the interval runs from 5e9 to just under 1e10 nanoseconds.
		return (long)(5e9 + Math.random()*5e9);
	}
	
	@Override
	public void doLogic(long time)
	{
		super.doLogic(time);
		
		long newTime = (long)(time*getSpeedUp());
		switchDir -= newTime;
		
		if(switchDir < 0)
		{
			switchDir = generateInterval();
			switchDirection();
		}
	}
	
	public void switchDirection()
	{
		speedChanged = true;
		int level = (int)(Math.random()*3);
		speed[level] = -speed[level];
		updateSpeed();
	}
}
