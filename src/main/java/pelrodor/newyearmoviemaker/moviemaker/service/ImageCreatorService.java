/*
 * Renders on one worker thread, so each start runs after the previous render ends. A pass copies
 * the selection, then works out under the application lock which pair to restart from and drops
 * the frames from there on. It then decodes each consecutive pair of pictures and writes
 * FRAMES_PER_TRANSITION PNG frames named pair_step.png. Before each path is appended, the theme is
 * checked under the same lock, and the pass stops once the current theme differs.
 */
package pelrodor.newyearmoviemaker.moviemaker.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.Themes;

import unnamed.FileUtils;
import unnamed.ImageData;
import unnamed.ScalingUtilities;
import unnamed.VideoProgressListener;

/**
 * Renders, for the theme in the "selected_theme" extra, the transition frames between each two
 * consecutive selected pictures into the theme's folder, and appends their paths to
 * MyApplication.videoImages. After a change of the selection it renders from minChangedPosition on.
 */
public class ImageCreatorService extends Service {
    /**
     * Pair i owns videoImages entries i*15 to i*15+14, which is how a frame count turns back into
     * a pair index.
     */
    public static final int WIDTH = 720, HEIGHT = 480, FRAMES_PER_TRANSITION = 15;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Themes theme = Themes.valueOf(intent.getStringExtra("selected_theme"));
        worker.execute(() -> {
            try {
                createImages(theme);
            } catch (IOException e) {
                e.printStackTrace();
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    private void createImages(Themes theme) throws IOException {
        MyApplication application = MyApplication.instance;
        List<ImageData> images = new ArrayList<>(application.getSelectedImages());
        int from = 0;
        synchronized (application) {
            if (MyApplication.imagesChanged) {
                // The restart pair is capped by how many pairs are fully rendered. For example, 37
                // frames give 37/15 = 2, so from is at most 2 and entries 30 to 36 are dropped.
                // With no change marked, from stays 0 and every frame is rendered again.
                from = Math.min(application.minChangedPosition, application.videoImages.size() / FRAMES_PER_TRANSITION);
            }
            MyApplication.imagesChanged = false;
            application.minChangedPosition = Integer.MAX_VALUE;
            application.videoImages.subList(from * FRAMES_PER_TRANSITION, application.videoImages.size()).clear();
        }
        File directory = FileUtils.getThemeDirectory(theme.toString());
        // Counts the frames still to write and serves as the progress denominator. With fewer than
        // two pictures the loop below does not run.
        int total = (images.size() - 1 - from) * FRAMES_PER_TRANSITION;
        int[] next = null;
        for (int i = from; i < images.size() - 1; i++) {
            // Each later pair reuses the decoded second picture of the pair before, so only the
            // first picture of the pass is decoded on its own.
            int[] previous = next != null ? next : pixels(images.get(i).imagePath);
            next = pixels(images.get(i + 1).imagePath);
            for (int k = 0; k < FRAMES_PER_TRANSITION; k++) {
                // The fraction k/14 runs from 0 to 1, so step 0 is the first picture unchanged and
                // step 14 is the second.
                Bitmap frame = Bitmap.createBitmap(theme.blend(previous, next, WIDTH, HEIGHT, k / (FRAMES_PER_TRANSITION - 1f)), WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
                File file = new File(directory, i + "_" + k + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                frame.recycle();
                synchronized (application) {
                    if (!theme.toString().equals(application.getCurrentTheme())) {
                        return;
                    }
                    application.videoImages.add(file.getPath());
                }
                VideoProgressListener listener = application.getOnProgressListener();
                if (listener != null) {
                    listener.onDownloadProgress(100f * ((i - from) * FRAMES_PER_TRANSITION + k + 1) / total);
                }
            }
        }
    }

    static int[] pixels(String path) {
        // getPixels reads a WIDTH x HEIGHT block with that stride, so the scaled bitmap must be at
        // least that size.
        Bitmap bitmap = ScalingUtilities.scaleBitmap(BitmapFactory.decodeFile(path), WIDTH, HEIGHT);
        int[] pixels = new int[WIDTH * HEIGHT];
        bitmap.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        return pixels;
    }
}
