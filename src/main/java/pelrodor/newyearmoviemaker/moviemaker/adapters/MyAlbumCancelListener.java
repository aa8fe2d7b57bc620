/*
 * Ignores which button was pressed and only dismisses the dialog it is attached to.
 */
package pelrodor.newyearmoviemaker.moviemaker.adapters;

import android.content.DialogInterface;

/**
 * Cancel handler. It only closes the dialog and leaves the file in place.
 */
public class MyAlbumCancelListener implements DialogInterface.OnClickListener {
    public MyAlbumCancelListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
