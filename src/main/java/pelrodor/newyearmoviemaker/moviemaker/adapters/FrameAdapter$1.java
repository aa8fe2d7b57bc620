package pelrodor.newyearmoviemaker.moviemaker.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.FileOutputStream;

import unnamed.FileUtils;
import unnamed.FrameAdapter;
import unnamed.ScalingUtilities;

public class FrameAdapter$1 implements View.OnClickListener {
    public final int frameResId;
    public final int framePosition;
    public final FrameAdapter owner;

    public FrameAdapter$1(FrameAdapter adapter, int i, int i2) {
        super();
        this.owner = adapter;
        this.frameResId = i;
        this.framePosition = i2;
    }

    @Override
    public void onClick(View view) {
        // Tapping the frame that is already selected does nothing. A value of -1 is stored but
        // writes no file and leaves the highlight unchanged.
        if (this.frameResId != this.owner.activity.getFrame()) {
            this.owner.activity.setFrame(this.frameResId);
            if (this.frameResId != -1) {
                this.owner.notifyItemChanged(this.owner.lastSelected);
                this.owner.notifyItemChanged(this.framePosition);
                this.owner.lastSelected = this.framePosition;
                // The old frame file is removed first. If decoding or writing then fails, the
                // error is swallowed and no frame file remains.
                FileUtils.deleteFile(FileUtils.frameFile);
                try {
                    // The frame is scaled to 720x480 and saved as PNG to the shared frame file.
                    Bitmap resizedBitmap = ScalingUtilities.scaleBitmap(BitmapFactory.decodeResource(this.owner.activity.getResources(), this.frameResId), 720, 480);
                    FileOutputStream fileOutputStream = new FileOutputStream(FileUtils.frameFile);
                    resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    resizedBitmap.recycle();
                    System.gc();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
