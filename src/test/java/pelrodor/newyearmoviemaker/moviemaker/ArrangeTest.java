/*
 * Drives the picture-arranging screen under Robolectric against a selection of five pictures that
 * is put into MyApplication before each test. The first test drags through the touch callback,
 * taps the remove buttons until the list is empty and presses done, checking the order of the
 * shared selection, the change flag, the lowest changed position and the next activity. The second
 * opens the screen as if from the preview and checks what back does. Every cell lookup idles the
 * main looper first, so that the RecyclerView has bound the holders the test asks for.
 */
package pelrodor.newyearmoviemaker.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import pelrodor.newyearmoviemaker.moviemaker.activity.ImageEditActivity;
import pelrodor.newyearmoviemaker.moviemaker.activity.PreviewActivity;

import unnamed.ImageData;

@RunWith(RobolectricTestRunner.class)
public class ArrangeTest {
    /**
     * Holds the same ImageData instances that were added to the selection, so the order assertion
     * compares the selection against these objects.
     */
    private final List<ImageData> pictures = new ArrayList<>();

    @Before
    public void fivePictures() {
        for (int i = 0; i < 5; i++) {
            pictures.add(new ImageData("p" + i + ".png", "Party"));
            MyApplication.instance.addSelectedImage(pictures.get(i));
        }
        // Resets the markers after seeding, so the assertions see only what the test itself
        // changes; Integer.MAX_VALUE in minChangedPosition means no position has changed yet.
        MyApplication.imagesChanged = false;
        MyApplication.instance.minChangedPosition = Integer.MAX_VALUE;
    }

    private static RecyclerView.ViewHolder cell(ImageEditActivity activity, int position) {
        // Runs pending layout work first; without it, findViewHolderForAdapterPosition can return
        // null for a holder that has not been bound yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void dragReordersTheSelectionRemoveEmptiesItAndDoneOpensThePreview() {
        ImageEditActivity activity = Robolectric.setupActivity(ImageEditActivity.class);
        // Each call moves the picture at from onto from + 1, so p0 travels down one step at a
        // time: [p0,p1,p2,p3,p4] becomes [p1,p0,p2,p3,p4], then [p1,p2,p0,p3,p4], then
        // [p1,p2,p3,p0,p4]. Holders are fetched again after every move.
        for (int from = 0; from < 3; from++) {
            activity.touchCallback.onMove(activity.mRecyclerView, cell(activity, from), cell(activity, from + 1));
        }
        List<ImageData> selected = MyApplication.instance.getSelectedImages();
        assertEquals(List.of(pictures.get(1), pictures.get(2), pictures.get(3), pictures.get(0), pictures.get(4)), selected);
        assertTrue(MyApplication.imagesChanged);
        // The lowest position that any move touched is 0.
        assertEquals(0, MyApplication.instance.minChangedPosition);

        // Resets the marker so that the next assertion reflects only the removal.
        MyApplication.instance.minChangedPosition = Integer.MAX_VALUE;
        // Removes the last cell, at position 4. The test expects the marker to become 3.
        cell(activity, 4).itemView.findViewById(R.id.tv_remove).performClick();
        assertEquals(4, selected.size());
        assertEquals(3, MyApplication.instance.minChangedPosition);
        // The loop relies on selected being the live list that the screen edits, since each tap on
        // cell 0 has to shrink it or the loop never ends.
        while (!selected.isEmpty()) {
            cell(activity, 0).itemView.findViewById(R.id.tv_remove).performClick();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());

        // Done still opens the preview with an empty selection.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertEquals(PreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromThePreviewDoneAndBackReturn() {
        // The extra_from_preview flag puts the screen in its return-to-preview mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class).putExtra("extra_from_preview", true);
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // Five pictures are selected, so the empty placeholder stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.list_empty).getVisibility());
        // In this mode, back finishes the screen with RESULT_OK and leaves editMode false.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(false, MyApplication.instance.editMode);
    }
}
