/*
 * Runs the preview-to-video pipeline from end to end. Before each test, four one-colour pictures
 * are selected, the preview opens, and runNextService runs the service it started until that
 * service stops itself. The tests check the blended frame files in app.videoImages, re-rendering
 * after a theme change or a removed picture, the frame overlay file, and the finished video, which
 * jcodec decodes to count frames and sample pixels. The frame paths live in the shared
 * app.videoImages list, which the services fill and the tests read.
 */
package pelrodor.newyearmoviemaker.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.List;

import pelrodor.newyearmoviemaker.moviemaker.activity.MyCreationActivity;
import pelrodor.newyearmoviemaker.moviemaker.activity.PreviewActivity;
import pelrodor.newyearmoviemaker.moviemaker.activity.ProgressActivity;
import pelrodor.newyearmoviemaker.moviemaker.service.CreateVideoService;
import pelrodor.newyearmoviemaker.moviemaker.service.ImageCreatorService;

import unnamed.FileUtils;
import unnamed.ImageData;

@RunWith(RobolectricTestRunner.class)
public class PreviewAndVideoTest {
    /**
     * Four pictures give three transitions, one between each neighbouring pair.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
    private final MyApplication app = MyApplication.instance;
    private PreviewActivity preview;

    @Before
    public void plainPicturesInThePreview() throws Exception {
        // Removes earlier output, so each test renders into an empty folder.
        FileUtils.deleteFile(FileUtils.appDirectory.getPath());
        for (int i = 0; i < COLORS.length; i++) {
            app.addSelectedImage(new ImageData(TestSupport.picture(app.getCacheDir(), i + ".png", COLORS[i]), "Plain"));
        }
        preview = Robolectric.setupActivity(PreviewActivity.class);
        runNextService();
    }

    /** Runs the service the app asked for last, as Android would, until it stops itself. */
    private Intent runNextService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Picks the service class by component name; any other service is run as
        // CreateVideoService.
        Class<? extends Service> type = intent.getComponent().getClassName().equals(ImageCreatorService.class.getName())
                ? ImageCreatorService.class : CreateVideoService.class;
        // Creates the service and delivers one start command (flags 0, start id 1), then polls
        // until it calls stopSelf. Idling afterwards delivers the results it posted to the main
        // thread.
        ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        TestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    private static int frameColor(String path) {
        // Samples pixel (360, 240), the centre of the 720 by 480 frames.
        return BitmapFactory.decodeFile(path).getPixel(360, 240);
    }

    private View cell(int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) preview.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void framesBlendEachPictureIntoTheNextAndFollowTheTheme() {
        int perPair = ImageCreatorService.FRAMES_PER_TRANSITION;
        List<String> frames = app.videoImages;
        // Three transitions of FRAMES_PER_TRANSITION frames each.
        assertEquals(3 * perPair, frames.size());
        assertEquals(Color.RED, frameColor(frames.get(0)));
        // Halfway through red to green, red has fallen and green has risen to about half: 255 ×
        // 0.5 ≈ 127, within 1.
        int middle = frameColor(frames.get(perPair / 2));
        assertEquals(127, Color.red(middle), 1);
        assertEquals(127, Color.green(middle), 1);
        // A transition ends on the next picture, so the last frame overall is the fourth colour,
        // white.
        assertEquals(Color.GREEN, frameColor(frames.get(perPair - 1)));
        assertEquals(Color.WHITE, frameColor(frames.get(3 * perPair - 1)));

        File fade = new File(FileUtils.workDirectory, "FADE");
        // Choosing the second theme clears the frame list and starts a new render with
        // selected_theme SLIDE, which then writes to a SLIDE folder and no FADE folder exists.
        cell(R.id.rv_themes, 1).performClick();
        assertFalse(fade.exists());
        assertTrue(frames.isEmpty());
        assertEquals("SLIDE", runNextService().getStringExtra("selected_theme"));
        assertEquals(3 * perPair, frames.size());
        assertTrue(new File(FileUtils.workDirectory, "SLIDE").isDirectory());
    }

    @Test
    public void aRemovedPictureRendersAgainFromItsTransitionOn() {
        int perPair = ImageCreatorService.FRAMES_PER_TRANSITION;
        File firstFrame = new File(app.videoImages.get(0));
        // The marked time shows later whether the re-render rewrote this frame.
        firstFrame.setLastModified(1000);
        preview.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit));
        Intent edit = shadowOf(preview).getNextStartedActivity();
        // The third picture is removed while the editor is out, and then RESULT_OK is delivered as
        // if the editor had returned.
        app.removeSelectedImage(2);
        shadowOf(preview).receiveResult(edit, android.app.Activity.RESULT_OK, null);
        // The progress screen is set up before the service runs so that it receives the service's
        // updates.
        ProgressActivity progress = Robolectric.setupActivity(ProgressActivity.class);
        runNextService();
        assertEquals(25, progress.progressLoader.getProgress());
        // Red, green and white leave two transitions.
        assertEquals(2 * perPair, app.videoImages.size());
        // The unchanged time shows that the first transition, before the removed picture, was kept
        // and not rendered again.
        assertEquals(1000, firstFrame.lastModified());
        assertEquals(Color.WHITE, frameColor(app.videoImages.get(2 * perPair - 1)));
    }

    @Test
    public void theVideoHasEveryFrameUnderTheChosenFrameAndIsListedWhenReady() throws Exception {
        // Choosing the second frame writes an overlay image at frameFile, the same 720 by 480 size
        // as the video frames.
        cell(R.id.rv_frames, 1).performClick();
        Bitmap frame = BitmapFactory.decodeFile(FileUtils.frameFile);
        assertEquals(720, frame.getWidth());
        assertEquals(480, frame.getHeight());

        ProgressActivity progress = Robolectric.setupActivity(ProgressActivity.class);
        // Done opens ProgressActivity; the one set up above is the instance that receives the
        // service's updates.
        preview.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertEquals(ProgressActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        runNextService();
        assertEquals(100, progress.downloadView.getProgress());
        assertEquals(View.VISIBLE, progress.clickHereText.getVisibility());
        // shareText holds the finished video's path, which must lie in appDirectory.
        File video = new File(progress.shareText);
        assertEquals(FileUtils.appDirectory, video.getParentFile());

        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
        Picture picture = grab.getNativeFrame();
        Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
        // Counting starts at 1 because the first frame has already been read for the pixel checks.
        int count = 1;
        while (grab.getNativeFrame() != null) {
            count++;
        }
        // Every frame file becomes exactly one video frame.
        assertEquals(app.videoImages.size(), count);
        byte[] pixels = rgb.getPlaneData(0);
        // The RGB plane packs 3 bytes per pixel row by row, so offset = 3 × (y × width + x): the
        // border sample is at (360, 20) and the inside sample at (360, 240).
        int border = 3 * (20 * picture.getWidth() + 360), inside = 3 * (240 * picture.getWidth() + 360);
        // Adding 128 turns each signed byte back into 0 to 255. The tolerance of 12 allows for
        // compression loss, with the overlay's colour expected at the border and the first
        // picture's red inside.
        assertEquals(255, pixels[border] + 128, 12);
        assertEquals(179, pixels[border + 1] + 128, 12);
        assertEquals(255, pixels[inside] + 128, 12);
        assertEquals(0, pixels[inside + 1] + 128, 12);

        // The "click here" text opens the saved-videos screen.
        progress.clickHereText.performClick();
        Intent creations = shadowOf(progress).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), creations.getComponent().getClassName());
        // Frame 0 means no frame: getFrame returns -1 and the overlay file is deleted.
        cell(R.id.rv_frames, 0).performClick();
        assertEquals(-1, preview.getFrame());
        assertFalse(new File(FileUtils.frameFile).exists());
    }
}
