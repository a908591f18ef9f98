/*
 * One menu entry: an icon sprite with a text label to its right, whose colour blends from a base
 * colour toward a highlight colour. MenuPhase sets the highlight flag each frame, doLogic turns it
 * into a lighting level, and render uses that level as the blend fraction.
 */
package shooting;

import java.awt.Color;
import java.awt.Graphics2D;

public class MenuChoice implements Renderable
{
    private Sprite image;
    private String text;
    private SpriteFont font;

    private Color high;
    private Color nonHigh;

    private int x;
    private int y;

    private double lighting;

    public MenuChoice(String text, Sprite image, SpriteFont font)
    {
        this(text, image, font, Color.GREEN);
    }

    public MenuChoice(String text, Sprite image, SpriteFont font, Color high)
    {
        this(text, image, font, high, Color.BLACK);
    }

    public MenuChoice(String text, Sprite image, SpriteFont font, Color high,
            Color nonHigh)
    {
        this.text = text;
        this.image = image;
        this.font = font;
        this.high = high;
        this.nonHigh = nonHigh;
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;

        image.setPos(x, y);
    }

    public void setLighting(double lighting)
    {
        this.lighting = lighting;

        // Out-of-range values are clamped to 0 or 255 by calling this method again with the bound.
        if (this.lighting < 0.0)
            setLighting(0.0);
        if (this.lighting > 255.0)
            setLighting(255.0);
    }

    public double getLighting()
    {
        return lighting;
    }

    public void doLogic(long time)
    {
        // A highlighted choice is held at 1; otherwise time is divided by 1,000,000,000, so fading
        // from 1 to 0 takes that many time units.
        if (isHighlighted())
        {
            setLighting(1);
        }
        else
        {
            // fade
            setLighting(getLighting() - (time / 1000000000.0));
        }
    }

    public void render(Graphics2D g)
    {
        image.render(g);

        int dR = high.getRed() - nonHigh.getRed();
        int dG = high.getGreen() - nonHigh.getGreen();
        int dB = high.getBlue() - nonHigh.getBlue();

        // Each channel is the base plus the difference times lighting; green highlight over black
        // at 0.5 gives green 127.
        int newR = (int)(nonHigh.getRed() + dR * lighting);
        int newG = (int)(nonHigh.getGreen() + dG * lighting);
        int newB = (int)(nonHigh.getBlue() + dB * lighting);

        Color col = new Color(newR, newG, newB);
        font.setColor(col);
        // The text sits 10 pixels right of the icon and is centred vertically on it; afterwards
        // the shared font is set back to white.
        font.render(text, x + image.get().getWidth() + 10,
                    y + (image.get().getHeight() - font.getFontHeight()) / 2,
                    g);
        font.setColor(Color.WHITE);
    }

    public void setHighlighted(boolean highlight)
    {
        highlighted = highlight;
    }

    public boolean isHighlighted()
    {
        return highlighted;
    }

    private boolean highlighted = false;
}
