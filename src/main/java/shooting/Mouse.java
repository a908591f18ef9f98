/*
 * Holds the game's cursor state: the sprite to draw, the hot spot within it and the current
 * position.
 */
package shooting;

import java.awt.Point;

public class Mouse
{
    private Sprite cursor;
    private Point hotSpot;
    private Point position = new Point(0, 0);

    /**
     * Leaves cursor and hot spot null until they are set; the position starts at (0,0).
     */
    public Mouse()
    {
    };

    public Mouse(Sprite cursor, Point hotSpot)
    {
        setCursor(cursor);
        setHotSpot(hotSpot);
    }

    public void setCursor(Sprite cursor)
    {
        this.cursor = cursor;
    }

    public Sprite getCursor()
    {
        return cursor;
    }

    public void setHotSpot(Point hotSpot)
    {
        this.hotSpot = hotSpot;
    }

    public Point getHotSpot()
    {
        return hotSpot;
    }

    public void setPosition(Point position)
    {
        // Stores the given Point itself, so later changes to that object show here.
        this.position = position;
    }

    public Point getPosition()
    {
        return position;
    }
}
