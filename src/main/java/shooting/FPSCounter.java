package shooting;

/**
 * This class calculates the FPS (frames per second) of a game.
 */
public class FPSCounter
{
	    
	    /* total frames we have counted
	     */
	    int totalFrames = 0;
	    
	    /* total time that has elapsed
	     */
	    long totalTime = 0;
	    
	    /* the last time registered
	     */
	    long time = 0;
	    
	    /**
	     * Register a new frame with the counter.
	     * 
	     * @param time - How much time elapsed since last frame in nanoseconds.
	     * 
	     */
	    public void newFrame(long time)
	    {
	    	totalFrames++;
	    	this.time = time;
	    	totalTime += time;
	    }
	    
	    /**
	     * Get the current FPS of the counter.
	     * 
	     * @return Number of frames per second elapsed (for 1 second) in the current frame
	     */
	    public float getFPS()
	    {
	    	// Nanoseconds to seconds per frame. 16,666,667 ns gives about 60. Before any frame the
	    	// time is 0, and float division gives Infinity.
	    	float spf = time/1e3f/1e6f;
	    	return 1/spf;
	    }
	    
	    /**
	     * Get the total FPS of the counter.
	     * 
	     * @return Average number of frames per second elapsed since init
	     */
	    public float getTotalFPS()
	    {
	    	// An average over all frames. 600 frames in 1e10 ns gives 60. With no frames, 0/0
	    	// gives NaN.
	    	return 1e9f*totalFrames/totalTime;
	    }
}
