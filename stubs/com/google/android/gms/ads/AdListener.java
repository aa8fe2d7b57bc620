// Stand-in for the AdMob SDK's ad listener (the SDK is not served here): the callbacks the stand-ins make.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
