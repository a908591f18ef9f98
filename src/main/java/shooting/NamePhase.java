/*
 * Name entry screen: a grid of the font's characters, 20 per row, below the name typed so far,
 * with a single OK choice supplied through MenuPhase. Clicking a grid cell or typing a character
 * appends it to the name, up to 12; a backspace cell or key removes the last one. OK or Enter
 * stores a new Player and finishes the phase, and other input falls through to MenuPhase's menu
 * handling.
 */
package shooting;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class NamePhase extends MenuPhase
{
    public NamePhase(Main main)
    {
        super(main);

        font = getFactory().getFont("font.png");

        w = font.getFontWidth();
        h = font.getFontHeight();

        // Centres the 20-column grid on x 320: with 16-pixel cells it starts at 160.
        startX = 320 - (xCount / 2) * w;
        startY = 260;

        // Rows needed for all characters plus one; 45 characters give 3 rows.
        yCount = font.getChars().length() / xCount + 1;
    }

    private SpriteFont font;
    private String name = "";

    private int xCount = 20;
    private int yCount;

    private int w;
    private int h;

    private int startX;
    private int startY;

    @Override
    public void doLogic(long time)
    {
        super.doLogic(time);
    }

    @Override
    public void render(Graphics2D g)
    {
        super.render(g);

        String message = "Please enter your name";

        font.render(message, 320 - font.getStringWidth(message) / 2, 120, g);

        font.setColor(Color.GREEN);
        int height = font.getStringHeight(name);
        int width = font.getStringWidth(name);
        font.render(name, 320 - width / 2, 200 - height / 2, g);
        font.setColor(null);

        int x = (int)getMain().getMouseCursor().getPosition().getX();
        int y = (int)getMain().getMouseCursor().getPosition().getY();

        // The character under the mouse, or 0 outside the grid, is drawn in cyan.
        char c = getCharByLoc(x, y);

        renderKeys(c, g);

        renderBackspace(g);

        renderButton(g);
    }

    private void renderKeys(char highlight, Graphics2D g)
    {
        String chars = font.getChars();

        int num = 0;

        g.setColor(Color.WHITE);
        // xCount + 1 vertical lines and yCount + 1 horizontal lines outline the cells.
        for (int i = 0; i <= xCount; i++)
            g.drawLine(startX + i * w, startY, startX + i * w, startY + h
                * yCount);
        for (int i = 0; i <= 1 + chars.length() / xCount; i++)
            g.drawLine(startX, startY + i * h, startX + xCount * w, startY + i
                * h);

        while (num < chars.length())
        {
            int col = num % xCount;
            int row = num / xCount;
            char c = chars.charAt(num);

            if (c == highlight)
                font.setColor(Color.CYAN);
            font.render("" + c, startX + w * col, startY + h * row, g);
            if (c == highlight)
                font.setColor(Color.WHITE);

            num++;
        }
    }

    private void renderBackspace(Graphics2D g)
    {
        // The icon goes in the last cell of the last row, one pixel right of the grid line.
        int x = startX + (xCount - 1) * w + 1;
        int y = startY + (yCount - 1) * h;
        Sprite bs = getFactory().get("backspaceicon.png");
        bs.setPos(x, y);
        bs.render(g);
    }

    private void renderButton(Graphics2D g)
    {

    }

    public char getCharByLoc(int x, int y)
    {
        int num = getNumByLoc(x, y);
        if (num >= 0 && num < font.getChars().length())
            return font.getChars().charAt(num);
        else
            return (char)0;
    }

    private int getNumByLoc(int x, int y)
    {
        int dX = x - startX;
        int dY = y - startY;

        // Outside the grid, its right and bottom border included, gives -1. Inside, index = 20 *
        // rowIndex + columnIndex; dX 35 and dY 20 with 16-pixel cells give 22.
        if (dX < 0 || dY < 0 || dX >= xCount * w || dY >= yCount * h)
        {
            return -1;
        }
        else
        {
            return xCount * (dY / h) + dX / w;
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt)
    {
        super.mouseClicked(evt);
    }

    @Override
    public void click(int x, int y)
    {
        // A click on a character cell appends it; otherwise cell 99, column 19 of row 4, triggers
        // backspace, which is where renderBackspace draws when yCount is 5; any other point goes
        // to the menu choices.
        char c = getCharByLoc(x, y);

        if (c != 0)
        {
            append(c);
        }
        else if (getNumByLoc(x, y) == 99)
        {
            backspace();
        }
        else
            super.click(x, y);
    }

    @Override
    public void keyTyped(KeyEvent evt)
    {
        char c = evt.getKeyChar();

        // Characters the font can draw are appended; Backspace and Enter edit or confirm, Shift is
        // ignored, and the rest reach MenuPhase, where Escape calls EscTyped and other keys click
        // at the mouse.
        if (font.hasChar(c))
            append(c);
        else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE)
        {
            backspace();
        }
        else if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            enterName();
        else if (evt.getKeyCode() == KeyEvent.VK_SHIFT)
        {
            // shift pressed
        }
        else
            super.keyTyped(evt);
    }

    private void append(char c)
    {
        // Characters past the twelfth are dropped.
        if (name.length() < 12)
            name += c;
    }

    private void backspace()
    {
        if (name.length() > 0)
        {
            name = name.substring(0, name.length() - 1);
        }
    }

    protected void enterName()
    {
        // An empty name is stored as "Anonymous".
        if (name.length() == 0)
            name = "Anonymous";

        getMain().setPlayer(new Player(name));
        finish();
    }

    @Override
    protected List<MenuChoice> createItems()
    {
        List<MenuChoice> list = new ArrayList<MenuChoice>();
        list.add(new MenuChoice("OK", getFactory().get("tick.png"), getFactory()
                .getFont("font.png")));

        return list;
    }

    @Override
    public Rectangle getRect()
    {
        // A 100 by 40 box below the grid holding only the OK choice, so any click inside it gives
        // index 0.
        return new Rectangle(270, 400, 100, 40);
    }

    @Override
    public void execute(int option)
    {
        switch (option)
        {
            case 0:
                enterName();
                break;
            default:
                System.err.println("The impossible happened! Unkown "
                    + "menu choice!");
        }
    }

    @Override
    public void EscTyped()
    {
        finish();
        finish();
    }
}
