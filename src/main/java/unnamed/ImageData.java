/*
 * Pairs a picture's path and folder with a mutable selection count that the album grid shows as a
 * label.
 */
package unnamed;

/** A picture of an album; imageCount says how often it is in the selection. */
public class ImageData {
    public final String imagePath;
    public final String folderName;
    public int imageCount = 0;

    public ImageData(String imagePath, String folderName) {
        this.imagePath = imagePath;
        this.folderName = folderName;
    }
}
