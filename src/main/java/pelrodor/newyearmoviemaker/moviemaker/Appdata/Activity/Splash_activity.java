/*
 * Shows a splash screen that starts loading a full-screen interstitial, then after 6000 ms either
 * shows the ad if it has loaded or moves on to MainActivity. The delay is posted on the handler
 * field, and onDestroy clears its pending posts.
 */
package pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import pelrodor.newyearmoviemaker.moviemaker.R;

import unnamed.SplashInterstitialListener;

public class Splash_activity extends AppCompatActivity {

    public InterstitialAd interstitialAd;
    /**
     * Created during construction on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    public final Handler handler = new Handler();

    public static void loadSplashInterstitialAd(Splash_activity activity) {
        InterstitialAd interstitial = activity.interstitialAd;
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        interstitial.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Registers the device id from the test_device string as a test device with the
        // com.facebook.ads SDK.
        AdSettings.addTestDevice(getResources().getString(R.string.test_device));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new SplashInterstitialListener(this));
        loadSplashInterstitialAd(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the ad has loaded, this runnable only shows it and neither starts
                // MainActivity nor finishes; only the not-loaded branch moves on.
                if (interstitialAd.isLoaded()) {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }else{
                    startActivity(new Intent(Splash_activity.this, MainActivity.class));
                    finish();
                }

            }
        }, 6000);
    }

    @Override
    public void onDestroy() {
        // A screen the user left opens no other screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
