/*
 * Trap level numbered 5 whose rounds each get two pigeons.
 */
package shooting;

public class Trap2Phase extends TrapPhase {
 public Trap2Phase(Main main) {
  super(main, 5, "Double Trap");
 }
 
 public int getNumPigeons() {
  return 2;
 }
}
