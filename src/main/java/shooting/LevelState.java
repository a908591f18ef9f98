package shooting;

/**
 * The level states.
 * <ul>
 * <li> {@link #PRE_GAME_STATE}
 * <li> {@link #GAME_STATE}
 * <li> {@link #NO_SHOOT_STATE}
 * <li> {@link #BETWEEN_ROUNDS_STATE}
 * <li> {@link #STATS_STATE}
 * <li> {@link #OLD_STATS_STATE}
 * </ul>
 */
public enum LevelState {
	/** 
	 * The level was just loaded.
	 */
	PRE_GAME_STATE, 
	
	/** 
	 * The game is being played.
	 */
	GAME_STATE,
	
	/** 
	 * The gun is not shootable.
	 */
	NO_SHOOT_STATE,
	
	/** 
	 * In-between rounds.
	 */
	BETWEEN_ROUNDS_STATE,
	
	/** 
	 * The current stats for this level.
	 */
	STATS_STATE,
	
	/** 
	 * The last stats for this level.
	 */
	OLD_STATS_STATE;
}
