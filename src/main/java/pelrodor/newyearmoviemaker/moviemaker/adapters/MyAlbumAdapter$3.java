package pelrodor.newyearmoviemaker.moviemaker.adapters;

import android.content.DialogInterface;

/**
 * Cancel handler. It only closes the dialog and leaves the file in place.
 */
public class MyAlbumAdapter$3 implements DialogInterface.OnClickListener {
    public MyAlbumAdapter$3() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
