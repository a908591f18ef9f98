/*
 * One horizontal row of the gallery: groups of target sprites scroll at a shared speed across a
 * 640-pixel-wide area at a fixed height. On each tick doLogic moves every group, starts a new
 * group once all existing ones have fully entered, and drops one that has fully left. GalleryPhase
 * collects points through getBonus and tests shots through hit.
 */
package shooting;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class GalleryLevel implements Renderable {
	public final int DISTANCE = 100;
	
	public GalleryLevel(float speed, int y, SpriteFactory fact, Target[] targets) {
		// setSpeed must run before createGroup, because the first group's starting side and sprite
		// velocities come from speed.
		setSpeed(speed);
		this.height = y;
		this.fact = fact;
		this.targets = targets;
		createGroup();
	}
		
	public void doLogic(long time) {
		TargetGroup<? extends Target> toBeRemoved = null;
		boolean newGroup = true;
		for (TargetGroup<? extends Target> group : groups) {
			// move
			group.doLogic(time);
			// check position
			double minX = group.getRect().getMinX();
			double maxX = group.getRect().getMaxX();
			// A group still crossing the entry edge blocks a new group, so groups enter one after
			// another instead of overlapping.
			if ((getSpeed() < 0 && maxX > 640) ||
				(getSpeed() > 0 && minX < 0)) {
					newGroup = false;
				}
			if ((getSpeed() < 0 && maxX < 0) ||
				(getSpeed() > 0 && minX > 640)){
				// remove groups that have left the screen
				toBeRemoved = group;
			}
			
		}
		if (newGroup) {
			createGroup();
		}
		if (toBeRemoved != null) {
			// A hit-me group that leaves with any target still alive costs 500 points, which
			// getBonus later passes on.
			if (toBeRemoved.getType().isHitme() && !toBeRemoved.allDead()) {
				extraBonus -= 500;
			}
			groups.remove(toBeRemoved);
		}
	}
	
	
	public void render(Graphics2D g) {
		for (TargetGroup<? extends Target> group : groups) {
			group.render(g);
		}	
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
		for (TargetGroup<? extends Target> group : groups) {
			group.setSpeed(speed);
		}				
	}
	
	public float getSpeed() {
		return speed;
	}
	
	public int getHeight() {
		return height;
	}
		
	public void createGroup() {
		Target newTarget;
		do {
			int rand = (int)(Math.random() * targets.length);
			newTarget = targets[rand];
			// FIXME, will fail on 1-length target arrays
		} while (newTarget == lastTarget);
		lastTarget = newTarget;
		int number = newTarget.getNb() + (int)(Math.random() * newTarget.getDiff());
		int start = (speed > 0) ? 0 : 640;
		for (TargetGroup<? extends Target> group : groups) {
			if (speed > 0) {
				if (group.getRect().getMinX() < start) {
					start = (int)group.getRect().getMinX();
				}
			} else {
				if (group.getRect().getMaxX() > start) {
					start = (int)group.getRect().getMaxX();
				}
			}
		}
		// A rightward group is placed left of the leftmost group, so its last sprite sits 200
		// pixels plus a random 0 to 249 short of it; for example, 5 targets in an empty row give a
		// start of -600 minus up to 249.
		if (speed > 0) {
			start -= (number + 1) * DISTANCE + (int)(Math.random() * 250);
		}	 else {
			start += DISTANCE + (int)(Math.random() * 250);
		}
		createGroup(newTarget, number, start);
	}
	
	private void createGroup(Target target, int number, int start) {
		TargetGroup<? extends Target> newGroup = new TargetGroup<Target>(target, number);
		for (int i = 0; i < number; ++i) {
			Sprite newTarget = fact.get(target.getName());
			newTarget.setX(start + i * DISTANCE);
			newTarget.setY(height);
			newTarget.setVx(speed);
			newGroup.add(newTarget);
		}
		groups.add(newGroup);
	}
	
	public Target hit(int x, int y) {
		for (TargetGroup<? extends Target> group : groups) {
			if (group.hit(x, y)) {
				return group.getType();
			}
		}
		return null;
	}

	public int getBonus() {
		// extraBonus is cleared here so a penalty is counted only once.
		int bonus = extraBonus;
		extraBonus = 0;
		for (TargetGroup<? extends Target> group : groups) {
			bonus += group.getBonus();
		}
		return bonus;
	}
	
	private List<TargetGroup<? extends Target>> groups = new ArrayList<TargetGroup<? extends Target>>();
	private final SpriteFactory fact;
	private Target[] targets;
	private Target lastTarget;
	private float speed;
	private int height;
	private int extraBonus;
}
