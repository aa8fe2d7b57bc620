/*
 * Shows the pictures of the album chosen in MyApplication, and a tap adds one to the selection.
 * The list is never cached: every count and bind asks the application for the selected folder's
 * images, so changing the folder and notifying the adapter changes what is shown. Each cell shows
 * its imageCount. The nested ViewHolder, inflating item_thumb, is shared by every adapter in this
 * package.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.R;

/** The pictures of the selected album, each with how often it is selected. */
public class ImageByAlbumAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    /**
     * Optional; the host screen sets it, and it is called after each accepted tap.
     */
    public OnItemClickListener clickListener;

    /**
     * Called on every count and bind, so positions stay valid only while this returns the same
     * list between notifications.
     */
    private ArrayList<ImageData> images() {
        return application.getImageByAlbum(application.getSelectedFolderId());
    }

    @Override
    public int getItemCount() {
        return images().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageData image = images().get(position);
        Glide.with(holder.imageView).load(image.imagePath).into(holder.imageView);
        // A count of 0 leaves the label blank; an imageCount of 2 shows "2".
        holder.label.setText(image.imageCount > 0 ? String.valueOf(image.imageCount) : "");
        holder.itemView.setOnClickListener(new ImageClickListener(this, holder, image, position));
    }

    /** A cell of the item_thumb layout, which every strip and grid of the app uses. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView label;
        /**
         * Shown only by adapters that set it visible; ImageEditAdapter does so for its remove
         * control.
         */
        public final TextView remove;

        public ViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the view itself, while parent still
            // supplies the layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
            imageView = itemView.findViewById(R.id.iv_thumb);
            label = itemView.findViewById(R.id.tv_label);
            remove = itemView.findViewById(R.id.tv_remove);
        }
    }

    public static class ImageClickListener implements View.OnClickListener {
        public final ImageByAlbumAdapter.ViewHolder holder;
        public final ImageData imageData;
        public final int position;
        public final ImageByAlbumAdapter owner;

        public ImageClickListener(ImageByAlbumAdapter adapter, ImageByAlbumAdapter.ViewHolder holder, ImageData imageData, int position) {
            this.owner = adapter;
            this.holder = holder;
            this.imageData = imageData;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // A cell whose thumbnail never loaded has no drawable. Such an image is refused with a
            // toast and not added to the selection.
            if (holder.imageView.getDrawable() == null) {
                Toast.makeText(owner.application, "Image currpted or not support.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The image is added before the listener runs, so the listener sees the updated selection.
            owner.application.addSelectedImage(imageData);
            // Rebinds this cell so its label is redrawn from the image's current imageCount.
            owner.notifyItemChanged(position);
            OnItemClickListener listener = owner.clickListener;
            if (listener != null) {
                listener.onItemClick(view, imageData);
            }
        }
    }
}
