package shooting;

/**
 * This class represents a font parsable by a controller.
 * 
 */
public class FontDescription extends AnimatedSpriteDescription
{
	
	/**
	 * The characters included by this font.
	 */
	private String chars;
	
	/**
	 * The character used for unknown characters.
	 */
	int unknownChar;
	
	/**
	 * Creates a FontDescription with the given parameters.
	 * 
	 * @param chars - characters that this font includes.
	 * 
	 * @param name - A name to refer to this font as in the programming.
	 * 
	 * @param file - The filename where this data file is located at.
	 */
	public FontDescription(String chars, int unknownChar, String name, String file, int nRows,
			int nCols)
	{
		// The chars string and the sheet's grid are stored side by side. Nothing here checks that
		// their sizes agree.
		super(name, file, nRows, nCols);
		
		this.chars = chars;
		// Stored as given, with no range check against chars.
		this.unknownChar = unknownChar;
	}
	
	/**
	 * Creates a FontDescription with the given parameters. The filename will be file, and the name
	 * will be file.
	 * 
	 * @param chars - The characters this font includes.
	 * 
	 * @param file - The filename to use.
	 */
	public FontDescription(String chars, int unknownChar, String file, int nRows, int nCols)
	{
		// The file doubles as the name.
		this(chars, unknownChar, file, file, nRows, nCols);
	}
	
	/**
	 * Creates a FontDescription with the given parameters. The number of rows will be 1, 
	 * and the number of columns will be chars.length().
	 * 
	 * @param chars - The characters in this font.
	 * 
	 * @param file - The filename to use, and name.
	 */
	public FontDescription(String chars, int unknownChar, String file)
	{
		// One row with a column per character, so "0123456789" gives 1 row and 10 columns. chars
		// must not be null here.
		this(chars, unknownChar, file, file, 1, chars.length());
	}
	
	/**
	 * Gets the characters in this font.
	 * 
	 * @return The characters in this font.
	 */
	public String getChars()
	{
		return chars;
	}
	
	/**
	 * Gets the special character used for unknown characters.
	 * 
	 * @return An integer value representing the index in chars of the unknown character.
	 */
	public int getUnkownChar()
	{
		return unknownChar;
	}
}
