/*
 * Wraps the private "moviemaker" SharedPreferences file for string settings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings; a missing key reads as "". */
public class PrefManager {
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        preferences = context.getSharedPreferences("moviemaker", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper on each call, but all wrappers use the same preferences file, so their
     * values agree.
     */
    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, and the in-memory value is visible to the next
        // getString at once.
        preferences.edit().putString(key, value).apply();
    }
}
