/*
 * Checks the home screen's strip of other apps against a local HTTP server and a cached feed
 * stored in preferences. Each test points app_list_url at the server, plants a cached copy stamped
 * with a chosen age, starts Second_Main_Activity and checks whether the strip comes from the cache
 * or the server, and what ends up saved. The tested ages, five and seven hours, lie on either side
 * of the refresh cutoff.
 */
package pelrodor.newyearmoviemaker.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Second_Main_Activity;

import unnamed.PrefManager;

@RunWith(RobolectricTestRunner.class)
public class AppStripTest {
    /**
     * One entry, so data from the server can be told apart from the two-entry cache by the count
     * alone.
     */
    private static final String FEED = "{\"data\":[{\"name\":\"Served\",\"link\":\"market://details?id=served\",\"icon\":\"http://localhost/i.png\"}]}";
    private static final String CACHED = "{\"data\":[{\"name\":\"Cached\",\"link\":\"market://details?id=cached\",\"icon\":\"x\"},"
            + "{\"name\":\"Other\",\"link\":\"market://details?id=other\",\"icon\":\"y\"}]}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefManager prefs = PrefManager.getInstance(app);
    /**
     * Null when no server runs or it was already stopped, so stopServer skips it.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serveFeed() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps.json", exchange -> {
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Must be stored before the activity starts, since that is when the feed address is read.
        prefs.putString("app_list_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json");
    }

    private void cacheFrom(long ageMillis) {
        prefs.putString("splash1_json", CACHED);
        // The age is subtracted from the current time and written as dd-MM-yyyy HH:mm:ss; 5 *
        // 3600_000 ms is a stamp five hours back.
        prefs.putString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - ageMillis)));
    }

    private static int entries(Second_Main_Activity home) {
        RecyclerView list = home.findViewById(R.id.app_list);
        // A list with no adapter yet counts as 0 entries, so waitFor can poll before the strip is
        // built.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aFreshCacheIsShownAndATapOpensTheEntryOrToasts() throws Exception {
        serveFeed();
        // Five hours old: the cache is expected to be shown, which two entries instead of the
        // server's one confirm.
        cacheFrom(5 * 3600_000L);
        Second_Main_Activity home = Robolectric.setupActivity(Second_Main_Activity.class);
        TestSupport.waitFor(() -> entries(home) == 2);
        RecyclerView list = home.findViewById(R.id.app_list);
        // The list is measured and laid out by hand so that view holders exist for the clicks
        // below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=other", opened.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, which drives the adapter's toast branch.
        shadowOf(app).checkActivities(true);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCacheOlderThanSixHoursIsFetchedAgainAndSaved() throws Exception {
        serveFeed();
        // Seven hours old: the served entry should replace the cache, and both the feed and a new
        // timestamp should be saved.
        cacheFrom(7 * 3600_000L);
        String before = prefs.getString("time_of_get_app_splash");
        Second_Main_Activity home = Robolectric.setupActivity(Second_Main_Activity.class);
        TestSupport.waitFor(() -> entries(home) == 1);
        assertEquals(FEED, prefs.getString("splash1_json"));
        assertFalse(before.equals(prefs.getString("time_of_get_app_splash")));
        // photo_names is a static list on the activity, here checked for the served entry's name.
        assertEquals("Served", Second_Main_Activity.photo_names.get(0));
    }

    @Test
    public void withTheServerDownTheFetchStopsAndKeepsTheCache() throws Exception {
        serveFeed();
        // Stopping the server before use leaves a real address that refuses connections.
        server.stop(0);
        server = null;
        cacheFrom(7 * 3600_000L);
        Second_Main_Activity home = Robolectric.setupActivity(Second_Main_Activity.class);
        // A fixed wait instead of waitFor, since no state is expected to change; pending
        // main-thread work is then run.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CACHED, prefs.getString("splash1_json"));
        // With the fetch failed, the stale cache is not shown and the stored feed stays as
        // planted.
        assertEquals(0, entries(home));
    }
}
