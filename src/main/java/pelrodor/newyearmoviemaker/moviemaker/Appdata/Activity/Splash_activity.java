package pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;

import pelrodor.newyearmoviemaker.moviemaker.R;

import unnamed.SplashInterstitialListener;
import unnamed.co;
import unnamed.fo;

public class Splash_activity extends AppCompatActivity {

    public fo interstitialAd;
    public final Handler handler = new Handler();

    public static void loadSplashInterstitialAd(Splash_activity activity) {
        fo interstitial = activity.interstitialAd;
        co adRequest =
                new co.a()
                        .a();
        interstitial.a.a(adRequest.a);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Registers the device id from resources as a test device with the Facebook ads SDK.
        AdSettings.addTestDevice(getResources().getString(R.string.test_device));

        interstitialAd = new fo(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        interstitialAd.a(new SplashInterstitialListener(this));
        loadSplashInterstitialAd(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // After 6000 ms, the false branch opens MainActivity and finishes. The true branch starts
        // no screen here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.a()) {
                    if (interstitialAd != null) {
                        if (interstitialAd.a()) {
                            interstitialAd.a.c();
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
