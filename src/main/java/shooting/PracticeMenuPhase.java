/*
 * Shows a practice menu with six single levels and a Return entry, drawn together with a speed
 * slider that receives the same clicks. Choosing a level pushes a LevelPusher whose level list
 * holds just that level followed by LevelPusher.END. The speed passed along is the slider's value
 * at that moment.
 */
package shooting;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PracticeMenuPhase extends MenuPhase {
  
    /**
     * Range 0.05 to 10, starting at 1. setVal only accepts values strictly between the bounds, so
     * the ends themselves can never be chosen.
     */
    Slider slider = new Slider(.05f, 10 , 1, this.getFactory().get("slider.png")); 
    
    public PracticeMenuPhase(Main main) {
        super(main);
    }

    /** Add the menu options */
    @Override
    protected List<MenuChoice> createItems() {
        SpriteFont font = this.getFactory().getFont("font.png");
        List<MenuChoice> list = new ArrayList<>(); 
        
        //Create the list
        list.add(new MenuChoice("1. Birds & Bottles", this.getFactory().get("Duck"), font));
        list.add(new MenuChoice("2. Trap Shoot", this.getFactory().get("pigeon.png"), font));
        list.add(new MenuChoice("3. Quick Draw", this.getFactory().get("bullseye_small.png"), font));
        list.add(new MenuChoice("4. Bombs & Bells", this.getFactory().get("Bomb"), font));
        list.add(new MenuChoice("5. Double Trap", this.getFactory().get("pigeon.png"), font));
        list.add(new MenuChoice("6. Double Draw", this.getFactory().get("bullseye_small.png"), font));
        list.add(new MenuChoice("Return", this.getFactory().get("returnicon.png"), font));
        
        return list;
    }
    
    @Override
    public Rectangle getRect() {
        return new Rectangle(300,225,310,245); 
    }
    
    /** Process the result of a click on a menu choice */
    @Override 
    public void execute(int option) {
      // Choices 0 to 5 map to levels 1 to 6. For example, choice 2 pushes level 3 ("3. Quick
      // Draw"). Choice 6 is Return, and anything else is ignored.
      if(option < 0 || option > 6)
          return; 
      else if(option == 6)
          finish(); 
      else{
          List<Integer> list = new ArrayList<>();
          list.add(option + 1);
          list.add(LevelPusher.END);
          this.pushPhase(new LevelPusher(this.getMain(), list, this.slider.getVal(), true));
      }
    }
    
    /** In the practice menu, ESC finishes the menu */
    @Override
    public void EscTyped() {
        finish();
    }
    
    /** Renders the menu, the speed slider and the current speed */
    @Override
    public void render(Graphics2D g) {
        super.render(g); 
        
        slider.render(g);
        
        // Truncates to two decimals for display: 1.2345 becomes 123, then 1.23.
        float speed =  (int)(slider.getVal()* 100)/100f;
        this.getFactory().getFont("font.png").render("Speed: " + 
                speed + "x", 400, 30, g); 
    }
    
    @Override
    public void click(int x, int y) {
        // Every click goes to both the menu and the slider. The slider only reacts when the point
        // lies inside its sprite.
        super.click(x, y); 
        slider.click(x, y); 
    }
}
