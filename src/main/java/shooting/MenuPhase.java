/*
 * Base for menu screens: subclasses supply the choices and a bounding rectangle, and this class
 * spaces the choices down the rectangle, highlights the one under the mouse each frame, and maps a
 * click or key press at a point to a choice index passed to execute. The rectangle is split into
 * equal horizontal bands, one per choice, in list order.
 */
package shooting;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public abstract class MenuPhase extends GamePhase
{
    public MenuPhase(Main main)
    {
        super(main);

        // createItems runs inside this constructor, before a subclass's own field initialisers and
        // constructor body, so it must not rely on them.
        items = outline(createItems());
        reInit();
    }

    @Override
    public void reInit()
    {
        getMain().changeCursor(MouseCursor.POINTER);

        for (MenuChoice choice : getList())
        {
            choice.setLighting(0);
        }
    }

    protected abstract List<MenuChoice> createItems();

    private List<MenuChoice> outline(List<MenuChoice> list)
    {
        // Each choice sits 16 pixels above the middle of its dY-pixel band and 10 pixels in from
        // the left; for the main menu dY is 40, so choice 0 is at (400, 274).
        int dY = getRect().height / list.size();

        for (int i = 0; i < list.size(); i++)
        {
            MenuChoice current = list.get(i);
            current.setPosition(getRect().x + 10, getRect().y - 16
                + (int)(dY * (i + 0.5)));
        }

        return list;
    }

    private int getChoice(int x, int y)
    {
        if (!getRect().contains(x, y))
            return -1;

        int newY = y - getRect().y;
        // Rectangle.contains excludes the bottom edge, so fract stays below 1 and the index stays
        // below the list size.
        double fract = newY / getRect().getHeight();

        int part = (int)(fract * getList().size());

        return part;
    }

    public List<MenuChoice> getList()
    {
        return items;
    }

    public abstract Rectangle getRect();

    private List<MenuChoice> items = new ArrayList<MenuChoice>();

    @Override
    public void doLogic(long time)
    {
        // All flags are cleared first, so at most one choice is lit.
        for (MenuChoice choice : getList())
        {
            choice.setHighlighted(false);
        }

        Point pos = getMain().getMouseCursor().getPosition();

        if (getRect().contains(pos))
        {
            getList().get(getChoice(pos.x, pos.y)).setHighlighted(true);
        }

        for (MenuChoice choice : getList())
        {
            choice.doLogic(time);
        }
    }

    @Override
    public void render(Graphics2D g)
    {
        Composite originalComposite = g.getComposite();
        g.setColor(Color.WHITE);
        Composite newComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
        g.setComposite(newComposite);
        g.fill(getRect());

        g.setComposite(originalComposite);
        g.setColor(Color.WHITE);
        g.draw(getRect());

        for (MenuChoice item : items)
            item.render(g);
    }

    @Override
    public void mouseClicked(MouseEvent evt)
    {
        click(evt.getX(), evt.getY());
    }

    public void click(int x, int y)
    {
        if (getRect().contains(x, y))
            execute(getChoice(x, y));
    }

    public abstract void execute(int option);

    @Override
    public void keyTyped(KeyEvent evt)
    {
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_ESCAPE:
                EscTyped();
                break;
            default:
                // Any key other than Escape acts as a click at the current mouse position.
                Point pos = getMain().getMouseCursor().getPosition();
                click(pos.x, pos.y);
                break;
        }
    }

    public abstract void EscTyped();
    
    public void rebuild()
    {
        items = outline(createItems());
    }
}
