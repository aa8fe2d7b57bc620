/*
 * Fixes the app's storage paths under external storage and deletes files or whole folders
 * recursively. The static initializer creates the hidden work folder the first time FileUtils is
 * touched, so frameFile's parent exists before anything writes it. getThemeDirectory creates theme
 * folders on demand.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /** Where the saved videos go. */
    public static final File appDirectory = new File(Environment.getExternalStorageDirectory(), "New Year Movie Maker");
    /** The work folder: one folder of rendered frames per theme, and the chosen frame picture. */
    public static final File workDirectory = new File(appDirectory, ".work");
    /**
     * Only a path string; FrameAdapter writes the file itself.
     */
    public static final String frameFile = new File(workDirectory, "frame.png").getPath();

    static {
        workDirectory.mkdirs();
    }

    /** The theme's folder of frames, made if missing. */
    public static File getThemeDirectory(String theme) {
        File directory = new File(workDirectory, theme);
        directory.mkdirs();
        return directory;
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(String path) {
        // listFiles returns null for a plain file or a missing path, so the recursion ends there
        // and only the delete below runs.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        // Runs after the children are gone, because File.delete fails on a non-empty folder; a
        // false result is ignored.
        new File(path).delete();
    }
}
