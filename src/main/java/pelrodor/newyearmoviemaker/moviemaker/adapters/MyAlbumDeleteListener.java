/*
 * Deletes the file at filePath when its dialog button is pressed, then dismisses the dialog.
 */
package pelrodor.newyearmoviemaker.moviemaker.adapters;

import android.content.DialogInterface;

import java.io.File;

/**
 * Confirm-delete handler. filePath must be set before the click, because new File(null) throws.
 */
public class MyAlbumDeleteListener implements DialogInterface.OnClickListener {
    public String filePath;

    public MyAlbumDeleteListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        File file = new File(this.filePath);
        if (file.exists() && file.delete()) {
            // The file is gone; its screen lists the folder again on its next load.
        }
        // The dialog is dismissed whether the file was missing, deleted or failed to delete; no
        // failure is reported.
        dialogInterface.dismiss();
    }
}
