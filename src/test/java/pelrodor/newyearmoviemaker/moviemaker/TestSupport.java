/*
 * Test helpers: waitFor polls a condition while running queued main-looper tasks, and picture
 * writes a single-colour PNG file and returns its path.
 */
package pelrodor.newyearmoviemaker.moviemaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

final class TestSupport {
    /** Runs the main looper until the condition holds, while background threads do their part. */
    static void waitFor(BooleanSupplier condition) {
        // A 60-second limit turns a condition that never holds into a failed test rather than a
        // hang.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks posted to the main looper, such as callbacks from background work;
            // without this step they would never run.
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    /** A PNG picture of one plain colour. */
    static String picture(File directory, String name, int color) throws IOException {
        directory.mkdirs();
        File file = new File(directory, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
