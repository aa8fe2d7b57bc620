/*
 * Shows the images picked for the movie in a three-column grid where the user drags them into a
 * new order, then moves on to the preview. The order lives in the list shared through
 * MyApplication. onMove rewrites that list in place and reports each move to the adapter, and the
 * grid is fully refreshed once a drag ends. onCreate turns app.editMode on and proceed turns it
 * off; whether proceed returns a result or opens PreviewActivity depends on the extra_from_preview
 * flag read in onCreate. An interstitial ad is requested on open only while
 * ImageSelectionActivity.showInterstitialAd is set, and dismissing the ad clears that flag so
 * later opens skip it.
 */
package pelrodor.newyearmoviemaker.moviemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.R;
import pelrodor.newyearmoviemaker.moviemaker.view.EmptyRecyclerView;

import unnamed.ImageEditAdapter;

public class ImageEditActivity
extends AppCompatActivity {
    /**
     * Shared application object holding the selected image list and the editMode flag; taken from
     * MyApplication.instance in onCreate.
     */
    public MyApplication app;
    public ImageEditAdapter adapter;
    public EmptyRecyclerView mRecyclerView;
    public Toolbar mToolbar;
    /**
     * Created only when the ad flag is set, so it can stay null, which onDestroy checks for.
     */
    public InterstitialAd interstitialAd;
    /**
     * True when the launching intent carries extra_from_preview; it decides whether back, up and
     * done return to the caller or go forward to the preview.
     */
    public boolean fromPreview = false;
    /**
     * Built with the activity and attached to the grid in onCreate; it lets a cell be dragged in
     * any of the four directions.
     */
    public ItemTouchHelper.Callback touchCallback = new ImageEditTouchCallback();

    /**
     * Clears the editMode flag that onCreate set. When opened from the preview, this returns
     * RESULT_OK and finishes so the preview resumes. Otherwise it starts PreviewActivity on
     * top and leaves this screen on the back stack.
     */
    public final void proceed() {
        this.app.editMode = false;
        if (this.fromPreview) {
            this.setResult(RESULT_OK);
            this.finish();
            return;
        }
        this.startActivity(new Intent(this, PreviewActivity.class));
    }

    @Override
    public void onBackPressed() {
        // From the preview, back counts as done: proceed clears editMode and returns RESULT_OK
        // instead of the plain cancel that the default back would give.
        if (this.fromPreview) {
            this.proceed();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_movie_album);
        // The ad is shown over this screen as soon as it has loaded.
        if (ImageSelectionActivity.showInterstitialAd) {
            this.interstitialAd = new InterstitialAd(this, this.getResources().getString(R.string.fb_interstitial1));
            this.interstitialAd.setAdListener(new InterstitialAdListener(){

                @Override
                public void onAdLoaded(Ad ad) {
                    ImageEditActivity.this.interstitialAd.show();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    StringBuilder stringBuilder = new StringBuilder("Interstitial ad failed to load: ");
                    stringBuilder.append(adError.getErrorMessage());
                    stringBuilder.toString();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The flag is cleared on dismissal only, so a failed load leaves it set and
                    // the next open asks for an ad again.
                    ImageSelectionActivity.showInterstitialAd = false;
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            this.interstitialAd.loadAd();
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only the presence of the extra matters, not its value.
        this.fromPreview = this.getIntent().hasExtra("extra_from_preview");
        this.app = MyApplication.instance;
        // Set before the adapter is built, and cleared only in proceed.
        this.app.editMode = true;
        this.mRecyclerView = this.findViewById(R.id.rvVideoAlbum);
        this.mToolbar = this.findViewById(R.id.toolbar);
        // Three spans, vertical, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        this.adapter = new ImageEditAdapter(this);
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.mRecyclerView.setEmptyView(this.findViewById(R.id.list_empty));
        this.mRecyclerView.setAdapter(this.adapter);
        // attach the item touch helper to the recycler view
        ItemTouchHelper touchHelper = new ItemTouchHelper(this.touchCallback);
        touchHelper.attachToRecyclerView(this.mRecyclerView);
        this.setSupportActionBar(this.mToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView)this.mToolbar.findViewById(R.id.toolbar_title)).setText(this.getString(R.string.arrange_images));
        // The title is drawn by the toolbar's own TextView, so the action bar's built-in title is
        // hidden to avoid showing it twice.
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onDestroy() {
        // The ad and its listener hold this screen: let go of both so it never shows over a
        // closed screen.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, name, context, attributeSet);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_selection, menu);
        // The shared selection menu is reused without its clear action; menu_done remains and
        // leads to proceed.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Done always proceeds; up mirrors back, finishing normally only when the screen was not
        // opened from the preview, and otherwise proceeding.
        switch (menuItem.getItemId()) {
            default: {
                break;
            }
            case R.id.menu_done: {
                this.proceed();
                break;
            }
            case android.R.id.home: {
                if (!this.fromPreview) {
                    super.onBackPressed();
                    break;
                }
                this.proceed();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell each time the screen comes back to the front, so the grid follows the
        // current contents of the shared list.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    public class ImageEditTouchCallback
    extends ItemTouchHelper.Callback {
        ImageEditTouchCallback() {
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Runs only when the action state returns to idle, so notifyDataSetChanged() is called once per
            // gesture rather than on every move.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ImageEditActivity.this.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The dragged image takes the target's place in the selection, and the frames are due
            // again from the transition before the earlier of the two places.
            int from = viewHolder.getAdapterPosition(), to = target.getAdapterPosition();
            // Dragging from 4 to 1: removing index 4 leaves the items before it in place, and
            // inserting at 1 pushes the old items 1 to 3 down to 2 to 4.
            ImageEditActivity.this.app.getSelectedImages().add(to, ImageEditActivity.this.app.getSelectedImages().remove(from));
            // From 4 to 1 this passes 0; a move between places 0 and 1 passes -1.
            ImageEditActivity.this.app.markChanged(Math.min(from, to) - 1);
            // Only this pair is reported now; the full refresh waits for the idle state in
            // onSelectedChanged.
            ImageEditActivity.this.adapter.notifyItemMoved(from, to);
            // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
            // drag from the new position.
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only drag flags are built, so cells can be dragged but never swiped away.
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }
    }
}
