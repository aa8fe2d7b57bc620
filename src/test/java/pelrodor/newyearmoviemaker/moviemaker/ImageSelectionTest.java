package pelrodor.newyearmoviemaker.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pelrodor.newyearmoviemaker.moviemaker.activity.ImageEditActivity;
import pelrodor.newyearmoviemaker.moviemaker.activity.ImageSelectionActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectionTest {
    private ImageSelectionActivity activity;

    @Before
    public void twoAlbums() throws Exception {
        File directory = RuntimeEnvironment.getApplication().getCacheDir();
        // Each row gives an album id, an album name and a file path. The albums are told apart by
        // bucket_id, "1" and "2".
        MatrixCursor cursor = new MatrixCursor(new String[]{"bucket_id", "bucket_display_name", "_data"});
        for (int i = 0; i < 3; i++) {
            // The returned path of the written picture becomes the row's _data. Adding i gives
            // each picture its own colour value.
            cursor.addRow(new Object[]{"1", "Party", TestSupport.picture(directory, "a" + i + ".png", 0xFF0000FF + i)});
        }
        for (int i = 0; i < 3; i++) {
            cursor.addRow(new Object[]{"2", "Snow", TestSupport.picture(directory, "b" + i + ".png", 0xFF00FF00 + i)});
        }
        // gone.png is never created, so this fourth Snow row names a missing file, which the test
        // later taps to get the error toast.
        cursor.addRow(new Object[]{"2", "Snow", new File(directory, "gone.png").getPath()});
        // The field is static because Robolectric creates the provider instance itself, so the
        // cursor has to be in place before the picker queries.
        Media.cursor = cursor;
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** The MediaStore, as far as the albums are read from it. */
    public static class Media extends ContentProvider {
        /**
         * query returns this one cursor whatever the uri, projection, selection or order, so the
         * picker sees every row on every query.
         */
        static Cursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Stores the activity in the field that cell and menu use, so call this before those helpers.
     */
    private ImageSelectionActivity open(boolean fromPreview) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectionActivity.class);
        if (fromPreview) {
            intent.putExtra("extra_from_preview", true);
        }
        activity = Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();
        return activity;
    }

    /**
     * listId chooses which of the picker's three lists (rv_albums, rv_images or rv_selected) to
     * look in.
     */
    private RecyclerView.ViewHolder cell(int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps an album picture once its thumbnail has loaded. */
    private void tapPicture(int position) {
        // Thumbnails load asynchronously. The condition looks the cell up again on every poll,
        // because the holder can be rebound while loading.
        TestSupport.waitFor(() -> ((ImageView) cell(R.id.rv_images, position).itemView.findViewById(R.id.iv_thumb)).getDrawable() != null);
        cell(R.id.rv_images, position).itemView.performClick();
    }

    private int selected() {
        return MyApplication.instance.getSelectedImages().size();
    }

    private void menu(int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
    }

    @Test
    public void picturesOfTheTappedAlbumAreSelectedRemovedAndCounted() {
        open(false);
        RecyclerView images = activity.findViewById(R.id.rv_images);
        // Two bucket ids give two albums; the first, Party, is shown at the start with its three
        // pictures.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_albums)).getAdapter().getItemCount());
        assertEquals(3, images.getAdapter().getItemCount());
        // Tapping the second album shows Snow's four rows, including the missing file, and marks
        // that album cell as selected.
        cell(R.id.rv_albums, 1).itemView.performClick();
        assertEquals(4, images.getAdapter().getItemCount());
        assertTrue(cell(R.id.rv_albums, 1).itemView.isSelected());

        // Picture 0 is tapped twice and picture 1 once, so picture 0's label reads "2" and the
        // selection holds 3 entries.
        tapPicture(0);
        tapPicture(0);
        tapPicture(1);
        assertEquals("2", ((TextView) cell(R.id.rv_images, 0).itemView.findViewById(R.id.tv_label)).getText().toString());
        // Row 3 may lie off screen until a layout pass, so the test waits for its holder.
        TestSupport.waitFor(() -> cell(R.id.rv_images, 3) != null);
        cell(R.id.rv_images, 3).itemView.performClick();
        // The missing file is refused with this toast and is not added, so the count stays at 3.
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, selected());

        // Tapping the first entry of the strip removes one copy of picture 0. Its label drops to
        // "1", and the count of 2 triggers the "at least 3" warning toast.
        cell(R.id.rv_selected, 0).itemView.performClick();
        assertEquals("1", ((TextView) cell(R.id.rv_images, 0).itemView.findViewById(R.id.tv_label)).getText().toString());
        assertEquals(2, selected());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("At least 3 images require"));
        // With only 2 selected, done shows the select_at_least_3 string and starts nothing.
        menu(R.id.menu_done);
        assertEquals(activity.getString(R.string.select_at_least_3), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Adds Snow picture 2, switches to Party and adds its first picture, giving 4. Done then
        // opens the editor and sets the static showInterstitialAd flag.
        tapPicture(2);
        cell(R.id.rv_albums, 0).itemView.performClick();
        tapPicture(0);
        assertEquals(4, selected());
        menu(R.id.menu_done);
        assertEquals(ImageEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ImageSelectionActivity.showInterstitialAd);

        // Clear empties both the app's selection and the strip's adapter.
        menu(R.id.menu_clear);
        assertEquals(0, selected());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_selected)).getAdapter().getItemCount());
    }

    @Test
    public void fromThePreviewDoneReturnsTheAddedPictures() {
        // Opened from the preview, done finishes with RESULT_OK after three picks from the default
        // first album, instead of opening the editor.
        open(true);
        tapPicture(0);
        tapPicture(1);
        tapPicture(2);
        menu(R.id.menu_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
