/*
 * Simulates a clay pigeon thrown from a fixed launch point, with a depth value z that changes
 * while the sprite moves and falls under gravity. The constructors turn yaw and pitch into screen
 * velocity and depth speed. doLogic advances position, depth and gravity on each tick, and render
 * scales the image inversely with depth. A pigeon becomes dead once it drops below y 260 or is
 * hit, and after that hit returns false.
 */
package shooting;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class TrapPigeon implements Renderable {
 private Sprite sprite;
 public static final float GRAVITY = 75;
 private float z = 50;
 private float dZ;
 public static final float SPEED = 150;
 private final float yaw;
 private final float pitch;
 
 public TrapPigeon(Sprite sprite) {
  // (Math.random() - .5) * 3π/4 spans -3π/8 to 3π/8, so the default yaw lies between π/8 and 7π/8.
  this(sprite, (float)((Math.random() - .5) * 3 * Math.PI / 4 + Math.PI / 2));
 }
 
 public TrapPigeon(Sprite sprite, float yaw) {
  this(sprite, (float) Math.PI / 8 * 3, yaw);
 }
 
 public TrapPigeon(Sprite sprite, float pitch, float yaw) {
  setSprite(sprite);
  getSprite().setPos(304, 250);
  this.pitch = pitch;
  this.yaw = yaw;
  // Horizontal speed follows cos(yaw), upward speed follows sin(pitch), and sin(yaw) becomes the
  // depth speed; at yaw π/2 there is no sideways motion and all 150 goes into depth.
  getSprite().setSpeed( (float) (Math.cos(yaw) * SPEED), -(float) (Math.sin(pitch)*SPEED));
  setDz((float) (Math.sin(yaw)*SPEED));
 }
 
 public void setSprite(Sprite sprite) {
  this.sprite = sprite;
 }

 public Sprite getSprite() {
  return sprite;
 }

 public void doLogic(long time) {
  sprite.doLogic(time);
  setZ((float) (getZ() + getDz() * time/1e9));
  // Gravity adds 75 per second to the downward velocity, with time divided by 1e9 to give seconds.
  getSprite().setVy( (float)   (getSprite().getVy() + GRAVITY * time/1e9));
  
  if (getSprite().getY() > 260) {
   setDead(true);
  }
 }

 public void render(Graphics2D g) {
  BufferedImage img = getSprite().get();
  int x = getSprite().getX();
  int y = getSprite().getY();
  
  if (y > 260) return;
  
  // Size is inversely proportional to z and equals the image size at the starting z of 50, so at z
  // 100 the image is drawn at half size.
  int width = (int) (img.getWidth() / getZ() * 50);
  int height = (int) (img.getHeight() / getZ() * 50);  
  g.drawImage(img, x, y, width, height, null);
 }

 public void setZ(float z) {
  this.z = z;
 }

 public float getZ() {
  return z;
 }

 public void setDz(float z) {
  dZ = z;
 }

 public float getDz() {
  return dZ;
 }

 public float getYaw() {
  return yaw;
 }

 public float getPitch() {
  return pitch;
 }

 public void setDead(boolean dead) {
  this.dead = dead;
 }

 public boolean isDead() {
  return dead;
 }

 private boolean dead = false;

 public boolean hit(int x, int y) {
  if (isDead()) return false;
  int width = (int) (getSprite().get().getWidth() / getZ() * 100);
  int height = (int) (getSprite().get().getHeight() / getZ() * 100);
  if (x >= getSprite().getX()  && x <= getSprite().getX() + width) {
   if (y >= getSprite().getY()  && y <= getSprite().getY() + height) {
    getSprite().animate(0, 3, 100000000);
    setDead(true);
    return true;
   }
  }
  return false;
 }

 
}
