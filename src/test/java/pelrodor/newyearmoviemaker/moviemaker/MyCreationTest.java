/*
 * Checks the saved-videos screen and the player. Files are written straight into
 * FileUtils.appDirectory with chosen modification times; the list is expected to show only the
 * .mp4 files, newest first. Each row's toolbar menu shares or deletes its video, the thumbnail
 * opens the player, and back returns to the home screen. The helpers idle the main looper before
 * reading rows and after answering a dialog, so adapter updates and dismissals have run before the
 * next assertion.
 */
package pelrodor.newyearmoviemaker.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileWriter;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Second_Main_Activity;
import pelrodor.newyearmoviemaker.moviemaker.activity.MyCreationActivity;
import pelrodor.newyearmoviemaker.moviemaker.activity.PlayVideoFromMyCreationActivity;
import pelrodor.newyearmoviemaker.moviemaker.adapters.MyAlbumDeleteListener;

import unnamed.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Creates an empty file; its modification time decides where it sorts in the list.
     */
    private static File file(String name, long modified) throws Exception {
        File file = new File(FileUtils.appDirectory, name);
        new FileWriter(file).close();
        file.setLastModified(modified);
        return file;
    }

    private static View row(MyCreationActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fires the menu item on the row's own toolbar, as a tap in its overflow menu would.
     */
    private static void menu(MyCreationActivity activity, int position, int itemId) {
        Toolbar toolbar = row(activity, position).findViewById(R.id.list_item_video_toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedVideosAreListedSharedDeletedAndPlayed() throws Exception {
        // FileUtils keeps the folder of the first test in this JVM: the share's FileProvider looks there too.
        ShadowEnvironment.setExternalStorageDirectory(FileUtils.appDirectory.getParentFile().toPath());
        // Empties and recreates the folder so only the three files below exist.
        FileUtils.deleteFile(FileUtils.appDirectory.getPath());
        FileUtils.appDirectory.mkdirs();
        // The times rise from older to newer to notes.txt. The text file is the newest, yet the
        // expected count of 2 shows it is not listed.
        File older = file("older.mp4", 1_000_000_000_000L);
        File newer = file("newer.mp4", 1_100_000_000_000L);
        file("notes.txt", 1_200_000_000_000L);
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        // The adapter is created asynchronously, so the test waits for it before counting.
        TestSupport.waitFor(() -> activity.adapter != null);
        assertEquals(2, activity.adapter.getItemCount());
        // Row 0 holds the newest video.
        assertEquals(newer.getPath(), activity.videos.get(0).path);

        menu(activity, 1, R.id.action_share_native);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(Uri.parse("content://pelrodor.newyearmoviemaker.moviemaker.fileprovider/videos/older.mp4"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Negative keeps the file; positive deletes it and the list shrinks to 1.
        menu(activity, 0, R.id.action_delete);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newer.exists());
        menu(activity, 0, R.id.action_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertEquals(1, activity.adapter.getItemCount());
        File other = file("other.mp4", 1L);
        // Calls the listener directly with a path set by hand. A positive answer deletes that file
        // and dismisses the dialog it was given.
        MyAlbumDeleteListener confirm = new MyAlbumDeleteListener();
        confirm.filePath = other.getPath();
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        confirm.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(other.exists());
        assertFalse(dialog.isShowing());

        // After the deletion, row 0 is the older video, and tapping its thumbnail passes its path
        // as video_path.
        row(activity, 0).findViewById(R.id.list_item_video_thumb).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(older.getPath(), play.getStringExtra("video_path"));
        activity.findViewById(R.id.ivBack).performClick();
        assertEquals(Second_Main_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Starts the player from the captured intent. It loads that path into its VideoView,
        // starts playing, and on back opens home and finishes.
        PlayVideoFromMyCreationActivity player = Robolectric.buildActivity(PlayVideoFromMyCreationActivity.class, play).setup().get();
        assertEquals(older.getPath(), shadowOf(player.videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        player.onBackPressed();
        assertEquals(Second_Main_Activity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }
}
