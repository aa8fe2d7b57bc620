/*
 * Lists the files in one folder whose MIME type, guessed from the file name, falls under a given
 * top-level type, newest first. The result replaces the shared static files list, and a copy is
 * returned so callers can change theirs without touching it.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public class MediaFileLoader {
    public static final ArrayList<VideoData> files = new ArrayList<>();

    /** The files in the folder whose type ("video", "image", ...) is the one asked, newest first. */
    public static ArrayList<VideoData> loadFiles(File directory, String type, Context context) {
        File[] found = directory.listFiles();
        ArrayList<File> matching = new ArrayList<>();
        // A missing or unreadable folder gives null, which is treated as empty.
        for (File file : found == null ? new File[0] : found) {
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
            // The added slash makes "image" match "image/png" but not a type that merely begins
            // with the same letters.
            if (file.isFile() && mimeType != null && mimeType.startsWith(type + "/")) {
                matching.add(file);
            }
        }
        matching.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        files.clear();
        for (File file : matching) {
            files.add(new VideoData(file.getPath()));
        }
        return new ArrayList<>(files);
    }
}
