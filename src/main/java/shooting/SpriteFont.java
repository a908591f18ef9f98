package shooting;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

/** A class for sprite fonts, where each letter is a sprite */
public class SpriteFont extends Sprite {

    public SpriteFont(String chars, int unknownChar, BufferedImage[] frames) {
        super(frames);
        this.setChars(chars);
        this.unknownChar = unknownChar;
        // All letters are taken to be the size of frame 0.
        this.width = frames[0].getWidth();
        this.height = frames[0].getHeight();
    }

    /**
     * The string of characters that is this font
     */
    private String chars;

    /**
     * The encoding of characters that is not in the font
     */
    private int unknownChar;

    /** The width of one letter of this font */
    private int width;

    /** The height of one letter of this font */
    private int height;
    
    /** The color of this font; although each letter is a sprite, 
     * it can be rendered seamlessly in one color
     * if this is not null;
     * because it is null for default sprite fonts;
     * a SpriteFont is just a Sprite of characters and does nothing more
     */
    private Color color = null;

    /**
     * Set the list of characters this font knows
     */
    private void setChars(String chars) {
        this.chars = chars;
    }

    /**
     * Get the list of characters that defines this font
     */
    public String getChars() {
        return this.chars;
    }

    /**
     * Get the width of a letter of this font
     */
    public int getFontWidth() {
        return this.width;
    }

    /**
     * Get the height of a letter of this font
     */
    public int getFontHeight() {
        return this.height;
    }

    /**
     * Return the width of a printed version of this string
     *<br>The width of a string is the number of characters the string has
     * multiplied by the width of one character; 
     * a multiline string takes the width of its longest line
     */
    public int getStringWidth(String string) {
        // Width counts characters: "ab\ncde" is 3 characters wide, so 24 pixels with an 8-pixel
        // font.
        int length = -1;
        if (string.indexOf('\n') >= 0) {
            String[] lines = string.split("\n");
            for (String line : lines) {
                if (line.length() > length) {
                    length = line.length();
                }
            }
        } else {
            length = string.length();
        }
        return this.getFontWidth() * length;
    }

    /**
     * Return the height of a printed version of this string
     *<br>The height of a string is the number of lines of text that
     * the string is printed in multiplied by
     * the vertical height of a character of this font
     */
    public int getStringHeight(String string) {
        // split drops trailing empty strings, so "a\nb\n" counts as 2 lines. An empty string still
        // counts as 1.
        String[] lines = string.split("\n");
        return this.getFontHeight() * lines.length;
    }
    
    /** Change the render color of this SpriteFont
     * 
     * @param color The new color of this font
     */
    public void setColor(Color color) {
        this.color = color;
    }
    
    /** Get the (possibly null) current color of this SpriteFont */
    public Color getColor() {
        return this.color;
    }

    /**
     * Render this string in the top-left corner at this.getX() and this.getY();
     * Also increase this.getY() by the height of this font
     *
     */
    public void render(String text, Graphics2D g) {
        this.render(text, this.getX(), this.getY(), g);
        // Moves down by one line only, even when the text has several lines.
        this.setY(this.getY() + height);
    }

    /**
     * Render this SpriteFont as a string. Note that this string will not be
     * automatically broken into multi-line string that fit in a frame!
     *
     * @param text The string to print
     * @param startX The x-position for top-left corner of what's being printed
     * @param startY The y-position for top-left corner of what's being printed
     *
     */
    public void render(String text, int startX, int startY, Graphics2D g) {
        int x = startX;
        int y = startY;

        String[] lines = text.split("\n");
        for (String line : lines) {
            this.renderLine(line, x, y, g);
            y += height;
            x = startX;
        }
    }

    /**
     * Render this SpriteFont as a string, each line centered horizontally
     * within the width of the longest line. Note that this string will not be
     * automatically broken into multi-line string that fit in a frame!
     *
     * @param text The string to print
     * @param startX The x-position for top-left corner of what's being printed
     * @param startY The y-position for top-left corner of what's being printed
     *
     */
    public void renderCentered(String text, int startX, int startY, Graphics2D g) {
        int x = startX;
        int y = startY;

        String[] lines = text.split("\n");

        // Every line is centered within the width of the longest line.
        int width = this.getStringWidth(text);

        for (String line : lines) {
            this.renderLineCentered(line, x, y, width, g);
            y += height;
            x = startX;
        }
    }

    private void renderLine(String line, int startX, int startY, Graphics2D g) {
        int x = startX;
        int y = startY;
        for (int i = 0; i < line.length(); i += 1) {
            int c = line.codePointAt(i);
            // pos is both the index in chars and the frame number, so chars must list the letters
            // in sprite sheet order, row by row.
            int pos = this.getChars().indexOf(c);

            if (pos == -1) { //Character not found
                // unknownChar must itself be in chars.
                pos = this.getChars().indexOf(unknownChar);
            }

            this.renderChar(pos, x, y, g);
            x += width;
        }
    }

    /**
     * Renders line centered within a space of the given width that starts at startX
     */
    private void renderLineCentered(String line, int startX, int startY, int width, Graphics2D g) {
        // Integer halving: with width 80, a 50-pixel line starts 15 pixels in. An odd difference
        // rounds down.
        int diff = width - this.getStringWidth(line);
        this.renderLine(line, startX + diff / 2, startY, g);
    }

    /**
     * Render the sprite in position pos at location x,y on g
     *
     */
    private void renderChar(int pos, int x, int y, Graphics2D g) {
        // get wraps pos by the frame count.
        BufferedImage c = this.get(pos);
        // With a color set, a recolored copy of the glyph is built on every draw.
        if(this.color != null ) 
            c = colorize(c, this.getColor());
        
            g.drawImage(c, x, y, null);
    }

    /**
     * @param c A character
     * @return true if c is in this font, false otherwise
     */
    public boolean hasChar(char c) {
        int pos = this.getChars().indexOf(c);

        if (pos == -1) {
            return false;
        }

        return true;
    }
    
     private BufferedImage colorize(BufferedImage img, Color color){
        // Fills a new image with the font color, then copies in the glyph's alpha. The letter
        // keeps its shape and edge transparency but takes one flat color. The glyph must have an
        // alpha channel, which SpriteFactory frames do.
        BufferedImage result = new BufferedImage(img.getWidth(), img.getHeight(),BufferedImage.TYPE_4BYTE_ABGR);
     
        Graphics2D g = result.createGraphics();
        g.setColor(this.getColor());
        g.fillRect(0, 0, result.getWidth(), result.getHeight());
        g.dispose();
        WritableRaster alpha = result.getAlphaRaster();
        alpha.setRect(img.getAlphaRaster());
        
        return result;
     }
}
