package shooting;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * An Sprite is a graphical object that can be animated 
 * (moved, but could also change its appearance intelligently) .
 * An Sprite does not necessarily need to have only one image, 
 * but can be a collection of images that are 
 * being iterated over when animating (like a flower opening and closing). 
 */
public class Sprite implements Renderable {

    private final BufferedImage[] frames;
    private int frame;

    public Sprite(BufferedImage[] frames) {
        this.frames = frames;
    }

    public BufferedImage[] getFrames() {
        return frames;
    }

    /**
     * Get number of current active frame (the frame that will be drawn when next
     * calling get())
     */
    public int getFrame() {
        return frame;
    }

    /**
     * Gets the image for the specified frame
     *
     */
    public BufferedImage get(int frame) {
        // Wraps frame indexes, so get(n) with n equal to the frame count returns frame 0.
        return frames[frame % frames.length];
    }

    /** Get the total number of frames available in this sprite */
    public int getNbFrames() {
        return frames.length;
    }

    /** Set the number of the active frame to frame
     * 
     * @param frame must be a valid number for this sprite; 
     * if frame is too large modulo the number of frames is taken
     */
    public void setFrame(int frame) {
        // Keeps frame below the frame count, which lets get() index the array directly. The frame
        // count must be non-zero.
        this.frame = frame % this.getNbFrames();
    }

    /** Sets the next frame to be drawn, 
     * looping over all available frames
     */
    public void advance() {
        // After the last frame this wraps to 0.
        setFrame(getFrame() + 1);
    }

    /** Gets the image for the current active frame
     */
    public BufferedImage get() {
        return frames[frame];
    }

    /** Render this sprite at its current location using its current active frame
     */  
    public void render(Graphics2D g) {
        g.drawImage(this.get(), this.getX(), this.getY(), null);
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
 
    /**
     * Position is kept as float so small moves per tick add up. The cast truncates toward zero.
     */
    public int getX() {
        return (int) this.getXfull();
    }

    public int getY() {
        return (int) this.getYfull();
    }

    private float getXfull() {
        return this.x;
    }

    private float getYfull() {
        return this.y;
    }

    private float x = 0;
    private float y = 0;

    /**
     * Set the position of this thing!
     *
     */
    public void setPos(float x, float y) {
        setX(x);
        setY(y);
    }
    
    /** Set the x-component of this thing's velocity
    */ 
    public void setVx(float vx) {
        this.vx = vx;
    }

    /** Set the y-component of this thing's velocity
    */ 
    public void setVy(float vy) {
        this.vy = vy;
    }

    /** Get the x-component of this thing's velocity
    */ 
    public float getVx() {
        return this.vx;
    }

    /** Get the y-component of this thing's velocity
    */ 
    public float getVy() {
        return this.vy;
    }

    private float vx = 0;
    private float vy = 0;

    /** Set the velocity of this thing using two components
     */
    public void setSpeed(float vx, float vy) {
        setVx(vx);
        setVy(vy);
    }

    /** Get the speed of this thing (absolute value of velocity) 
    */ 
    public float getSpeed() {
        float vx = getVx();
        float vy = getVy();
        return (float) Math.sqrt(vx * vx + vy * vy);
    }
    
    @Override
    /** For a sprite, do logic means: 
     * <br>Move the thing according to its current speed
     * <br> Possibly advance its animation
     */ 
    public void doLogic(long time) {
        // time is in nanoseconds and velocity in pixels per second: vx = 100 over 16,000,000 ns
        // moves 1.6 pixels.
        setX(getXfull() + getVx() * time / 1000 / 1000000);
        setY(getYfull() + getVy() * time / 1000 / 1000000);

        if (animating) {
            this.time += time;
            // Advances at most one frame per call. The modulo keeps the leftover time for the next
            // frame.
            if (this.time > timer) {
                this.time %= timer;
                this.advance();
                // Checked only after advancing, so if to equals from, the animation first runs
                // through every frame. A to outside the frame range never matches, and the
                // animation keeps looping.
                if (this.getFrame() == stopFrame) {
                    animating = false;
                }
            }
        }
    }

    /** Get a rectangle of same size and same position of this sprite 
     */
    public Rectangle getRect() {
        // Uses the size of the current frame, which may differ between frames.
        return new Rectangle(this.getX(),
                this.getY(),
                get().getWidth(),
                get().getHeight());
    }

    /** Start an animation cycle of this object
     *  
     * @param from the first frame to display
     * @param to stop showing this sprite with this frame being displayed
     * @param timing the time between frames
     */
    public void animate(int from, int to, long timing) {
        animating = true;
        setFrame(from);
        time = 0;
        // timing must be positive, because with 0 the modulo in doLogic throws
        // ArithmeticException. It uses the same unit as doLogic's time.
        timer = timing;
        stopFrame = to;
    }

    private boolean animating = false;
    private long time = 0;
    private long timer = 0;
    private int stopFrame = 0;

    /** Test if x,y are hitting the sprite 
     * This means it tests if their coordinates are non-transparent in the current image
     */
    public boolean testPixelPerfectHit(int globalX, int globalY) {
        // The bounds check must come first, since getRGB throws for coordinates outside the image.
        if (!testHit(globalX, globalY)) {
            return false;
        }

        int x = globalX - getX();
        int y = globalY - getY();

        BufferedImage img = get();

        int color = img.getRGB(x, y);
        // Alpha sits in the top byte, so any non-zero alpha counts as a hit, including
        // semi-transparent pixels. The signed shift turns alpha 0xFF into -1, which is still
        // non-zero.
        if ((color >> 24) != 0) {
            return true;
        }
        return false;
    }

    /** Test if x,y are within the area of the sprite; transparent parts are seen as part of the thing 
     * This means it tests if their coordinates are within the area of the sprite    
     */  
    public boolean testHit(int globalX, int globalY) {
        int x = globalX - getX();
        int y = globalY - getY();

        BufferedImage img = get();

        // Checks the bounds of the current frame only.
        if (x >= 0 && x < img.getWidth() && y >= 0 && y < img.getHeight()) {
            return true;
        }
        return false;
    }
}
