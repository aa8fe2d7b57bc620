// Stand-in for the Facebook Audience Network SDK's interstitial, like a network that fills at once:
// it loads when asked and is dismissed as soon as it is shown. Callbacks come on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    /**
     * Ignores the context and the placement ID, unlike the SDK.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always loads, so onError is never called.
        handler.post(() -> listener.onAdLoaded(this));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void show() {
        handler.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
    }
}
