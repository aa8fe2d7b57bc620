/*
 * When a native content ad loads, inflates native_content_ad, has bind fill its views, and swaps
 * it into the activity's ad place. bind is the extension point. The default casts to
 * Second_Main_Activity, so subclasses for other screens override it.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Second_Main_Activity;
import pelrodor.newyearmoviemaker.moviemaker.R;

/** Puts a loaded content ad, in the native ad layout, into the screen's ad place. */
public class SecondMainContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    public final Activity activity;
    private final int adPlaceId;

    public SecondMainContentAdListener(Second_Main_Activity activity) {
        this(activity, R.id.fl_adplaceholder);
    }

    SecondMainContentAdListener(Activity activity, int adPlaceId) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        ViewGroup adPlace = activity.findViewById(adPlaceId);
        // Inflated against adPlace for its layout params but not attached, so it can be added
        // after the old views are cleared.
        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater().inflate(R.layout.native_content_ad, adPlace, false);
        bind(ad, adView);
        // Clears any earlier ad or placeholder, so the place holds only this ad view.
        adPlace.removeAllViews();
        adPlace.addView(adView);
    }

    void bind(NativeContentAd ad, NativeContentAdView adView) {
        Second_Main_Activity.bindContentAd((Second_Main_Activity) activity, ad, adView);
    }
}
