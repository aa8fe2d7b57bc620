/*
 * Holds the file path of one video found by MediaFileLoader.
 */
package unnamed;

/** A saved video. */
public class VideoData {
    public final String path;

    public VideoData(String path) {
        this.path = path;
    }
}
