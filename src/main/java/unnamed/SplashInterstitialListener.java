/*
 * When the interstitial shown on the splash screen closes, opens MainActivity and finishes the
 * splash so Back does not return to it. Moving on waits for the close event, not for the ad being
 * shown.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.MainActivity;
import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Splash_activity;

/** Once the splash interstitial closes, the splash goes on to MainActivity. */
public class SplashInterstitialListener extends AdListener {
    public final Splash_activity activity;

    public SplashInterstitialListener(Splash_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
