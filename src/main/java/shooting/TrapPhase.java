/*
 * Runs a trap-shooting level as ten rounds, each a fresh TrapRound, driven by the level's state. A
 * first click leaves the pre-game prompt for the between-rounds state, and the next click launches
 * the round. Shots go to the current round, and its score is reaped into the player's total. When
 * a round reaches post-action its final time is shown; after the last round the statistics card
 * appears. Two more clicks show the previous best, then store the merged best stats and end the
 * phase.
 */
package shooting;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public abstract class TrapPhase extends LevelPhase {
 private Sprite bottomBG;
 private Sprite topBG;
 private Sprite background;
 private Sprite ammoLeft;
 private Sprite shotTime;
 protected final int NUM_ROUNDS = 10;
 private long lastTime = 0; 
 private int roundNb = 0;
 
 private TrapRound round;

 /**
  * The initial round receives 0 where later rounds receive getNumPigeons(), and the first click
  * replaces it. various is set to the round count so that the average-time figures divide the
  * total time by ten rounds.
  */
 public TrapPhase(Main main, int levelNb, String levelName) {
  super(main, levelNb, levelName);
  round = new TrapRound(0, getFactory(), getStat());
  bottomBG = getFactory().get("traphelp.png");
  bottomBG.setPos(0, 280);
  topBG = getFactory().get("topbg.png");
  background = getFactory().get("landscape.png");
  background.setPos(0,40);
  ammoLeft = getFactory().get("ammoleft.png");
  ammoLeft.setPos(91,45);
  shotTime = getFactory().get("shottime.png");
  shotTime.setPos(506, 45);
  getStat().setVarious(NUM_ROUNDS);
 }

 public abstract int getNumPigeons();

 /**
  * Counts ammo for the rounds not yet started plus the current round's remaining bullets; with two
  * pigeons, during round 3 with 1 bullet left, this gives 2*(10-3)+1 = 15.
  */
 public int getAmmo(){
  return getNumPigeons() * (NUM_ROUNDS - roundNb) + round.getBullets();
 }
 
 /**
  * Time is scaled by the speed-up factor before the round sees it. In the stats states the round
  * keeps animating, but the method returns before any score is reaped or a new round is started.
  */
 public void doLogic(long time){
  if(getState() == LevelState.PRE_GAME_STATE) return;
  long newTime = (long) (time * getSpeedUp());
  round.doLogic(newTime);
  
  if (getState() == LevelState.STATS_STATE 
    || getState() == LevelState.OLD_STATS_STATE) return;
  
  if(round.getCurrentState() == TrapRound.State.POST_ACTION){
   lastTime = round.getFinalTime();
   getMain().getPlayer().addScore(round.reapScore());
   // roundNb counts rounds started, so equality means the tenth round has just ended.
   if (roundNb == NUM_ROUNDS) {
    showStats();
   }
  }
  
  // After showStats has switched to the stats state, the early return above stops this from
  // starting an eleventh round.
  if (round.getCurrentState() == TrapRound.State.FINISHED) {
   initBetweenState();
  }
 }

 private void initBetweenState() {
  roundNb++;
  round = new TrapRound(getNumPigeons(), getFactory(), getStat());
  setState(LevelState.BETWEEN_ROUNDS_STATE);
 }

 private void showStats() {
  setState(LevelState.STATS_STATE);
  bottomBG = new Sprite(createStatCard());
  bottomBG.setPos(0, 280);
 }

 /**
  * Draws the current results onto a 640x200 image, highlighting each figure that beats the
  * previous best. "New record!" appears when hasBetterStat finds any better figure, using average
  * time and ignoring distance.
  */
 private BufferedImage[] createStatCard() {
  BufferedImage img = new BufferedImage(640, 200, BufferedImage.TYPE_4BYTE_ABGR);
  Graphics2D g = img.createGraphics();
  getFactory().get("scorecardbg.png").render(g);
  SpriteFont font = getFactory().getFont("font.png");
  
  drawScorePart(g, font, 15, 15, "Click to continue", false);
  if(getStat().hasBetterStat(getOldStat(), false, true, true, false)) drawScorePart(g, font, 15, 75, "New record!", true);
  drawScorePart(g, font, 15, 135, "Points: " + getStat().getScore(), getStat().hasBetterScore(getOldStat()));
  g.drawRect(305,15,30,170);
  font.render("R\no\nu\nn\nd\n \n" + getLevelNb(), 313, 17, g);
  drawScorePart(g, font, 375, 15, "Shots: " + getStat().getShots(), getStat().hasBetterShots(getOldStat()));
  drawScorePart(g, font, 375, 75, "Hits: " + getStat().getHits(), getStat().hasBetterHits(getOldStat()));
  // Average seconds per round, truncated to two decimals: 25.678e9 over 10 rounds gives 2.5678,
  // times 100 is 256.78, the cast gives 256, and dividing by 100 gives 2.56.
  float avgTime = (int) (getStat().getTime()/1e9 / getStat().getVarious() * 100.0) / 100f;
  drawScorePart(g, font, 375, 135,  "Avg. Time: " + avgTime, getStat().hasBetterAvgTime(getOldStat(), false));
  g.dispose();
  BufferedImage[] arr= { img };
  return arr;
 }

 private BufferedImage[] createOldCard() {
  BufferedImage img = new BufferedImage(640, 200, BufferedImage.TYPE_4BYTE_ABGR);
  Graphics2D g = img.createGraphics();
  getFactory().get("scorecardbg.png").render(g);
  SpriteFont font = getFactory().getFont("font.png");
  
  drawScorePart(g, font, 15, 15, "Click to continue", false);
  drawScorePart(g, font, 15, 75, "Previous best", false);
  drawScorePart(g, font, 15, 135, "Points: " + getOldStat().getScore(), false);
  g.drawRect(305,15,30,170);
  font.render("R\no\nu\nn\nd\n \n" + getLevelNb(), 313, 17, g);
  drawScorePart(g, font, 375, 15, "Shots: " + getOldStat().getShots(), false);
  drawScorePart(g, font, 375, 75, "Hits: " + getOldStat().getHits(), false);
  float avgTime = (int) (getOldStat().getTime()/1e9 / getStat().getVarious() * 100.0) / 100f;
  drawScorePart(g, font, 375, 135,  "Avg. Time: " + avgTime, false);
  g.dispose();
  BufferedImage[] arr= { img };
  return arr;
 }

 /**
  * Order matters: the background first, then the round, then the bottom panel and top bar over it,
  * then the status figures last.
  */
 public void render(Graphics2D g){
  background.render(g);
  round.render(g);
  bottomBG.render(g);
  topBG.render(g);
  renderStatus(g);
  
  if (isPaused() && getState() == LevelState.GAME_STATE) {
   renderOverlay(g, "Paused\nHit space to continue");     
  }   
  if(getState() == LevelState.PRE_GAME_STATE) {
   String message = "Round " + getLevelNb() + "\n";
   message += getLevelName() + "\nClick to start";
   renderOverlay(g, message);
  }
 }

 private void renderStatus(Graphics2D g) {
  ammoLeft.render(g);
  shotTime.render(g);
  
  SpriteFont numbers = getFactory().getFont("number.png");
  numbers.render(prefix(getAmmo(),3), 30, 44, g);
  numbers.render(prefix(getMain().getPlayer().getScore(),12), 198, 49, g);
  // The last shot time is shown as hundredths in three digits via floatPrefix.
  numbers.render(floatPrefix(3,(float)(lastTime/1e9)), 550, 44, g);  
  g.setColor(Color.WHITE);
  SpriteFont font = getFactory().getFont("font.png");
  if (getState() == LevelState.BETWEEN_ROUNDS_STATE){
   drawMessage(g, font, "Click\nwhen\nready", getFactory().get("clickicon.png"), true);
  }
  if (getState() == LevelState.GAME_STATE 
    && round.getCurrentState() == TrapRound.State.POST_ACTION){
   drawMessage(g, font, "Reloading\ntrap...", getFactory().get("waiticon.png"), false);
  }
 }

 /**
  * Centres the message around x 556 beside the icon; em switches the font to red, and the colour
  * is reset with null afterwards.
  */
 private void drawMessage(Graphics2D g, SpriteFont font, String mess, Sprite img, boolean em) {
  int width = font.getStringWidth(mess);
  img.setPos(540, 320);
  img.render(g);
  if (em){
   font.setColor(Color.RED);
   font.renderCentered(mess, 556 - width/2, 355, g);
   font.setColor(null);
  } else {
   font.renderCentered(mess, 556 - width/2, 355, g);   
  }
  
 }

 /**
  * Formats f as hundredths padded with leading zeros to nb digits: 1.5 gives 150 and 0.5 gives
  * 050; a value needing more than nb digits is shown as 888.
  */
 private String floatPrefix(int nb, float f) {
  String result = "" + (int)(f*100);
  if(result.length() > nb) result = "888";
  while(result.length() < nb) result = "0" + result;
  return result;
 }

 public void mouseClicked(MouseEvent evt) {
  click(evt.getX(), evt.getY());
 }
 
 /**
  * Each click advances the level's state; in the game state it fires unless the game is paused.
  */
 public void click(int x, int y) {
  switch (getState()) {
  case PRE_GAME_STATE:
   initBetweenState();
   return;
  case GAME_STATE:
   if (!isPaused()) {
    shoot(x, y);
   }
   return;
  case BETWEEN_ROUNDS_STATE:
   setState(LevelState.GAME_STATE);
   round.launch();
   return;
  // This second card shows the previous best before the results are saved.
  case STATS_STATE:
   setState(LevelState.OLD_STATS_STATE);
   bottomBG = new Sprite(createOldCard());
   bottomBG.setPos(0,280);
   return;
  case OLD_STATS_STATE:
   // Runs in average mode, so the pair with the lower time per round is kept; highVar has no
   // effect in this mode.
   Statistics merged = getStat().mergeBestStats(getOldStat(), false, true, true);
   // The merged best is stored under this level's number and written before the phase ends.
   getMain().getStorage().setStat(merged, getLevelNb());
   getMain().getStorage().writeAll();
   this.finish();
   return;
  }
 }
 
 /**
  * Score is reaped right after each shot, so the player's total updates at once.
  */
 private void shoot(int x, int y) {
  round.shoot(x, y);
  getMain().getPlayer().addScore(round.reapScore());
 }
 
 public void keyTyped(KeyEvent evt) {
  switch(evt.getKeyCode()){
  case KeyEvent.VK_ESCAPE:
   this.finish();
   this.finish();
   break;
  case KeyEvent.VK_SPACE:
   if (getState() == LevelState.GAME_STATE){
    togglePaused();
   }
   break;
  // Any other key acts as a click at the current mouse position.
  default:
   Point pos = getMain().getMouseCursor().getPosition();
   click(pos.x, pos.y);
  }
 }
}
