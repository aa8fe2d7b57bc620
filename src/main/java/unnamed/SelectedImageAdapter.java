/*
 * Shows the current selection in order on the selection screen, and tapping a cell removes it.
 * Counts and binds read MyApplication's selection each time, so the whole list is redrawn after
 * every removal. In edit mode a removal also lowers minChangedPosition, and a toast warns when
 * fewer than three images remain.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.activity.ImageSelectionActivity;

/** The selected pictures in order; a tap removes one. */
public class SelectedImageAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    public final ImageSelectionActivity activity;
    public OnItemClickListener clickListener;

    public SelectedImageAdapter(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    /**
     * Three is the minimum: 3 images gives false, 2 gives true.
     */
    public boolean hasTooFewImages() {
        return application.getSelectedImages().size() < 3;
    }

    @Override
    public int getItemCount() {
        return application.getSelectedImages().size();
    }

    @Override
    public ImageByAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageByAlbumAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ImageByAlbumAdapter.ViewHolder holder, int position) {
        ImageData image = application.getSelectedImages().get(position);
        Glide.with(holder.imageView).load(image.imagePath).into(holder.imageView);
        // The position is captured at bind time; the full refresh after each removal rebinds every
        // cell with its new index.
        holder.itemView.setOnClickListener(new RemoveClickListener(this, image, position));
    }

    public static class RemoveClickListener implements View.OnClickListener {
        final SelectedImageAdapter owner;
        final ImageData imageData;
        final int position;

        public RemoveClickListener(SelectedImageAdapter owner, ImageData imageData, int position) {
            this.owner = owner;
            this.imageData = imageData;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The earliest changed position moves back only in edit mode, with a floor of 0. For
            // example, position 3 gives at most 2.
            if (owner.activity.isEditMode) {
                owner.application.minChangedPosition = Math.min(owner.application.minChangedPosition, Math.max(0, this.position - 1));
            }
            // Removal is by index; the captured imageData is only passed on to the listener.
            owner.application.removeSelectedImage(this.position);
            OnItemClickListener listener = owner.clickListener;
            if (listener != null) {
                listener.onItemClick(view, this.imageData);
            }
            // The image is already removed by this point, and the toast only warns once the selection
            // falls below the minimum.
            if (owner.hasTooFewImages()) {
                Toast.makeText(owner.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
            }
            // Every later cell shifts left by one, so a full refresh keeps the positions and
            // listeners in step.
            owner.notifyDataSetChanged();
        }
    }
}
