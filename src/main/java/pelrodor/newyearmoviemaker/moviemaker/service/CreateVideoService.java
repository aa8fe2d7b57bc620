/*
 * Runs on a new thread per start and first polls every 500 ms until ImageCreatorService has
 * stopped, so it encodes a complete frame list. Each frame is decoded at WIDTH x HEIGHT, blended
 * with the overlay if one exists, converted into a jcodec RGB Picture and encoded. Progress goes
 * to the listener after every frame. The file path is posted to the main thread once the encoder
 * finishes.
 */
package pelrodor.newyearmoviemaker.moviemaker.service;

import static pelrodor.newyearmoviemaker.moviemaker.service.ImageCreatorService.HEIGHT;
import static pelrodor.newyearmoviemaker.moviemaker.service.ImageCreatorService.WIDTH;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;

import unnamed.FileUtils;
import unnamed.VideoProgressListener;

/**
 * Once the frames are rendered, encodes MyApplication.videoImages in order into a new mp4 in
 * FileUtils.appDirectory, with the chosen frame picture (FileUtils.frameFile, when there is one)
 * laid over each frame.
 */
public class CreateVideoService extends Service {
    public static final int FRAMES_PER_SECOND = 15;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            try {
                createVideo();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after success or an IOException. stopSelf(startId) stops the service only if no
            // later start has arrived.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    private void createVideo() throws IOException {
        while (MyApplication.isServiceRunning(this, ImageCreatorService.class)) {
            SystemClock.sleep(500);
        }
        MyApplication application = MyApplication.instance;
        // Copying the list means frames added or cleared during encoding do not change what is
        // encoded.
        List<String> frames = new ArrayList<>(application.videoImages);
        int[] overlay = null;
        if (new File(FileUtils.frameFile).exists()) {
            // Loaded through the same scaling as the frames, so overlay[p] lines up with
            // pixels[p].
            overlay = ImageCreatorService.pixels(FileUtils.frameFile);
        }
        FileUtils.appDirectory.mkdirs();
        // The current time in milliseconds keeps each video file name new.
        File video = new File(FileUtils.appDirectory, "Video_" + System.currentTimeMillis() + ".mp4");
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(video, FRAMES_PER_SECOND);
        for (int i = 0; i < frames.size(); i++) {
            int[] pixels = ImageCreatorService.pixels(frames.get(i));
            Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.RGB);
            byte[] rgb = picture.getPlaneData(0);
            for (int p = 0; p < pixels.length; p++) {
                int color = overlay == null ? pixels[p] : over(overlay[p], pixels[p]);
                // Each channel is shifted down by 128 into the signed byte range of jcodec's RGB
                // plane: 0 becomes -128 and 255 becomes 127.
                rgb[3 * p] = (byte) ((color >> 16 & 0xff) - 128);
                rgb[3 * p + 1] = (byte) ((color >> 8 & 0xff) - 128);
                rgb[3 * p + 2] = (byte) ((color & 0xff) - 128);
            }
            encoder.encodeNativeFrame(picture);
            VideoProgressListener listener = application.getOnProgressListener();
            if (listener != null) {
                // Reports the percent of frames encoded; for example, with 30 frames it reports 50
                // after the fifteenth. With no frames the loop never runs.
                listener.onCreateProgress(100f * (i + 1) / frames.size());
            }
        }
        encoder.finish();
        new Handler(Looper.getMainLooper()).post(() -> {
            VideoProgressListener listener = application.getOnProgressListener();
            if (listener != null) {
                listener.onShareTextReady(video.getPath());
            }
        });
    }

    /** The top colour laid over the bottom one by the top's alpha. */
    private static int over(int top, int bottom) {
        // Weights each channel by alpha and 255-alpha, then divides by 255. For example, alpha 128
        // turns a top 255 over a bottom 0 into 128. The result's alpha bits stay 0.
        int alpha = top >>> 24, color = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            color |= ((top >> shift & 0xff) * alpha + (bottom >> shift & 0xff) * (255 - alpha)) / 255 << shift;
        }
        return color;
    }
}
