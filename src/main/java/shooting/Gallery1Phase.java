/*
 * Builds gallery level 1 from every Gallery1Target constant, with three fixed speeds returned as a
 * new array on each call.
 */
package shooting;

public class Gallery1Phase extends GalleryPhase
{
	public Gallery1Phase(Main main) 
	{
		super(main, 1, "Birds & Bottles", Gallery1Target.values());
		updateSpeed();
	}
	
	@Override
	public float[] getSpeed()
	{
		float[] speed = {-270f, 180f, -90f};
		return speed;
	}
}
