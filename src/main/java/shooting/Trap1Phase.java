/*
 * Trap level numbered 2 whose rounds each get one pigeon.
 */
package shooting;

public class Trap1Phase extends TrapPhase {
 public Trap1Phase(Main main) {
  super(main, 2, "Trap Shoot");
 }
 
 public int getNumPigeons() {
  return 1;
 }
}
