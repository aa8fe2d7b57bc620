package pelrodor.newyearmoviemaker.moviemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.R;
import pelrodor.newyearmoviemaker.moviemaker.view.EmptyRecyclerView;

import unnamed.ImageEditAdapter;
import unnamed.StringBuilders;
import unnamed.cc;
import unnamed.fc;
import unnamed.q7;
import unnamed.tb;

public class ImageEditActivity
extends AppCompatActivity {
    public MyApplication app;
    public ImageEditAdapter adapter;
    public EmptyRecyclerView mRecyclerView;
    public Toolbar mToolbar;
    public InterstitialAd interstitialAd;
    public boolean fromPreview = false;
    public fc.d touchCallback = new ImageEditTouchCallback();

    /**
     * Clears the editMode flag that onCreate set. When opened from the preview, this returns
     * RESULT_OK (-1) and finishes so the preview resumes. Otherwise it starts PreviewActivity on
     * top and leaves this screen on the back stack.
     */
    public final void proceed() {
        this.app.editMode = false;
        if (this.fromPreview) {
            this.setResult(-1);
            this.finish();
            return;
        }
        this.startActivity(new Intent(this, PreviewActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back from the preview path commits the arrangement just like Done, so edits are not
        // dropped.
        if (this.fromPreview) {
            this.proceed();
            return;
        }
        f.a();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_movie_album);
        // The ad loads only while the static flag is set. It is shown as soon as it loads, and
        // dismissing it clears the flag so later visits skip the ad until the flag is set again.
        if (ImageSelectionActivity.showInterstitialAd) {
            this.interstitialAd = new InterstitialAd(this, this.getResources().getString(R.string.fb_interstitial1));
            this.interstitialAd.setAdListener(new InterstitialAdListener(){

                @Override
                public void onAdLoaded(Ad ad) {
                    ImageEditActivity.this.interstitialAd.show();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    StringBuilder stringBuilder = StringBuilders.of("Interstitial ad failed to load: ");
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
                    ImageSelectionActivity.showInterstitialAd = false;
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            this.interstitialAd.loadAd();
        }
        this.getWindow().setFlags(1024, 1024);
        // Read before any back or Done handling, since proceed() branches on it.
        this.fromPreview = this.getIntent().hasExtra("extra_from_preview");
        this.app = MyApplication.instance;
        // Stays true until proceed() runs.
        this.app.editMode = true;
        this.mRecyclerView = (EmptyRecyclerView)this.findViewById(R.id.rvVideoAlbum);
        this.mToolbar = (Toolbar)this.findViewById(R.id.toolbar);
        // Three spans with orientation 1 (vertical), not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, 1, false);
        this.adapter = new ImageEditAdapter(this);
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        this.mRecyclerView.setItemAnimator(new cc());
        this.mRecyclerView.setEmptyView(this.findViewById(R.id.list_empty));
        this.mRecyclerView.setAdapter(this.adapter);
        // attach the item touch helper to the recycler view
        fc touchHelper = new fc(this.touchCallback);
        EmptyRecyclerView recyclerView = this.mRecyclerView;
        RecyclerView attachedView = touchHelper.r;
        // Binding to the view it already holds does nothing. Binding to a different view first
        // removes every listener from the old view and resets pending state before switching.
        if (attachedView != recyclerView) {
            if (attachedView != null) {
                attachedView.b((RecyclerView.m)touchHelper);
                touchHelper.r.b(touchHelper.B);
                touchHelper.r.b((RecyclerView.o)touchHelper);
                for (int i = -1 + touchHelper.p.size(); i >= 0; --i) {
                    fc.f entry = touchHelper.p.get(0);
                    touchHelper.m.a(entry.f);
                }
                // Each pass above reads entry 0. The list is emptied only here, after the loop.
                touchHelper.p.clear();
                touchHelper.x = null;
                touchHelper.y = -1;
                touchHelper.a();
                if (touchHelper.A != null) {
                    touchHelper.A.b = false;
                    touchHelper.A = null;
                }
                if (touchHelper.z != null) {
                    touchHelper.z = null;
                }
            }
            touchHelper.r = recyclerView;
            if (touchHelper.r != null) {
                // The velocity thresholds and touch slop are read from the new view's resources
                // and context, so they match that view's display density.
                Resources resources = recyclerView.getResources();
                touchHelper.f = resources.getDimension(tb.item_touch_helper_swipe_escape_velocity);
                touchHelper.g = resources.getDimension(tb.item_touch_helper_swipe_escape_max_velocity);
                touchHelper.q = ViewConfiguration.get(touchHelper.r.getContext()).getScaledTouchSlop();
                touchHelper.r.a((RecyclerView.m)touchHelper);
                touchHelper.r.a(touchHelper.B);
                touchHelper.r.a((RecyclerView.o)touchHelper);
                touchHelper.A = touchHelper.new e();
                touchHelper.z = new q7(touchHelper.r.getContext(), touchHelper.A);
            }
        }
        this.setSupportActionBar(this.mToolbar);
        this.x().e(true);
        ((TextView)this.mToolbar.findViewById(R.id.toolbar_title)).setText(this.getString(R.string.arrange_images));
        this.x().d(false);
    }

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, name, context, attributeSet);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_selection, menu);
        // The menu is shared with the selection screen, and the clear action has no meaning when
        // rearranging.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default: {
                break;
            }
            case R.id.menu_done: {
                this.proceed();
                break;
            }
            // With fromPreview set, this case calls proceed() and then falls out of the switch.
            // Both paths still reach super.
            case android.R.id.home: {
                if (!this.fromPreview) {
                    f.a();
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
        // adapter is assigned in onCreate. The check covers a resume that happens before that.
        if (this.adapter != null) {
            this.adapter.a_4.a();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    public class ImageEditTouchCallback
    extends fc.d {
        ImageEditTouchCallback() {
        }

        /**
         * Swipes are accepted but change nothing.
         */
        @Override
        public void b(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void a(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Runs only when the action state returns to 0, so a_4.a() is called once per gesture
            // rather than on every move.
            if (actionState == 0) {
                ImageEditActivity.this.adapter.a_4.a();
            }
        }

        @Override
        public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Every target is accepted as a drop position.
            return true;
        }

        @Override
        public int b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return 3342336;
        }
    }
}
