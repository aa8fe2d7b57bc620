/*
 * When the shown interstitial closes, calls Second_Main_Activity.requestNewInterstitial so the
 * next ad starts loading.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Second_Main_Activity;

/** Asks for a new interstitial once the shown one closes. */
public class SecondMainInterstitialListener extends AdListener {
    public final Second_Main_Activity activity;

    public SecondMainInterstitialListener(Second_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Second_Main_Activity.requestNewInterstitial(activity);
    }
}
