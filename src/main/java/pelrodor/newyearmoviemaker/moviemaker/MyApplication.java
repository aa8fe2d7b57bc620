/*
 * One process-wide instance, assigned in onCreate, is reached through the static field by the
 * activities, adapters and services. Albums are read from the MediaStore into an ordered map.
 * Edits to the selection record the earliest transition whose frames are stale.
 * ImageCreatorService reads that mark and appends frames to videoImages, checking the current
 * theme under this object's lock before each append. setCurrentTheme takes the same lock, so a
 * theme switch and a frame append never interleave.
 */
package pelrodor.newyearmoviemaker.moviemaker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ImageData;
import unnamed.VideoProgressListener;

/**
 * Holds what the screens and the services share: the albums, the selection, the theme and the
 * rendered frames.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    /** Set when the selection changed after frames were rendered; the renderer then starts at minChangedPosition. */
    public static boolean imagesChanged = false;
    /**
     * Index of the first stale transition pair, where Integer.MAX_VALUE means none. markChanged
     * only lowers it, until the renderer resets it.
     */
    public int minChangedPosition = Integer.MAX_VALUE;
    public boolean editMode = false;
    public Themes selectedTheme = Themes.values()[0];
    /** Paths of the rendered frames, in the order the video shows them. */
    public final List<String> videoImages = new CopyOnWriteArrayList<>();
    public final LinkedHashMap<String, ArrayList<ImageData>> albums = new LinkedHashMap<>();
    private final ArrayList<ImageData> selectedImages = new ArrayList<>();
    private String selectedFolderId;
    private String currentTheme = selectedTheme.toString();
    private VideoProgressListener progressListener;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Compares class names with the running services the ActivityManager reports.
     * CreateVideoService polls this to wait until the renderer has stopped.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Reads the albums (image buckets) and their images from the MediaStore. */
    public void loadAlbums() {
        albums.clear();
        // Column order matters: index 0 is the bucket id used as the map key, 1 is the bucket name
        // and 2 is the file path passed to ImageData.
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        // An album list is created only when an image is added to it, so no album in the map is
        // ever empty. Insertion order follows the cursor.
        while (cursor.moveToNext()) {
            ArrayList<ImageData> album = albums.get(cursor.getString(0));
            if (album == null) {
                album = new ArrayList<>();
                albums.put(cursor.getString(0), album);
            }
            album.add(new ImageData(cursor.getString(2), cursor.getString(1)));
        }
        cursor.close();
    }

    public String getSelectedFolderId() {
        return selectedFolderId;
    }

    public void setSelectedFolderId(String folderId) {
        selectedFolderId = folderId;
    }

    public ArrayList<ImageData> getImageByAlbum(String folderId) {
        ArrayList<ImageData> album = albums.get(folderId);
        // An unknown id yields a new empty list, so callers never get null. A known id yields the
        // live list.
        return album == null ? new ArrayList<>() : album;
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    /** Appends the image; the transition into it is new, so frames are due from there on. */
    public void addSelectedImage(ImageData image) {
        selectedImages.add(image);
        // imageCount counts how many times this picture is in the selection, since nothing stops
        // the same picture being added again.
        image.imageCount++;
        // Adding the picture at index n creates pair n-1 (from n-1 to n). For example, a fourth
        // picture makes size 4 and marks pair 2.
        markChanged(selectedImages.size() - 2);
    }

    public void removeSelectedImage(int position) {
        selectedImages.remove(position).imageCount--;
        // Removing index p joins p-1 to p, so that pair is stale. Removing index 0 gives -1, which
        // markChanged floors to 0.
        markChanged(position - 1);
    }

    /** Frames are due again from the transition that starts at pair (floor 0). */
    public void markChanged(int pair) {
        // Keeps the smallest pair since the last render; for example, marks of 5 then 2 leave 2.
        minChangedPosition = Math.min(minChangedPosition, Math.max(0, pair));
        imagesChanged = true;
    }

    /** Clears the selection and its frames before a new one starts. */
    public void clearAllSelection() {
        for (ImageData image : selectedImages) {
            image.imageCount = 0;
        }
        selectedImages.clear();
        videoImages.clear();
    }

    /** A new theme makes every rendered frame stale; the renderer of the old one stops adding. */
    public synchronized void setCurrentTheme(String theme) {
        currentTheme = theme;
        // Clearing under the lock means a renderer of the previous theme, which checks the theme
        // under the same lock, adds no stale frame after this.
        videoImages.clear();
    }

    public synchronized String getCurrentTheme() {
        return currentTheme;
    }

    public VideoProgressListener getOnProgressListener() {
        return progressListener;
    }

    public void setOnProgressListener(VideoProgressListener listener) {
        progressListener = listener;
    }
}
