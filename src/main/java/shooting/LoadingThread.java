/*
 * Adds each sprite description to the factory in list order on its own thread, and getAmountDone
 * reports progress as a fraction, for example 10 of 40 gives 0.25.
 */
package shooting;

import java.util.List;

class LoadingThread extends Thread {
	public LoadingThread(SpriteFactory target, List<AnimatedSpriteDescription> source) {
		this.target = target;
		this.source = source;
	}
	
	public void run() {
		yield();
		
		for(AnimatedSpriteDescription file : source) {
			target.add(file);
			current++;
			try {
				sleep(1);
			} catch(InterruptedException error) {
				
			}
		}
	}
	
	public float getAmountDone() {
		return (float) current / source.size();
	}
	
	private SpriteFactory target;
	private List<AnimatedSpriteDescription> source;
	
	private int current = 0;
}
