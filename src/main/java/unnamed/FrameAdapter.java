/*
 * Lets the preview screen pick an overlay frame. Binding shows "none" for the -1 entry and the
 * drawable for the others, and marks the cell at lastSelected. A tap passes the chosen resource to
 * PreviewActivity, moves the mark by refreshing the old and new cells, and renders the picture to
 * FileUtils.frameFile at 720x480. lastSelected is shared between binding and the listener, and it
 * starts at 0, the none entry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.R;
import pelrodor.newyearmoviemaker.moviemaker.activity.PreviewActivity;

/** The frame pictures, after -1 for none; the one at lastSelected is marked. */
public class FrameAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    public final PreviewActivity activity;
    /**
     * Index 0 holds the -1 sentinel for no frame; the other entries are drawable resource ids.
     */
    public final int[] frames = {-1, R.drawable.frame_1, R.drawable.frame_2};
    public int lastSelected = 0;

    public FrameAdapter(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    @Override
    public ImageByAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageByAlbumAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ImageByAlbumAdapter.ViewHolder holder, int position) {
        if (frames[position] == -1) {
            holder.label.setText(R.string.none);
        } else {
            holder.imageView.setImageResource(frames[position]);
        }
        // Only the cell whose index equals lastSelected gets the selected state, so moving the
        // mark needs both cells rebound.
        holder.itemView.setSelected(position == lastSelected);
        holder.itemView.setOnClickListener(new FrameClickListener(this, frames[position], position));
    }

    public static class FrameClickListener implements View.OnClickListener {
        /**
         * The value handed to PreviewActivity.setFrame: a drawable id, or -1 for none.
         */
        public final int frameResId;
        public final int framePosition;
        public final FrameAdapter owner;

        public FrameClickListener(FrameAdapter adapter, int frameResId, int framePosition) {
            this.owner = adapter;
            this.frameResId = frameResId;
            this.framePosition = framePosition;
        }

        @Override
        public void onClick(View view) {
            // Tapping the frame that is already selected does nothing. A value of -1 is stored but
            // writes no file and leaves the highlight unchanged.
            if (this.frameResId != this.owner.activity.getFrame()) {
                this.owner.activity.setFrame(this.frameResId);
                if (this.frameResId != -1) {
                    // The old index is read here, before lastSelected is overwritten below, so
                    // that the previously marked cell is rebound and loses its mark.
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
                        // The scaled bitmap is recycled once it is written. The decoded original
                        // is held by no field, so it is left to the collection requested next.
                        resizedBitmap.recycle();
                        System.gc();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
