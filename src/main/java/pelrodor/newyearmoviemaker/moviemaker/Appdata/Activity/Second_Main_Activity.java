/*
 * Runs the app's main menu: buttons start video creation, open saved creations or open store
 * pages, alongside ads and a horizontal strip of promoted apps. onCreate loads an interstitial
 * and, when online, a native content ad, wires the buttons, then calls checkDate. checkDate either
 * fills the strip from JSON cached in prefs (loadPhoto) or starts an AppListUpdateTask thread. On
 * API 23 and up, the start and album buttons pass through checkStoragePermissions. When a
 * permission request is needed, isStartVideo and isAlbumOpen record which action to resume once
 * onRequestPermissionsResult sees both storage permissions granted.
 */
package pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.R;
import pelrodor.newyearmoviemaker.moviemaker.activity.ImageSelectionActivity;
import pelrodor.newyearmoviemaker.moviemaker.activity.MyCreationActivity;
import pelrodor.newyearmoviemaker.moviemaker.activity.ProgressActivity;
import pelrodor.newyearmoviemaker.moviemaker.service.CreateVideoService;
import pelrodor.newyearmoviemaker.moviemaker.service.ImageCreatorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppList_Adapter_splash_hor;
import unnamed.AppListUpdateTask;
import unnamed.PrefManager;
import unnamed.SecondMainAdListener;
import unnamed.SecondMainContentAdListener;
import unnamed.SecondMainInterstitialListener;

public class Second_Main_Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView startButton, moreButton, rateButton, albumButton;
    public InterstitialAd interstitialAd;
    public PrefManager prefs;
    public RecyclerView app_list;
    /**
     * Whole hours since the saved splash timestamp, set by checkDate; 0 when that timestamp is
     * missing or cannot be parsed, negative if it lies in the future.
     */
    public int hours = 0;
    /**
     * Milliseconds between now and the saved timestamp, from checkDate's last successful parse.
     */
    public long diff = 0;
    /**
     * Record which button last went through the permission gate, so onRequestPermissionsResult can
     * resume that action after a grant.
     */
    public boolean isStartVideo = false, isAlbumOpen = false;
    /**
     * Static, so shared by every instance; the three lists are parallel, with entry i of each
     * taken from the same JSON object in loadPhoto.
     */
    public static ArrayList<String> photo_urls = new ArrayList<>();
    public static ArrayList<String> photo_names = new ArrayList<>();
    public static ArrayList<String> photo_link = new ArrayList<>();

    /**
     * Forwards to populateContentAdView so code holding only the activity can fill a native ad
     * view.
     */
    public static void bindContentAd(Second_Main_Activity activity, NativeContentAd nativeContentAd, NativeContentAdView adView) {
        activity.populateContentAdView(nativeContentAd, adView);
    }

    /**
     * Loads a fresh interstitial with a default request into the activity's interstitialAd, which
     * must already exist; onCreate creates it just before the first call.
     */
    public static void requestNewInterstitial(Second_Main_Activity activity) {
        InterstitialAd interstitial = activity.interstitialAd;
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Static form of checkStoragePermissions; true only when both storage permissions are already
     * granted.
     */
    public static boolean checkStoragePermissionsFor(Second_Main_Activity activity) {
        return activity.checkStoragePermissions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sec_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The interstitial starts loading at once so it may be ready by the time a button opens
        // another screen.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new SecondMainInterstitialListener(this));
        requestNewInterstitial(this);

        // prefs must be set before checkDate runs at the end of onCreate, since checkDate and
        // loadPhoto both read from it.
        prefs = PrefManager.getInstance(Second_Main_Activity.this);

        // The native ad loader is built only when a network is reported; offline, no native ad
        // request is made.
        if (isNetworkAvailable()) {
            String adUnitId = getString(R.string.Ad_mob_native_advance);
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, adUnitId);
            SecondMainContentAdListener contentAdListener = new SecondMainContentAdListener(this);
            adLoaderBuilder.forContentAd(contentAdListener);
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            VideoOptions videoOptions = videoOptionsBuilder.build();
            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.setVideoOptions(videoOptions);
            NativeAdOptions adOptions = adOptionsBuilder.build();
            adLoaderBuilder.withNativeAdOptions(adOptions);
            SecondMainAdListener adListener = new SecondMainAdListener(this);
            adLoaderBuilder.withAdListener(adListener);
            // A failed build is logged and gives null.
            AdLoader adLoader = adLoaderBuilder.build();
            if (adLoader != null) {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }


        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        moreButton = findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);
        rateButton = findViewById(R.id.btn_rate);
        rateButton.setOnClickListener(this);
        albumButton = findViewById(R.id.btn_album);
        albumButton.setOnClickListener(this);

        // Span count 1 with horizontal orientation gives a single scrolling row; the layout
        // manager is set here, before checkDate and loadPhoto attach the adapter.
        app_list = findViewById(R.id.app_list);
        GridLayoutManager llm = new GridLayoutManager(Second_Main_Activity.this, 1, GridLayoutManager.HORIZONTAL, false);
        app_list.setLayoutManager(llm);
        checkDate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Second_Main_Activity.this, MainActivity.class));
        finish();
    }


    @Override
    public void onClick(View view) {
        // Start and album share one permission gate: below API 23 permissions are granted at
        // install, so the action runs directly; from API 23 it runs only if
        // checkStoragePermissions returns true, otherwise it waits for onRequestPermissionsResult.
        switch (view.getId()) {
            case R.id.btn_start:
                // Only one flag is set at a time, so the permission callback resumes just this
                // action.
                isStartVideo = true;
                isAlbumOpen = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermissions())
                        startVideoCreation();
                } else {
                    startVideoCreation();
                }
                break;
            case R.id.btn_album:
                isAlbumOpen = true;
                isStartVideo = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkStoragePermissions())
                        openMyCreations();
                } else {
                    openMyCreations();
                }
                break;
            case R.id.btn_more:
                // Store links open only when isNetworkAvailable is true; otherwise a short toast
                // is shown and nothing is started.
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                    startActivity(intent);
                } else {
                    Toast.makeText(Second_Main_Activity.this, "No Internet Connection..",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_rate:
                if (isNetworkAvailable()) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    "com.example.moviemaker"));
                    startActivity(rateIntent);
                } else {

                    Toast.makeText(Second_Main_Activity.this, "No Internet Connection..",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public final void startVideoCreation() {

        // A running CreateVideoService or ImageCreatorService means a render is in progress, so
        // the user goes to ProgressActivity instead of starting a new selection.
        boolean isMyServiceRunning = (MyApplication.isServiceRunning(this, CreateVideoService.class) ||
                MyApplication.isServiceRunning(this, ImageCreatorService.class));

        if (isMyServiceRunning) {
            Intent i = new Intent(this, ProgressActivity.class);
            startActivity(i);
            // Zero enter and exit animations make the switch to the progress screen immediate, and
            // finish removes this menu from the back stack.
            overridePendingTransition(0, 0);
            finish();
        } else {
            startActivity(new Intent(this, ImageSelectionActivity.class));

            // The interstitial shows only if it has finished loading; otherwise the new screen
            // opens without an ad.
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            MyApplication.instance.clearAllSelection();
        }
    }

    /**
     * Clears isAlbumOpen first, so a later permission result with no flag set opens nothing by
     * itself.
     */
    public final void openMyCreations() {
        isAlbumOpen = false;
        Intent i = new Intent(this, MyCreationActivity.class);
        startActivity(i);

        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Returns true only when both WRITE and READ external storage are granted. Otherwise it
     * requests just the missing ones under request code 2000 and returns false, and the answer
     * arrives later in onRequestPermissionsResult. Example: write granted and read not granted
     * gives a one-element request for READ_EXTERNAL_STORAGE.
     */
    public final boolean checkStoragePermissions() {

        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new
                    String[permissions.size()]), 2000);
            return false;
        } else {
            return true;
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Only request code 2000, the code checkStoragePermissions uses, is handled; other codes
        // fall through untouched.
        switch (requestCode) {
            case 2000:
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the
                // Map with both
                // permissions
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager
                        .PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager
                        .PERMISSION_GRANTED);

                // Empty grantResults, as from an interrupted request, changes nothing. Permissions
                // absent from this request keep the pre-filled GRANTED, which fits because
                // checkStoragePermissions asks only for missing ones: a denied request for READ
                // alone yields WRITE=GRANTED and READ=DENIED, and the check fails.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check for both permissions
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED && perms.get
                            (Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager
                            .PERMISSION_GRANTED) {
                        // Resumes whichever button triggered the request; with neither flag set,
                        // the grant leads to no action.
                        if (isStartVideo)
                            startVideoCreation();
                        else if (isAlbumOpen)
                            openMyCreations();
                    } else {
                        // When the system offers no rationale for either permission, as after the
                        // user chose not to be asked again, the user is pointed to settings
                        // instead of being asked again.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Toast.makeText(Second_Main_Activity.this,
                                    "Go to settings and enable permissions",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // OK re-runs checkStoragePermissions, which requests again and returns
                            // here with the new result; Cancel matches no case and just closes the
                            // dialog.
                            DialogInterface.OnClickListener dialogClickListener = new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkStoragePermissions();
                                                    break;
                                            }
                                        }
                                    };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Permission required for this app");
                            builder.setPositiveButton("OK", dialogClickListener);
                            builder.setNegativeButton("Cancel", dialogClickListener);
                            builder.create().show();

                        }
                    }
                }
                break;

        }
    }


    /**
     * False when there is no active network; true while it is connected or still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void checkDate() {
        Calendar c = Calendar.getInstance();
        // Same pattern as saveSplashTime, so the stored string parses back; formatting and
        // reparsing the current time drops its milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String now = sdf.format(c.getTime());
        String splash_data_pre = prefs.getString("time_of_get_app_splash");
        try {
            Date nowDate = sdf.parse(now);
            Date savedDate = sdf.parse(splash_data_pre);

            diff = nowDate.getTime() - savedDate.getTime();
            // Integer division by 3,600,000 ms truncates: a diff of 21,540,000 ms (5 h 59 min)
            // gives 5, which is still inside the cache window.
            hours = (int) (diff / (1000 * 60 * 60));

        } catch (Exception e) {
            // A missing or malformed saved time lands here and counts as 0 hours, so the cached
            // list is used.
            e.printStackTrace();
            hours = 0;
        }

        // The cache counts as fresh for 0 to 5 whole hours, so a timestamp saved 2 hours ago loads
        // from prefs. At 6 hours or more, or with a negative value from a future timestamp, an
        // online device refreshes on a background AppListUpdateTask, and an offline one falls back
        // to the cache.
        if (hours >= 0 && hours < 6) {
            loadPhoto();
        } else {
            if (isNetworkAvailable()) {
                Thread t = new Thread(new AppListUpdateTask(this));
                t.start();

            } else {
                loadPhoto();
            }
        }
    }

    /**
     * Stores the current time in the pattern checkDate parses, restarting the six-hour window it
     * checks.
     */
    public void saveSplashTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = sdf.format(c.getTime());
        prefs.putString("time_of_get_app_splash", formattedDate);
    }

    public final void loadPhoto() {
        // Expects an object whose data array holds objects with name, link and icon strings; an
        // empty or absent string starts a refresh thread instead.
        String jsonString = prefs.getString("splash1_json");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray apps = jsonObject.getJSONArray("data");
                // The static lists are emptied before refilling, so repeated loads do not
                // duplicate entries; a JSONException part way through leaves them partly filled
                // and sets no adapter.
                photo_urls.clear();
                photo_names.clear();
                photo_link.clear();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject object = apps.getJSONObject(i);
                    String photo_name = object.getString("name");
                    String link = object.getString("link");
                    String photo_url = object.getString("icon");
                    System.out.println("photo_url -" + photo_name);
                    System.out.println("photo_url -" + link);
                    System.out.println("photo_url -" + photo_url);
                    photo_urls.add(photo_url);
                    photo_names.add(photo_name);
                    photo_link.add(link);

                }

                // The adapter receives the three parallel lists in link, url, name order.
                final AppList_Adapter_splash_hor adapter = new AppList_Adapter_splash_hor(Second_Main_Activity.this, photo_link, photo_urls, photo_names);
                // setAdapter is posted to the UI thread so the view is touched on the main thread
                // whichever thread calls loadPhoto.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        app_list.setAdapter(adapter);
                    }
                });
                final int speedScroll = 4000;
                // Re-posts itself on the list every speedScroll ms
                final Runnable runnable = new Runnable() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                        app_list.postDelayed(this, speedScroll);
                    }
                };

                // The first run happens here directly; each run then schedules the next through
                // app_list's message queue.
                runnable.run();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Thread t = new Thread(new AppListUpdateTask(this));
            t.start();
        }
    }

    /**
     * Each asset view is registered with the ad view before it is filled. The casts require the
     * layout's headline, body, call-to-action and advertiser views to be TextViews and its image
     * and logo views to be ImageViews.
     */
    public final void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();
        // Only the first image is shown, and only if the ad supplies one.
        if (images.size() > 0)
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        NativeAd.Image logo = nativeContentAd.getLogo();
        if (logo == null) {
            // INVISIBLE rather than GONE keeps the logo's space in the layout.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes last, once every asset view is registered and filled.
        adView.setNativeAd(nativeContentAd);
    }

}
