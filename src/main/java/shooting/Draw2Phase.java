package shooting;

/**
 * Double Draw is level 6, with two targets per round.
 */
public class Draw2Phase extends DrawPhase
{
	/**
	 * Creates a new Draw2Phase, with the specified main object.
	 * 
	 * @param main - The main object to create a new Draw2Phase with.
	 * 
	 * @see Draw1Phase Draw1Phase
	 */
	public Draw2Phase(Main main) 
	{
		super(main, 6, "Double Draw");
	}

	/**
	 * Gets the number of targets in this phase.
	 * 
	 * @return The number of targets in this phase.
	 * 
	 * @see Draw1Phase Draw1Phase
	 */
	@Override
	public int getNumTargets() 
	{
		// Two targets also means two bullets per round.
		return 2;
	}
}
