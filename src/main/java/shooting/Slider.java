package shooting;

import java.awt.Graphics2D;

/** Class representing a slider where the user can select one value from a range 
 *  of options
 *  
 */
public class Slider implements Renderable {
    /** The minimum possible value for this slider */
    private final float minVal; 
    
    /** The maximum possible value for this slider */
    private final float maxVal; 
    
    /** The current value chosen by the user */
    private float val; 
    
    /** The sprite for rendering this slider */
    private final Sprite sprite; 
    
    /**
     * currentVal must lie strictly between minVal and maxVal. Otherwise setVal drops it and val
     * keeps its default of 0.
     */
    public Slider(float minVal, float maxVal, float currentVal, Sprite sprite) {
        this.minVal = minVal;
        this.maxVal = maxVal;
        this.sprite = sprite; 
        this.setVal(currentVal);
    }
    
    /** Return the smallest possible value for this slider */
    public float getMinVal() {
        return minVal;
    }

    /** Return the largest possible value for this slider */
    public float getMaxVal() {
        return maxVal;
    }
    
    /** Return the current value chosen by the user */
    public float getVal() {
        return val; 
    }
    
    /** Set the current value chosen by the user; ignore values out of range */
    public void setVal(float val) {
        // Both bounds are exclusive, so minVal and maxVal themselves are also ignored.
        if(val > this.minVal && val < this.maxVal)
            this.val = val; 
    }
    
    /** The sprite used for rendering this slider */
    public Sprite getSprite() {
        return this.sprite; 
    }
       
    @Override
    public void doLogic(long time) {
        
    }

    @Override
    /** Render this slider 
     *<br>Renders two images of the slider found in this.sprite:
     * The first image is the background and will always be rendered fully
     * The second image is the foreground and is rendered up to a fraction
     * of its width corresponding to the relative position of this.val in its
     * possible range    
     */
    public void render(Graphics2D g) {
        // Frame 0 is the background. Frame 1, drawn next, is the fill.
        sprite.setFrame(0); 
        sprite.render(g);
        
        sprite.setFrame(1);
        int x = (int)(this.sprite.get().getWidth() * getFraction(this.getVal()));
        
        // Source and target rectangles are both x wide, so the fill is cropped, not scaled.
        g.drawImage(sprite.get(), sprite.getX(), sprite.getY(), sprite.getX()+x, sprite.getY()+sprite.get().getHeight(), 0, 0, x, sprite.get().getHeight(), null); 
    }
    
    public void setPos(float x, float y) {
        sprite.setPos(x,y); 
    }
    
    /** Convert a value into a fraction relative to its usual range */
    public float getFraction(float val) {
        // Logarithmic scale, so minVal must be above 0. With range 0.05 to 10, value 1 gives (0 +
        // 1.301) / (1 + 1.301) ≈ 0.565.
        return (float)((Math.log10(val) - Math.log10(this.getMinVal())) / (Math.log10(this.getMaxVal())  - Math.log10(this.getMinVal())));       
    }
    
    /** Inverse of getFraction() 
     * 
     * @param fraction A fraction between 0 and 1
     * @return The value at the corresponding spot in the range
     * of minVal to maxVal
     */
    public float getValue(float fraction) {
        // For 0.05 to 10, fraction 0.5 gives 10^(2.301 × 0.5 − 1.301) ≈ 0.707, the geometric mean
        // of the bounds.
        double range = Math.log10(this.getMaxVal())  - Math.log10(this.getMinVal());
        double logValue = range * fraction + Math.log10(this.getMinVal());
        return (float) Math.pow(10,logValue);
    }
    
    public void click(int x, int y) {
        if(sprite.testHit(x, y)){
            // Position of the click relative to the left edge of the slider
            float fraction = (float)(x - sprite.getX())/this.getSprite().get().getWidth();
            setVal(getValue(fraction));
        }
    }
}
