package shooting;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ImageIcon;

/** A factory class for sprites and sprite fonts */
public class SpriteFactory {
    private Map<AnimatedSpriteDescription, BufferedImage[]> sprites = 
            new HashMap<>();
    private Map<FontDescription, BufferedImage[]> fonts = 
            new HashMap<>();
    /**
     * One name map serves both sprites and fonts, since FontDescription is stored as an
     * AnimatedSpriteDescription. A later add with the same name replaces the earlier entry.
     */
    private Map<String, AnimatedSpriteDescription> names = new TreeMap<>();
    
    /** Creates an empty SpriteFactory; use add() to add sprites to this factory */
    public SpriteFactory() {          
    }
    
    /** Creates a SpriteFactory that automatically stores all sprites in the 
     * provided list so that they can be easily constructed using get()
     * 
     * @param list A list of AnimatedSpriteDescription objects describing the 
     * sprites to construct
     * @param fonts A list of FontDescription objects describing the fonts to construct
     * 
     */
    public SpriteFactory(List<AnimatedSpriteDescription> list, 
            List<FontDescription> fonts) {
        
        for(AnimatedSpriteDescription current : list)
            add(current);
        for(FontDescription current: fonts)
            add(current);        
    }
   

    /** Adds asd to the list of sprites of this factory
     * After adding a sprite it can be constructed using get()
     */
    public void add(AnimatedSpriteDescription asd) {
        names.put(asd.getName(), asd);
        this.sprites.put(asd, loadImage(asd));
    }
    
    public void add(FontDescription asd) {
        names.put(asd.getName(), asd);
        this.fonts.put(asd, loadImage(asd));
    }
    
    /** Construct a new copy of the sprite identified by name
     * 
     * @param name The name of the sprite to construct (as saved in an AnimatedSpriteDescription object)
     * 
     */
    public Sprite get(String name) {
        if(name == null)
            return null;
        
        AnimatedSpriteDescription asd = names.get(name);
        // An unknown name is reported and gives null, as a null name does.
        if(asd == null) {
            System.err.println("Sprite not found: "+name);
            return null;
        }
        return this.get(asd);
    }
    
    /** Construct a new sprite based on the AnimatedSpriteDescription asd
     * 
     * @param asd The sprite description
     * @return A new sprite
     */
    public Sprite get(AnimatedSpriteDescription asd) {
        // Each call gives a new Sprite with its own position and frame. Its frame array is the one
        // stored here, shared by every sprite of this description.
        return new Sprite(sprites.get(asd));
    }

    public static String getDirectory() {
        return "data/";
    }

    public static BufferedImage loadImage(String source) {
        Image tmpImg = Toolkit.getDefaultToolkit().getImage(getDirectory() + source);
        
        //The same file is also loaded through ImageIcon; the result is not used
        new ImageIcon(getDirectory() + source); 
        
        // getWidth returns -1 while the size is unknown. ImageIcon waits for loading, and
        // Toolkit.getImage shares images by file name, so the size is normally known by now. A
        // failed load is only reported, and the BufferedImage constructor then rejects the
        // negative size.
        if(tmpImg.getWidth(null) < 0) {
            System.err.println("Error loading sprite " + source);
        }
        // Copying into TYPE_INT_ARGB gives an image with an alpha channel, which colorize and
        // testPixelPerfectHit read.
        BufferedImage img = new BufferedImage(tmpImg.getWidth(null), tmpImg.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        g.drawImage(tmpImg, 0, 0, null);
        return img;
    }
    
    public static BufferedImage[] loadImage(AnimatedSpriteDescription asd) {
        return splitImage(loadImage(asd.getFile()), asd.getNRows(), asd.getNCols());
    }
    
    public static BufferedImage[] splitImage(BufferedImage img, int rows, int cols) {

        BufferedImage[] result = new BufferedImage[rows * cols];
        // Integer division drops leftover pixels: 100 wide with 3 columns gives tiles of 33, and
        // the last pixel column is ignored.
        int tileWidth = img.getWidth() / cols;
        int tileHeight = img.getHeight() / rows;

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                int x = j * tileWidth;
                int y = i * tileHeight;
                // Frames are numbered row by row: with 3 columns, row 1 column 0 is frame 3.
                result[i * cols + j] = img.getSubimage(x, y, tileWidth, tileHeight);
            }
        }
        return result;
    }
    
    public SpriteFont getFont(FontDescription fd) {
        return new SpriteFont(fd.getChars(), fd.getUnkownChar(), this.fonts.get(fd));
    }
    
    public SpriteFont getFont(String name) {
        // name must belong to a FontDescription, or the cast fails.
        return this.getFont((FontDescription) this.names.get(name));
    }
}
