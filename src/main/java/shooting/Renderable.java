package shooting;

import java.awt.Graphics2D;

/**
 * Sprite reads the time given to doLogic as nanoseconds.
 */
public interface Renderable {
    // Do whatever logic updates need to be done for a time slice of the given length

    public void doLogic(long time);

    public void render(Graphics2D g);
}
