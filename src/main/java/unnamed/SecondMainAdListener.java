/*
 * A Mobile Ads listener that hides a view when an ad fails to load. Subclasses choose the view
 * through the package-private constructor.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Second_Main_Activity;
import pelrodor.newyearmoviemaker.moviemaker.R;

/** The native ad loader's listener: when no ad comes, the ad place is hidden. */
public class SecondMainAdListener extends AdListener {
    public final Activity activity;
    private final int adPlaceId;

    /**
     * The home screen's default target is fl_adplaceholder.
     */
    public SecondMainAdListener(Second_Main_Activity activity) {
        this(activity, R.id.fl_adplaceholder);
    }

    SecondMainAdListener(Activity activity, int adPlaceId) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The id must exist in the activity's current layout, or findViewById returns null and
        // this throws.
        activity.findViewById(adPlaceId).setVisibility(View.GONE);
    }
}
