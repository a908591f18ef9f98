/*
 * Named cursor kinds, each with a name, an image file and a hot spot offset; INVISIBLE has no
 * image file.
 */
package shooting;

import java.awt.Point;

public enum MouseCursor
{
    /**
     * The crosshair's hot spot is at (15, 16) within its image; the others use the top-left
     * corner.
     */
    POINTER("default", "pointer.png", new Point(0, 0)), CROSSHAIR("crosshair",
            "crosshair.png", new Point(15, 16)), INVISIBLE("invis", null,
            new Point(0, 0));

    private String name;
    private String file;
    private Point hotSpot;

    private MouseCursor(String name, String file, Point hotSpot)
    {
        this.name = name;
        this.file = file;
        this.hotSpot = hotSpot;
    }

    public String getName()
    {
        return name;
    }

    public String getFile()
    {
        return file;
    }

    public Point getHotSpot()
    {
        return hotSpot;
    }
}
