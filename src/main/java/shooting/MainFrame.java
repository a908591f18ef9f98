package shooting;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.awt.image.MemoryImageSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * <code>MainFrame</code> creates the top-level window and handles keeping it
 * matched with the state of the game. It also maintains some event listening.
 * It invokes rendering and has a reference to the <code>Main</code> thread.
 */
public class MainFrame extends Frame
{
    /**
     * Serial Identification <code>long</code>
     */
    private static final long serialVersionUID = -2200503867650348371L;

    /**
     * Reference to configuration thread, which actually performs the game
     * logic, etc...
     */
    private Main main;

    /**
     * Creates a new window with desired dimensions and starts on the specified
     * thread.
     * 
     * @param width preferred width of the display
     * @param height preferred height of the display
     * @param bpp preferred colour depth in bits per pixel
     * @param fullscreen <code>boolean</code>
     * @param main <code>Main</code> reference to the main program thread
     */
    public MainFrame(int width, int height, int bpp, boolean fullscreen, Main main)
    {
        super("Shooting Gallery");

        setMain(main);
        // width, height and bpp must be set before setFullscreen, which sizes the canvas and
        // picks the display mode from them.
        this.width = width;
        this.height = height;
        this.bpp = bpp;

        // The frame itself receives input in fullscreen; in windowed mode the canvas gets its own
        // listeners in setFullscreen.
        addListeners(this);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e)
            {
                getMain().shutDown();
            }
        });

        removeCursor();
        // this method eventually calls setVisible(true) and madeVisible()
        setFullscreen(fullscreen);
    }

    /**
     * Gets the main program thread.
     * 
     * @return <code>Main</code> reference to the program
     */
    public Main getMain()
    {
        return main;
    }

    /**
     * Sets the reference to the main program thread.
     * 
     * @param main <code>Main</code> reference to the main program thread
     */
    private void setMain(Main main)
    {
        this.main = main;
    }

    /**
     * Instance of this PC's <code>GraphicsEnvironment</code>
     */
    private GraphicsEnvironment env = GraphicsEnvironment
            .getLocalGraphicsEnvironment();

    /**
     * GraphicsDevice instance of Local Machine
     */
    private GraphicsDevice gd = env.getDefaultScreenDevice();

    /**
     * Current mode of the display
     */
    private DisplayMode onStartup = gd.getDisplayMode();

    /**
     * Keeps track of Display Mode. When set to true, <code>this</code>
     * displays in fullscreen when possible. Otherwise it will be in windowed
     * display.
     */
    private boolean fullscreen;

    /**
     * Reference to <code>this</code>'s <code>BufferStrategy</code>
     */
    private BufferStrategy myStrategy;

    /**
     * Indicates whether <code>this</code> displays in fullscreen.
     * 
     * @return <code>boolean</code>
     */
    public boolean getFullscreen()
    {
        return fullscreen;
    }

    /**
     * Causes <code>this</code> to change whether it displays as fullscreen
     * or not. With fullscreen turned on, the window fills the whole screen.
     * 
     * @param fullscreen <code>boolean</code>
     */
    public void setFullscreen(boolean fullscreen)
    {
        // Cleared first so nothing draws to the old strategy while the frame is rebuilt;
        // selectBuffer sets the new one at the end.
        setStrategy(null);
        // Without full-screen support the frame is windowed, and the flag says so.
        this.fullscreen = fullscreen && gd.isFullScreenSupported();
        DisplayMode[] dms = gd.getDisplayModes();
        // Matched against the refresh rate in use at startup, so a switch keeps that rate whenever
        // an exact mode exists.
        DisplayMode target = getMatch(dms, width, height, bpp, onStartup.getRefreshRate());

        if (fullscreen && gd.isFullScreenSupported())
        {   // attempt to set to whole-screen display mode
            try
            {
                if (windowedCanvas != null)
                    remove(windowedCanvas);
                // setUndecorated throws IllegalComponentStateException on a displayable frame, so
                // dispose must come first.
                dispose();
                setUndecorated(true);
                setResizable(false);
                // The device must be in full-screen exclusive mode before setDisplayMode, since
                // display changes are generally only supported there.
                gd.setFullScreenWindow(this);
                gd.setDisplayMode(target);
                // Repaint events are ignored because frames are drawn actively through the buffer
                // strategy.
                setIgnoreRepaint(true);
            }
            catch (IllegalArgumentException | UnsupportedOperationException e)
            {   // attempt to recover
                // setDisplayMode throws IllegalArgumentException for a mode the device rejects
                // (or a null target), and UnsupportedOperationException where display changes are
                // not supported; the startup mode is restored and the frame is set up windowed
                // below.
                setIgnoreRepaint(false);
                if (!gd.getDisplayMode().equals(onStartup))
                    gd.setDisplayMode(onStartup);
                gd.setFullScreenWindow(null);
                setResizable(true);
                dispose();
                setUndecorated(false);
                this.fullscreen = false;
            }
        }
        if (!this.fullscreen)
        {   // display in windowed mode
            setIgnoreRepaint(false);
            gd.setFullScreenWindow(null);
            setResizable(true);
            // Same ordering as above: dispose before setUndecorated.
            dispose();
            setUndecorated(false);


            // A fresh canvas is made on each windowed switch. It needs its own listeners because
            // input goes to the focused canvas, not the frame.
            if (windowedCanvas != null)
                remove(windowedCanvas);
            windowedCanvas = new Canvas();
            addListeners(windowedCanvas);
            windowedCanvas.setSize(width, height);
            add(windowedCanvas);
            // pack sizes the frame to the width by height canvas plus the window decorations.
            pack();
        }

        // Must come before madeVisible: createBufferStrategy throws IllegalStateException unless
        // the component is displayable.
        setVisible(true);
        madeVisible();
    }

    /**
     * The windowed mode canvas on which others are drawn
     */
    private Canvas windowedCanvas;

    /**
     * Attempts to set the cursor to an invisible default.
     */
    private void removeCursor()
    {
        // transparent 16 x 16 pixel cursor image.
        Image image = Toolkit.getDefaultToolkit().createImage(
            new MemoryImageSource(16, 16, new int[16 * 16], 0, 16));

        // create a new blank cursor.
        Cursor transparentCursor = Toolkit.getDefaultToolkit()
            .createCustomCursor(image, new Point(0, 0), "transparentCursor");

        // The zero-filled 16 x 16 pixel array has alpha 0 in the default ARGB model, so the system
        // pointer disappears and the game draws its own cursor in render.
        setCursor(transparentCursor);
    }

    /**
     * Picks the <code>DisplayMode</code> that best matches the user's
     * preferences, preferring the closest refresh rate.
     * 
     * @param dms the range to compare
     * @param width target pixel dimension
     * @param height target pixel dimension
     * @param bpp target colour depth in bits per pixel
     * @param refresh target refresh rate
     * @return best matching <code>DisplayMode</code>, or null when none has that size and depth
     */
    private DisplayMode getMatch(DisplayMode[] dms, int width, int height,
            int bpp, final int refresh)
    {
        // Orders modes by how far their refresh rate is from the target; with a target of 60, a 59
        // Hz mode sorts before a 75 Hz one.
        Comparator<DisplayMode> compare = new Comparator<DisplayMode>() {
            public int compare(DisplayMode first, DisplayMode second)
            {
                int firstDist = Math.abs(first.getRefreshRate() - refresh);
                int secDist = Math.abs(second.getRefreshRate() - refresh);

                return firstDist - secDist;
            }
        };

        List<DisplayMode> candidates = new ArrayList<DisplayMode>();
        for (int i = 0; i < dms.length; i++)
        {
            // Only modes with exactly the requested size and depth (or many depths) qualify; an
            // exact refresh match returns at once.
            if (dms[i].getWidth() == width && dms[i].getHeight() == height
                    && (dms[i].getBitDepth() == bpp
                    || dms[i].getBitDepth() == DisplayMode.BIT_DEPTH_MULTI))
            {
                candidates.add(dms[i]);
                if (dms[i].getRefreshRate() == refresh)
                    return dms[i];
            }
        }

        System.out.println("Beware, no DisplayMode match found for " + width
                + "x" + height + "x" + bpp + " @ " + refresh + "Hz.");

        DisplayMode[] array = new DisplayMode[candidates.size()];
        System.arraycopy(candidates.toArray(), 0, array, 0, candidates.size());
        // Arrays.sort is stable, so equally distant modes keep the device's order.
        Arrays.sort(array, compare);

        // With no mode of the requested size and depth there is no match; setDisplayMode rejects
        // null, so a fullscreen request falls back to windowed.
        if (array.length == 0)
            return null;
        DisplayMode r = array[0];
        System.out.println("Trying to switch to " + r.getWidth() + "x"
                + r.getHeight() + "x" + r.getBitDepth() + " @ "
                + r.getRefreshRate() + "Hz.");

        return array[0];
    }

    /**
     * Called when the window has ended it's initialisation.
     */
    private void madeVisible()
    {
        // Focus goes to whichever component holds the key listener for the current mode, so key
        // presses reach Main.
        if (fullscreen)
            requestFocusInWindow();
        else
            windowedCanvas.requestFocusInWindow();

        selectBuffer();
    }

    /**
     * Attempts to set up double buffering.
     */
    private void selectBuffer()
    {
        // Two buffers give double buffering. Fullscreen draws on the frame itself, windowed on the
        // canvas.
        if (fullscreen)
        {
            createBufferStrategy(2);
            setStrategy(getBufferStrategy());
        }
        else
        {
            windowedCanvas.createBufferStrategy(2);
            setStrategy(windowedCanvas.getBufferStrategy());
        }
    }

    /**
     * <code>BufferStrategy</code> currently drawing to.
     * 
     * @param myStrategy the <code>BufferStrategy</code> to use
     */
    public void setStrategy(BufferStrategy myStrategy)
    {
        this.myStrategy = myStrategy;
    }

    /**
     * Gets <code>BufferStrategy</code>
     * 
     * @return <code>BufferStrategy</code>
     */
    public BufferStrategy getStrategy()
    {
        return myStrategy;
    }

    /**
     * Adds all the necessary listener handlers
     * 
     * @param comp <code>Component</code> to listen to
     */
    private void addListeners(Component comp)
    {
        comp.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                getMain().mousePressed(evt);
            }
        });

        comp.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent evt)
            {
                getMain().mouseMoved(evt);
            }

            @Override
            public void mouseDragged(MouseEvent evt)
            {
                getMain().mouseDragged(evt);
            }
        });

        comp.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent evt)
            {
            }

            public void keyPressed(KeyEvent evt)
            {
                getMain().keyPressed(evt);
            }

            public void keyReleased(KeyEvent evt)
            {
            }
        });
    }

    /**
     * Invoks <code>Main</code> to render itself.
     * 
     * @param g <code>Graphics2D</code> to draw on
     */
    public void render(Graphics2D g)
    {
        // Hints are set on every frame, so toggling the quality option takes effect on the next
        // render.
        if (getMain().getOptions().isQuality())
        {
            g.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        }
        else
        {
            g.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_SPEED);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        }

        // Clearing the whole width by height area to black stops the previous frame showing
        // through.
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, width, height);
        getMain().render(g);
        // Drawn after the game, so the frame rate sits on top in the top-left corner.
        if (getMain().getOptions().drawFPS())
        {
            String fps = getMain().getFPS().getFPS() + " FPS";
            getMain().getFactory().getFont("font.png").render(fps, 0, 0, g);
        }
        // The cursor is drawn last, over everything else; a missing cursor or sprite skips it.
        if (getMain().getMouseCursor() != null
                && getMain().getMouseCursor().getCursor() != null)
            getMain().renderCursor(g);
    }

    /**
     * Preferred width, height and colour depth of the display.
     */
    private int width, height, bpp;
}
