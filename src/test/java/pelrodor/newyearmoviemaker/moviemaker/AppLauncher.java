/*
 * Drives the app's start-up under Robolectric. It builds the activity named by the package's
 * launch intent, advances the main looper's clock by six seconds, then follows each activity the
 * current screen started and prints the last screen's class.
 */
package pelrodor.newyearmoviemaker.moviemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: starts the app in its host, Robolectric, as Android starts a launcher activity, lets
 * 6 s pass and prints the screen that shows then. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = start(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Each newly started screen becomes the one whose next started activity is checked, so a
        // chain such as splash to home ends on the final screen.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            screen = start(next);
        }
        System.out.println("After 6 s the screen is " + screen.getClass().getSimpleName());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getShortClassName());
        // The component must name an Activity subclass on the test classpath, or asSubclass throws
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible before
        // returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
