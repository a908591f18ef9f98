package shooting;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/** A GamePhase class for the options menu in the main game  */  
public class OptionMenuPhase extends MenuPhase {

    public OptionMenuPhase(Main main) {
        // Field initializers such as origFullScreen run after this call returns, so the snapshot
        // holds the fullscreen setting from when this menu is built.
        super(main);
    }
    
    /** Saves the original fullscreen value to check if it needs to be changed in applyOptions() */
    private boolean origFullScreen = this.getMain().getOptions().isFullscreen();
    
    /** Add the menu options */
    @Override
    protected List<MenuChoice> createItems() {
        SpriteFont font = this.getFactory().getFont("font.png");
        List<MenuChoice> list = new ArrayList<>(); 
        
        //Build the labels from the current option values
        String fullScreen = "Fullscreen: ";
        // Labels are read from the live options, so rebuild() after a toggle shows the new value.
        if(this.getMain().getOptions().isFullscreen())
            fullScreen += "Yes";
        else
            fullScreen += "No";  
        
        String quality = "Quality: ";
        if(this.getMain().getOptions().isQuality())
            quality += "High";
        else
            quality += "Low";        
                
        //Create the list
        list.add(new MenuChoice(fullScreen, this.getFactory().get("fullscreenicon.png"), font));
        list.add(new MenuChoice(quality, this.getFactory().get("qualityicon.png"), font));
        list.add(new MenuChoice("Save & Return", this.getFactory().get("returnicon.png"), font));
        
        return list;
    }
    
    @Override
    public Rectangle getRect() {
        return new Rectangle(340, 350, 270, 120); 
    }
    
    /** Process the result of a click on a menu choice */  
    @Override
    public void execute(int option) {
        switch(option) {
            case 0: 
                // Toggles only the stored option; the frame itself is switched later in
                // applyOptions.
                getMain().getOptions().setFullscreen(!getMain().getOptions().isFullscreen());
                rebuild();
                break;
            case 1: 
                getMain().getOptions().setQuality(!getMain().getOptions().isQuality());
                rebuild();       
                break;
            case 2: 
                applyOptions();
                finish(); 
                break;
            default: 
                // createItems builds only choices 0 to 2.
                System.err.println("The impossible happened! Unkown menu choice!");
                break;
        }
    }
    
    @Override
    /** In the option menu, ESC finishes the menu without applying the options */
    public void EscTyped() {
        // Leaves without calling applyOptions, so the frame's fullscreen mode is not switched;
        // the stored option goes back to match it.
        getMain().getOptions().setFullscreen(origFullScreen);
        finish();
    }
    
    /** Apply all options that need to be applied
     *<br> Currently just fullscreen!
     */
    public void applyOptions(){
        if(getMain().getOptions().isFullscreen() != origFullScreen){
          // The two values differ here, so !origFullScreen equals the current option. Toggling
          // twice before saving changes nothing.
          getMain().getMainFrame().setFullscreen(!origFullScreen);
        }
    }
}
