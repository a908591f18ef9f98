/*
 * Describes a sprite sheet as a lookup name, an image file and a grid of rows and columns,
 * readable only through getters. The shorter constructors all chain to the four-argument one,
 * using the file as the name where none is given and a 1 by 1 grid where no size is given.
 */
package shooting;

public class AnimatedSpriteDescription
{
    
    private String name;
    
    private String file;
    
    private int nCols;
    
    private int nRows;
    
    /**
     * Rows come before columns in the parameters, but the fields are assigned columns first, so
     * callers must keep this argument order.
     */
    public AnimatedSpriteDescription(String name, String file, int nRows,
            int nCols)
    {
        this.name = name;
        this.file = file;
        this.nCols = nCols;
        this.nRows = nRows;
    }
    
    public AnimatedSpriteDescription(String file)
    {
        this(file, file);
    }
    
    public AnimatedSpriteDescription(String name, String file)
    {
        this(name, file, 1, 1);
    }
    
    public AnimatedSpriteDescription(String file, int nRows, int nCols)
    {
        this(file, file, nRows, nCols);
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getFile()
    {
        return file;
    }
    
    public int getNCols()
    {
        return nCols;
    }
    
    public int getNRows()
    {
        return nRows;
    }
       
}
