/*
 * Starts the intent with the context that the given view belongs to.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

public class LaunchUtils {
    public static void startActivityFromView(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }
}
