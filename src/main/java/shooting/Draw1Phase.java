package shooting;

/**
 * Quick Draw is level 3, with one target per round.
 */
public class Draw1Phase extends DrawPhase
{
	/**
	 * Creates a new Draw1Phase, with the specified main object.
	 * 
	 * @param main - The main object to create a new Draw1Phase with.
	 * 
	 * @see Draw2Phase Draw2Phase
	 */
	public Draw1Phase(Main main) 
	{
		super(main, 3, "Quick Draw");
	}

	/**
	 * Gets the number of targets in this phase.
	 * 
	 * @return The number of targets in this phase.
	 * 
	 * @see Draw2Phase Draw2Phase
	 */
	@Override
	public int getNumTargets() 
	{
		// One target also means one bullet per round.
		return 1;
	}
}
