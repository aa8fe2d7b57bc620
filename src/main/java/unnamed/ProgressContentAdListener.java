/*
 * Reuses SecondMainContentAdListener's inflate-and-insert steps for the progress screen's shimmer
 * container.
 */
package unnamed;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import pelrodor.newyearmoviemaker.moviemaker.R;
import pelrodor.newyearmoviemaker.moviemaker.activity.ProgressActivity;

/** Puts a loaded content ad into the progress screen's shimmer container. */
public class ProgressContentAdListener extends SecondMainContentAdListener {
    public ProgressContentAdListener(ProgressActivity activity) {
        super(activity, R.id.shimmer_view_container);
    }

    @Override
    void bind(NativeContentAd ad, NativeContentAdView adView) {
        ProgressActivity.bindNativeAdView((ProgressActivity) activity, ad, adView);
    }
}
