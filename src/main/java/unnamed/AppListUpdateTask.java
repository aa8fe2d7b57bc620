/*
 * Reads the whole response body into memory and decodes it as UTF-8. Only then does it check the
 * body and write it to the "splash1_json" setting.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Second_Main_Activity;
import pelrodor.newyearmoviemaker.moviemaker.R;

/**
 * Fetches the app list feed, a JSON object whose "data" array holds name, link and icon, from the
 * URL in the "app_list_url" setting (the app_list_url string when unset). A feed that arrives is
 * cached with its time and shown; any failure ends the task, with no retry.
 */
public class AppListUpdateTask implements Runnable {
    public final Second_Main_Activity activity;

    public AppListUpdateTask(Second_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = activity.prefs.getString("app_list_url");
        try (InputStream in = new URL(url.isEmpty() ? activity.getString(R.string.app_list_url) : url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String json = body.toString("UTF-8");
            // Parsing here is only a check: a body that is not a JSON object with a "data" array
            // throws, so nothing is cached or shown.
            new JSONObject(json).getJSONArray("data");
            activity.prefs.putString("splash1_json", json);
            activity.saveSplashTime();
            activity.loadPhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
