/*
 * Manages the sprites of one target type and tracks which are still alive, so that clicks can kill
 * them and a bonus is paid once the whole set is down. Sprites passed to add start alive. hit
 * first checks the cached bounding box, then tests each live sprite pixel-exactly, and kill moves
 * the struck sprite to the dead list and counts it. doLogic advances every sprite and recomputes
 * the box, which getRect otherwise computes lazily.
 */
package shooting;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class TargetGroup <T extends Target> implements Renderable {
 private T type;
 private List<Sprite> livingSprites = new ArrayList<Sprite>();
 private List<Sprite> deadSprites = new ArrayList<Sprite>();
 private List<Sprite> sprites = new ArrayList<Sprite>(); 
 private int number;
 private int shot = 0;
 private Rectangle2D rect;
 
 public TargetGroup(T type, int number){
  this.type = type;
  this.number = number;
 }

 public boolean kill(Sprite sprite) {
  if (livingSprites.remove(sprite)) {
   sprite.animate(0, 3, 50000000);
   deadSprites.add(sprite);
   shot++;
   return true;
  }
  return false;
 }
 
 /**
  * Pays the type's bonus only once: when all number sprites are shot, shot is set to -1 so later
  * calls return 0, and allDead still treats that negative value as all dead.
  */
 public int getBonus(){
  if (shot == number) {
   shot = -1;
   return getType().getBonus();
  }
  return 0;
 }
 
 public boolean allDead() {
  if (shot == number || shot < 0) return true;
  return false;
 }
 
 public Rectangle2D getRect(){
  if (rect == null) rect = calculateRect();
  return rect;
 }
 
 private Rectangle calculateRect() {
  Rectangle rect = new Rectangle();
  if (sprites.get(0) != null) rect = new Rectangle(sprites.get(0).getRect());
  for(Sprite sprite : sprites){
   rect.add(sprite.getRect());
  }
  return rect;
}

public void add(Sprite sprite) {
  livingSprites.add(sprite);
  sprites.add(sprite);
 }
 
 public boolean hit(int x, int y){
  if (!getRect().contains(x,y)) return false;
  for(Sprite sprite : livingSprites){
   if (sprite.getRect().contains(x,y)) {
    if (sprite.testPixelPerfectHit(x,y)){
     if (kill(sprite)) return true;
    }
   }
  }
  return false;
 }
 
 public void render(Graphics2D g){
  for(Sprite sprite: sprites){
   sprite.render(g);
  }
 }

 public void doLogic(long time) {
  for(Sprite sprite: sprites){
   sprite.doLogic(time);
  }
  rect = calculateRect();
 }

 public T getType() {
  return type;
 }

 public void setSpeed(float speed) {
  for(Sprite sprite: sprites){
   sprite.setVx(speed);
  }
 }
}
