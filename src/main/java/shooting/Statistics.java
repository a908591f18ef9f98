/*
 * Holds one player's running totals for a level (score, shots, hits, elapsed time, distance and a
 * count named various) and compares or merges them with a stored record. During play the counters
 * grow through the add and inc methods. toString and the string constructor convert the same six
 * fields to and from one semicolon-separated line. Each hasBetter method tests one field against
 * another record, hasBetterStat combines those tests, and mergeBestStats builds a fresh record
 * that keeps the best value of each field.
 */
package shooting;

public class Statistics {
 private int score;
 private int shots;
 private long time;
 private int hits; 
 private int various;
 private double distance;
 
 public Statistics(){
  reset();
 }
 
 /**
  * Expects at least six semicolon-separated fields in the order score, shots, hits, time,
  * distance, various, which is the order toString writes; a missing field throws
  * ArrayIndexOutOfBoundsException and a non-numeric one throws NumberFormatException.
  */
 public Statistics(String values){
  String[] result = values.split(";");
  setScore(Integer.parseInt(result[0]));
  setShots(Integer.parseInt(result[1]));
  setHits(Integer.parseInt(result[2]));
  setTime(Long.parseLong(result[3]));
  setDistance(Double.parseDouble(result[4]));
  setVarious(Integer.parseInt(result[5]));
 }
 
 /**
  * Example: score 40, shots 12, hits 9, time 5000, distance 0.0 and various 10 give
  * "40;12;9;5000;0.0;10".
  */
 public String toString(){
  String result = "" +getScore() + ";" + getShots() +  ";" + getHits() + ";";
  result += getTime() + ";" + getDistance() + ";" + getVarious();
  return result;
 }
 
 /**
  * Returns true as soon as any single criterion favours this record, so one better field is enough
  * even when all the others are worse. With useAvgTime the raw time and various tests are skipped,
  * because time per various replaces them; distance counts only when useDist is set.
  */
 public boolean hasBetterStat(Statistics other, boolean highTime, boolean highVar, boolean useAvgTime, boolean useDist){
  if (hasBetterHits(other)) return true; 
  if (hasBetterShots(other)) return true;
  if (hasBetterScore(other)) return true; 
  if (useAvgTime) {
   if (hasBetterAvgTime(other, highTime)) return true;
  } else {
   if (hasBetterTime(other, highTime)) return true;   
   if (hasBetterVar(other, highVar)) return true;
  }
  if(useDist && hasBetterAvgDist(other)) return true;
  return false;
 }
 
 public boolean hasBetterHits(Statistics other){
  if (other.getHits() < this.getHits()) return true;
  return false;
 }
 
 public boolean hasBetterShots(Statistics other){
  if (other.getShots() < this.getShots()) return true;
  return false;
 }
 
 public boolean hasBetterScore(Statistics other){
  if (other.getScore() < this.getScore()) return true;
  return false;
 }
 
 /**
  * highTime makes the larger time win; otherwise the smaller time wins, so 4e9 beats 6e9.
  */
 public boolean hasBetterTime(Statistics other, boolean highTime){
  if (highTime) {
   if (other.getTime() < this.getTime()) return true;
   return false;
  }
  // a zero time means there is no previous record to beat
  if (other.getTime() > this.getTime() || other.getTime() == 0) return true;
  return false;
 }
 
 /**
  * Same rule as for time: highVar makes the larger various win, otherwise the smaller one wins.
  */
 public boolean hasBetterVar(Statistics other, boolean highVar){
  if (highVar) {
   if (other.getVarious() < this.getVarious()) return true;
   return false;
  }
  if (other.getVarious() > this.getVarious()) return true;
  return false;
 }

 public boolean hasBetterAvgTime(Statistics other, boolean highTime) {
  if (highTime) {
   // Each side divides its time by its own various: 20e9 over 10 gives 2e9, 15e9 over 5 gives 3e9.
   if ( ((float) (other.getTime()) / other.getVarious()) < ((float) (this.getTime()) / this.getVarious())) return true;
   return false;
  }
  // Here the lower average wins, and a zero time on the other side counts as beaten even if this
  // average is larger.
  if ( ((float) (other.getTime()) / other.getVarious()) > ((float) (this.getTime()) / this.getVarious()) || other.getTime() == 0) return true;
  return false;
 }
 
 public boolean hasBetterAvgDist(Statistics other) {
  // A higher distance per various wins, with each side dividing by its own various; reset sets
  // various to 1, so a freshly reset record has a nonzero divisor.
  if ( ((float) (other.getDistance()) / other.getVarious()) > ((float) (this.getDistance()) / this.getVarious()) || other.getDistance() == 0) return true;
  return false;
 }
 
 /**
  * Returns a new record and changes neither side. Hits, score and shots take the larger value. In
  * average mode, time and its various come as a pair from one side: with highTime false, this 20e9
  * over 10 against other 30e9 over 10 keeps this side's pair. Without averages, time and various
  * are chosen separately, and in the low-time case a zero time on the other side never replaces
  * this time.
  */
 public Statistics mergeBestStats(Statistics other, boolean highTime, boolean highVar, boolean useAvgTime){
  Statistics combined = new Statistics();
  combined.setHits((other.getHits() > this.getHits())? other.getHits() : this.getHits());
  combined.setScore((other.getScore() > this.getScore())? other.getScore() : this.getScore());
  combined.setShots((other.getShots() > this.getShots())? other.getShots() : this.getShots());
  if (useAvgTime) {
   if (hasBetterAvgTime(other, highTime)){
    combined.setTime(this.getTime());
    combined.setVarious(this.getVarious());
   } else {
    combined.setTime(other.getTime());
    combined.setVarious(other.getVarious());
   }
  }else {
   if (highTime) {
    combined.setTime((other.getTime() > this.getTime())? other.getTime() : this.getTime());
   } else combined.setTime((other.getTime() < this.getTime() && other.getTime() != 0)? other.getTime() : this.getTime());
  }
  // With averages the various chosen in the time branch stays with its time.
  if(highVar && !useAvgTime){
   combined.setVarious((other.getVarious() > this.getVarious())? other.getVarious() : this.getVarious());
  } else if (!useAvgTime) combined.setVarious((other.getVarious() < this.getVarious())? other.getVarious() : this.getVarious());
  // A positive distance lets the distance comparison pick a side, and that side's various
  // overwrites any various chosen above.
  if (this.getDistance() > 0) {
   if (hasBetterAvgDist(other)){
    combined.setDistance(this.getDistance());
    combined.setVarious(this.getVarious());
   } else {
    combined.setDistance(other.getDistance());
    combined.setVarious(other.getVarious());
   }
  }
  
  return combined;
 }
 
 /**
  * various starts at 1 rather than 0 so that the per-various averages have a nonzero divisor.
  */
 public void reset(){
  setScore(0);
  setTime(0);
  setShots(0);
  setHits(0);
  setVarious(1);
  setDistance(0d);
 }
 
 protected void setScore(int score) {
  this.score = score;
 }

 public int getScore() {
  return score;
 }

 public void addScore(int score) {
  setScore(getScore() + score);
 }

 protected void setShots(int shots) {
  this.shots = shots;
 }

 public int getShots() {
  return shots;
 }
 
 public void incShots(){
  setShots(getShots() + 1);
 }

 protected void setTime(long time) {
  this.time = time;
 }

 public long getTime() {
  return time;
 }
 
 public void addTime(long time) {
  setTime(getTime() + time);
 }

 protected void setHits(int hits) {
  this.hits = hits;
 }

 public int getHits() {
  return hits;
 }
 
 public void incHits() {
  setHits(getHits() + 1);
 }
 
 public void setVarious(int various) {
  this.various = various;
 }
 
 public int getVarious() {
  return various;
 }

 protected void setDistance(double dist) {
  this.distance = dist;
 }

 public double getDistance() {
  return distance;
 }
 
 public void addDistance(double dist) {
  setDistance(getDistance() + dist);
 }
}
