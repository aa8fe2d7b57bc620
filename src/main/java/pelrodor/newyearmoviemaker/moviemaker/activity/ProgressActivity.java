/*
 * Shows the progress of a video being built and keeps the user on this screen until it is done.
 * While resumed, the activity registers with the shared MyApplication instance as its
 * VideoProgressListener, and it unregisters on stop. The two progress phases are mapped onto one
 * 0–100 scale: the first fills 0–25 and the second fills 25–100. Both are posted to the UI thread.
 * When onShareTextReady delivers the text, a "click here" prompt replaces the message, and tapping
 * it opens MyCreationActivity with that text. Meanwhile a native content ad is requested and shown
 * under a shimmer placeholder.
 */
package pelrodor.newyearmoviemaker.moviemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.R;
import pelrodor.newyearmoviemaker.moviemaker.service.CreateVideoService;
import pelrodor.newyearmoviemaker.moviemaker.view.CircularFillableLoaders;
import pelrodor.newyearmoviemaker.moviemaker.view.FreshDownloadView;

import unnamed.LaunchUtils;
import unnamed.ProgressAdListener;
import unnamed.ProgressContentAdListener;
import unnamed.VideoProgressListener;

public class ProgressActivity extends AppCompatActivity implements VideoProgressListener {

    /**
     * Static, so the value outlives this instance; it is set once the user heads to the creations
     * screen and nothing in this class clears it.
     */
    public static boolean navigatedToCreation = false;
    public MyApplication application;

    public FreshDownloadView downloadView;
    public CircularFillableLoaders progressLoader;
    /**
     * Stays null until onShareTextReady, the same moment the click-here prompt is made visible,
     * and it is forwarded as EXTRA_TEXT.
     */
    public String shareText;

    //Texts
    public TextView clickHereText, messageText;

    /**
     * A static entry point that lets code holding only the activity reference fill in an ad view.
     */
    public static void bindNativeAdView(ProgressActivity activity, NativeContentAd nativeContentAd, NativeContentAdView adView) {
        activity.populateNativeAdView(nativeContentAd, adView);
    }

    public static void openMyCreationsFromClick(ProgressActivity activity) {
        activity.openMyCreations();
    }

    public final void openMyCreations() {
        navigatedToCreation = true;
        Intent intent = new Intent(this, MyCreationActivity.class);
        // An existing creations screen comes forward and the screens above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        LaunchUtils.startActivityFromView(progressLoader, intent);
    }

    @Override
    public void onShareTextReady(String text) {
        shareText = text;
        clickHereText.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        // Full screen, and the screen stays awake while the video renders.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This shared object is where progress updates come from; onResume and onStop register and
        // unregister against it.
        application = MyApplication.instance;

        downloadView = findViewById(R.id.freshDownloadView1);
        progressLoader = findViewById(R.id.circularProgress);

        clickHereText = findViewById(R.id.tv_click_here);
        clickHereText.setOnClickListener(new ClickHereListener(this));
        messageText = findViewById(R.id.tvMsg);

        String adUnitId = getString(R.string.Ad_mob_native_advance);
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);

        ProgressContentAdListener contentAdListener = new ProgressContentAdListener(this);
        // The builder logs a step that fails, and the later ad setup steps still run.
        builder.forContentAd(contentAdListener);

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
        nativeOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions nativeOptions = nativeOptionsBuilder.build();
        builder.withNativeAdOptions(nativeOptions);

        ProgressAdListener adListener = new ProgressAdListener(this);
        builder.withAdListener(adListener);
        // A failed build is logged and gives null.
        AdLoader adLoader = builder.build();
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        ShimmerFrameLayout container = findViewById(R.id.shimmer_view_container);
        // The shimmer runs a 1700 ms cycle and starts by itself, with no separate start call.
        container.setDuration(1700);
        container.setAutoStart(true);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is repeated on every resume because onStop clears it; between onPause and
        // onStop the activity still receives updates.
        application.setOnProgressListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the listener stops the application from calling back into an activity that is
        // no longer visible.
        application.setOnProgressListener(null);
        MyApplication.isServiceRunning(this, CreateVideoService.class);
    }

    /**
     * Left empty so back does nothing, keeping the user here while the video is built.
     */
    @Override
    public void onBackPressed() {
    }

    // The first phase fills the first quarter of the progress bar
    @Override
    public void onDownloadProgress(final float progress) {
        if (progressLoader != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int quarterProgress = (int) ((progress * 25.0f) / 100.0f);
                    progressLoader.setProgress(quarterProgress);
                    downloadView.updateProgress(quarterProgress);
                }
            });
        }
    }

    // The second phase fills the remaining three quarters
    @Override
    public void onCreateProgress(final float progress) {
        // Only the download view moves in this phase, so the circular loader stays at its last
        // first-phase value. For example, 40 maps to 40 × 75 / 100 + 25 = 55, and 100 maps to 100.
        if (progressLoader != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadView.updateProgress((int) (((progress * 75.0f) / 100.0f) + 25.0f));
                }
            });
        }
    }

    /**
     * Each child view is registered with the ad view before it is filled. The casts require the
     * headline, body, call-to-action and advertiser views to be TextViews and the image and logo
     * views to be ImageViews in the layout. setNativeAd comes last, after every asset view is in
     * place.
     */
    public final void populateNativeAdView(NativeContentAd nativeContentAd,
                                           NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; with none, the image view keeps whatever the layout gave
        // it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(
                    images.get(0).getDrawable());
        }

        NativeAd.Image logo = nativeContentAd.getLogo();
        // INVISIBLE rather than GONE keeps the logo's space so the rest of the ad does not shift.
        if (logo == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(
                    logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeContentAd);
    }

    /**
     * A static nested class holding an explicit activity reference; its click goes through the
     * static bridge to openMyCreations.
     */
    public static class ClickHereListener implements View.OnClickListener {
        public final ProgressActivity activity;

        public ClickHereListener(ProgressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            ProgressActivity.openMyCreationsFromClick(this.activity);
        }
    }
}
