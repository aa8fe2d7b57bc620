/*
 * Callback image adapters fire after a tap changes the selection.
 */
package unnamed;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, ImageData imageData);
}
