// Stand-in for the AdMob SDK's (shrunk) interstitial ad, like a network that fills at once: it loads
// when asked and closes as soon as it is shown. Callbacks come on the main thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class fo {
    /** The shrunk SDK reaches its loader through this field; here that is the ad itself. */
    public final fo a = this;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public fo(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(co request) {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void c() {
        loaded = false;
        handler.post(() -> listener.onAdClosed());
    }
}
