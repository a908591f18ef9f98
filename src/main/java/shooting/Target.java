/*
 * Read-only properties of a target type, including its score and bonus values.
 */
package shooting;

public interface Target {
 String getName();
 int getScore();
 int getNb();
 int getDiff();
 int getBonus();
 boolean isAmmoBonus();
 boolean isTimeBonus();
 boolean isHitme();
}
