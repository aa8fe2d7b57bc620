/*
 * Covers the launch chain and the home screen: the splash delay, MainActivity's start button, and,
 * on Second_Main_Activity, the start, album, more-apps and rate buttons, the storage-permission
 * flow and the native-ad listeners. The home helper seeds PrefManager with an empty, freshly
 * timestamped splash list, optionally grants both storage permissions, sets up the activity and
 * idles the main looper. Each test then reads, in order, the intents that the shadow activity
 * records as started.
 */
package pelrodor.newyearmoviemaker.moviemaker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.MainActivity;
import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Second_Main_Activity;
import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Splash_activity;
import pelrodor.newyearmoviemaker.moviemaker.activity.ImageSelectionActivity;
import pelrodor.newyearmoviemaker.moviemaker.activity.MyCreationActivity;
import pelrodor.newyearmoviemaker.moviemaker.activity.ProgressActivity;
import pelrodor.newyearmoviemaker.moviemaker.service.CreateVideoService;

import unnamed.ImageData;
import unnamed.PrefManager;
import unnamed.SecondMainAdListener;
import unnamed.SecondMainContentAdListener;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next started intent off the shadow's queue, so the calls must follow the order in
     * which activities were started.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private Second_Main_Activity home(boolean granted) {
        // A fresh cached strip: the home screen fetches nothing.
        PrefManager prefs = PrefManager.getInstance(app);
        prefs.putString("splash1_json", "{\"data\":[]}");
        // Stores the current time in dd-MM-yyyy HH:mm:ss as the moment of the last fetch.
        prefs.putString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        if (granted) {
            shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
        Second_Main_Activity home = Robolectric.setupActivity(Second_Main_Activity.class);
        // Runs work that was posted during setup before the test touches the views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void splashWaitsSixSecondsThenMainStartsHome() {
        Splash_activity splash = Robolectric.setupActivity(Splash_activity.class);
        // At five seconds nothing has started. One more second reaches six, when MainActivity
        // starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_start).performClick();
        assertEquals(Second_Main_Activity.class.getName(), next(main));
    }

    @Test
    public void startClearsTheSelectionAndOpensImageSelectionOrTheRunningJob() {
        Second_Main_Activity home = home(true);
        ViewGroup adPlace = home.findViewById(R.id.fl_adplaceholder);
        // Feeds the headline-only ad straight to the listener, which puts a NativeContentAdView
        // into the placeholder as its first child, with the headline bound.
        new SecondMainContentAdListener(home).onContentAdLoaded(new HeadlineOnlyAd());
        assertEquals("Headline", ((TextView) ((NativeContentAdView) adPlace.getChildAt(0)).getHeadlineView()).getText());
        // A leftover selection that start is expected to clear before it opens the picker.
        MyApplication.instance.addSelectedImage(new ImageData("a.png", "A"));
        home.findViewById(R.id.btn_start).performClick();
        assertEquals(ImageSelectionActivity.class.getName(), next(home));
        assertTrue(MyApplication.instance.getSelectedImages().isEmpty());

        // Reporting CreateVideoService as running makes start open ProgressActivity instead of the
        // picker.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CreateVideoService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        home.findViewById(R.id.btn_start).performClick();
        assertEquals(ProgressActivity.class.getName(), next(home));

        home.findViewById(R.id.btn_album).performClick();
        assertEquals(MyCreationActivity.class.getName(), next(home));
        // A load failure, here with error code 3, hides the ad placeholder.
        new SecondMainAdListener(home).onAdFailedToLoad(3);
        assertEquals(View.GONE, adPlace.getVisibility());
    }

    @Test
    public void deniedStoragePermissionToastsOrAsksAgain() {
        Second_Main_Activity home = home(false);
        home.findViewById(R.id.btn_start).performClick();
        // Without the permissions, start asks for them with request code 2000, the code that the
        // results below reuse.
        assertEquals(2000, shadowOf(home).getLastRequestedPermission().requestCode);
        String[] both = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Both denied while no rationale is due gives the settings toast.
        home.onRequestPermissionsResult(2000, both, denied);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());

        // Once a rationale is due, a denial shows a dialog instead, and its positive button asks
        // again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        home.onRequestPermissionsResult(2000, both, denied);
        // The last request is kept before the dialog is answered, so assertNotSame can prove that
        // a new request was made.
        Object firstRequest = shadowOf(home).getLastRequestedPermission();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(firstRequest, shadowOf(home).getLastRequestedPermission());

        // A granted result for the same code goes on to the picker.
        home.onRequestPermissionsResult(2000, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ImageSelectionActivity.class.getName(), next(home));
    }

    @Test
    public void moreAppsAndRateOpenTheStoreOnlineAndToastOffline() {
        Second_Main_Activity home = home(true);
        home.findViewById(R.id.btn_more).performClick();
        // More apps opens a store developer page, and rate opens a store details page.
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().contains("developer?id="));
        home.findViewById(R.id.btn_rate).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().contains("details?id="));

        // A null active network counts as offline, so rate toasts and starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.btn_rate).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** A content ad as the ad SDK hands it on, with only a headline. */
    static class HeadlineOnlyAd extends NativeContentAd {
        @Override public CharSequence getHeadline() { return "Headline"; }
        @Override public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
        @Override public CharSequence getBody() { return ""; }
        @Override public NativeAd.Image getLogo() { return null; }
        @Override public CharSequence getCallToAction() { return ""; }
        @Override public CharSequence getAdvertiser() { return ""; }
        @Override public VideoController getVideoController() { return null; }
        @Override public Bundle getExtras() { return null; }
        @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
        @Override public CharSequence getMediationAdapterClassName() { return null; }
        @Override public void destroy() { }
        @Override protected Object zzjo() { return ObjectWrapper.wrap(this); }
        @Override public void performClick(Bundle click) { }
        @Override public boolean recordImpression(Bundle impression) { return false; }
        @Override public void reportTouchEvent(Bundle touch) { }
    }
}
