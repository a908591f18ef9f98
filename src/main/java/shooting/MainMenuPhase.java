/*
 * Defines the main menu: five icon-labelled choices inside a 220 by 200 box, with each choice
 * index sent to a new phase or to shutting down. MenuPhase lays the choices out from createItems
 * and getRect and turns a click into an index for execute, so the order of the list here must
 * match the cases there.
 */
package shooting;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class MainMenuPhase extends MenuPhase
{
    public MainMenuPhase(Main main)
    {
        super(main);
    }

    @Override
    protected List<MenuChoice> createItems()
    {
        SpriteFont font = getFactory().getFont("font.png");
        List<MenuChoice> list = new ArrayList<MenuChoice>();
        list.add(new MenuChoice("Tournament", getFactory().get("playicon.png"),
                                font));
        list.add(new MenuChoice("Practice",
                getFactory().get("practiceicon.png"), font));
        list.add(new MenuChoice("High Scores",
                getFactory().get("trophyicon.png"), font));
        list.add(new MenuChoice("Options",
                getFactory().get("optionicon.png"), font));
        list.add(new MenuChoice("Quit", getFactory().get(
                "stopicon.png"), font, Color.RED));

        return list;
    }

    @Override
    public Rectangle getRect()
    {
        // A height of 200 split over five choices gives each a 40-pixel band; a click at y 350 is
        // 80 pixels down, 0.4 of the box, so index 2, High Scores.
        return new Rectangle(390, 270, 220, 200);
    }

    @Override
    public void execute(int option)
    {
        switch (option)
        {
            case 0:
                pushPhase(new LevelPusher(getMain()));
                break;
            case 1:
                pushPhase(new PracticeMenuPhase(getMain()));
                break;
            case 2:
                // High scores are shown by a LevelPusher given only the HIGH_SCORE and END steps.
                List<Integer> list = new ArrayList<Integer>();
                list.add(LevelPusher.HIGH_SCORE);
                list.add(LevelPusher.END);
                pushPhase(new LevelPusher(getMain(), list, false));
                break;
            case 3:
                pushPhase(new OptionMenuPhase(getMain()));
                break;
            case 4:
                getMain().shutDown();
                break;
            default:
                System.err.println("The impossible happened! Unkown "
                    + "menu choice!");
        }
    }

    @Override
    public void EscTyped()
    {
        getMain().shutDown();
    }
}
