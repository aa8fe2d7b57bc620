/*
 * Lists MyApplication's selected images for the edit screen and reads the shared selection afresh
 * on every count and bind. Every cell shows the remove control. Its listener records the earliest
 * changed position, sets the global imagesChanged flag, removes the image, informs the optional
 * clickListener and redraws the whole list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.activity.ImageEditActivity;

/** The selected pictures as a grid to arrange, each with a remove control. */
public class ImageEditAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    public OnItemClickListener clickListener;

    public ImageEditAdapter(ImageEditActivity activity) {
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
        holder.remove.setVisibility(View.VISIBLE);
        // The listener captures the position at bind time; the full refresh after each removal
        // rebinds every cell with its new index.
        holder.remove.setOnClickListener(new RemoveClickListener(this, position, image));
    }

    public static class RemoveClickListener implements View.OnClickListener {
        public final int position;
        public final ImageEditAdapter owner;
        public final ImageData imageData;

        public RemoveClickListener(ImageEditAdapter adapter, int position, ImageData imageData) {
            this.owner = adapter;
            this.position = position;
            this.imageData = imageData;
        }

        @Override
        public void onClick(View view) {
            // Moves the earliest changed position back to the slot before this one, with a floor of 0.
            // For example, removing position 5 gives at most 4, and removing 0 gives 0.
            owner.application.minChangedPosition = Math.min(owner.application.minChangedPosition, Math.max(0, this.position - 1));
            // A static flag, shared across the process rather than held on the application
            // instance.
            MyApplication.imagesChanged = true;
            owner.application.removeSelectedImage(this.position);
            OnItemClickListener listener = owner.clickListener;
            if (listener != null) {
                // The listener receives the image just removed, not the one now at this position.
                listener.onItemClick(view, this.imageData);
            }
            // A full refresh is needed because every later cell shifts down by one; removing index
            // 2 of 5 moves items 3 and 4 to 2 and 3.
            this.owner.notifyDataSetChanged();
        }
    }
}
