package shooting;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** This class handles storing the statistics for all levels,
 * plus options and highscores to disk!
 *
 */
public class PermanentStorage {


    public final int NUM_LEVELS = 7;

    private final String file;

    public PermanentStorage() {
        // Default file name, resolved against the working directory.
        this("stuff");
    }

    /** Creates a new storage object; tries to load from the given file,
     *  if that fails construct a new file prefilled with starting statistics
     */
    public PermanentStorage(String file) {
        this.file = file;
        // ArrayList.set needs an existing index, and the initial capacity alone leaves size 0, so
        // each slot first gets a default, which stays where the file has no readable entry. The
        // stats field is initialized before this body runs.
        for(int i = 0; i < NUM_LEVELS; i++)
            stats.add(new Statistics()); //Init the list to give it the right size
        readAll();
    }

    public String getFile() {
        return this.file;
    }

    /** Reads all statistics and other stuff from file;
     * if the file does not exist, calls create to create a new file.*/
    public void readAll() {
        try(ZipInputStream in = new ZipInputStream(new FileInputStream(this.getFile()))) {
            // The file is a zip with one entry per level ("level1stat" to "level7stat"), plus
            // "options" and "highscores".
            ZipEntry entry = in.getNextEntry();
            while(entry != null) {
                generateItem(entry.getName(), in);

                entry = in.getNextEntry();
            }
        }
        catch(FileNotFoundException e) {
            System.out.println("Couldn't find highscores, trying to create new file...");
            this.createAllNew();
        }
        catch(IOException e) {
            System.err.println("Could not read highscores!");
        }
    }

    public void writeAll() {
        try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(this.getFile()))) {
            // Entry names must keep the "level<digit>stat" form that generateItem matches. Every
            // slot must hold a Statistics by now.
            for(int i = 0; i < stats.size(); i++)
                writeContents(out, "level"+(i+1)+"stat", stats.get(i).toString());

            writeContents(out, "options", this.getOptions().toString());
            writeContents(out, "highscores", this.getHighScore().toString());
        }
        catch(IOException e) {
            System.err.println("Could not write highscores!");
        }
    }

    /** Creates a new file called this.getFile() and
     * writes all initial values to the file */
    private void createAllNew() {
        for(int i = 0; i < NUM_LEVELS; i++)
            stats.set(i, new Statistics());

        this.options = new OptionList();

        this.scores = new HighScoreList();

        // Writing at once means the next readAll finds the file.
        writeAll();
    }

    /** Take the contents and name and fills them into this
     * PermanentStorage object
     * The name should be a valid name of a zip entry;
     * the contents should be a save representation for the data
     */
    private void generateItem(String name, ZipInputStream in) throws IOException {
        String contents = readContents(in);

        // matches needs the whole name to fit, and "." admits exactly one character, so only
        // single-digit levels round-trip. For "level3stat", substring(5, 6) is "3", which goes to
        // index 2. Other names are ignored.
        if(name.matches("level.stat"))
            stats.set(Integer.parseInt(name.substring(5, 6))-1, new Statistics(contents));
        else if(name.matches("options"))
            this.options = new OptionList(contents);
        else if(name.matches("highscores"))
            this.scores = new HighScoreList(contents);
    }

    /** Reads all bytes of the current entry and converts them to a String
     * in the platform default charset, as writeContents wrote them */
    private String readContents(ZipInputStream in) throws IOException {
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            builder.write(buf, 0, len);
        }

        return builder.toString();
    }

    private void writeContents(ZipOutputStream out, String name, String contents) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        out.putNextEntry(entry);
        // Uses the platform default charset.
        byte[] data = contents.getBytes();
        out.write(data, 0, data.length);
        out.closeEntry();
    }

/* ************************* Individual Parts of this storage *************************/

    private ArrayList<Statistics> stats = new ArrayList<>(NUM_LEVELS);

    public Statistics getStat(int level) {
        // Levels are numbered from 1, so level 1 is index 0.
        return this.stats.get(level-1);
    }

    public void setStat(Statistics stat, int level) {
        this.stats.set(level-1, stat);
    }

    private OptionList options = new OptionList();

    public OptionList getOptions() {
        return this.options;
    }

    private HighScoreList scores = new HighScoreList();

    public HighScoreList getHighScore() {
        return this.scores;
    }
}
