/*
 * Three display options kept as booleans and turned to and from text as
 * fullscreen;quality;drawFPS, so toString output can be parsed back by the String constructor.
 */
package shooting;

public class OptionList
{
    public OptionList()
    {
        this("true;false;false");
    }

    public OptionList(String contents)
    {
        // Boolean.parseBoolean gives true only for "true", ignoring case; fewer than three fields
        // makes the indexing throw ArrayIndexOutOfBoundsException.
        String[] options = contents.split(";");

        setFullscreen(Boolean.parseBoolean(options[0]));
        setQuality(Boolean.parseBoolean(options[1]));
        setDrawFPS(Boolean.parseBoolean(options[2]));
    }

    @Override
    public String toString()
    {
        return isFullscreen() + ";" + isQuality() + ";" + drawFPS();

    }

    public void setFullscreen(boolean fullscreen)
    {
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen()
    {
        return fullscreen;
    }

    private boolean fullscreen = false;

    public void setQuality(boolean quality)
    {
        this.quality = quality;
    }

    public boolean isQuality()
    {
        return quality;
    }

    private boolean quality = false;

    public void setDrawFPS(boolean value)
    {
        drawFPS = value;
    }

    public boolean drawFPS()
    {
        return drawFPS;
    }

    private boolean drawFPS = false;
}
