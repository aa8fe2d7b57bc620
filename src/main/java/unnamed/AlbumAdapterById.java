/*
 * Lists the album ids known when the adapter is built, in MediaStore order, and binds each through
 * ImageByAlbumAdapter's view holder. A tap stores the album as the selected folder in
 * MyApplication and calls the optional listener with the album's first picture. It then redraws
 * every row so the mark moves.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;

/** The albums, each shown by its first picture and its name; the selected one is marked. */
public class AlbumAdapterById extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    public OnItemClickListener clickListener;
    /**
     * This is a snapshot: albums loaded later are not shown until a new adapter is built.
     */
    private final ArrayList<String> albumIds = new ArrayList<>(application.albums.keySet());

    @Override
    public int getItemCount() {
        return albumIds.size();
    }

    @Override
    public ImageByAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageByAlbumAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ImageByAlbumAdapter.ViewHolder holder, int position) {
        String albumId = albumIds.get(position);
        // get(0) relies on loadAlbums creating an album only together with its first image, so
        // every listed album has one.
        ImageData first = application.getImageByAlbum(albumId).get(0);
        Glide.with(holder.imageView).load(first.imagePath).into(holder.imageView);
        holder.label.setText(first.folderName);
        // Compares with the shared selected folder id, so after a tap only the tapped row is
        // marked.
        holder.itemView.setSelected(albumId.equals(application.getSelectedFolderId()));
        holder.itemView.setOnClickListener(new AlbumClickListener(this, albumId, first));
    }

    public static class AlbumClickListener implements View.OnClickListener {
        public final String albumId;
        public final AlbumAdapterById owner;
        public final ImageData imageData;

        public AlbumClickListener(AlbumAdapterById adapter, String albumId, ImageData imageData) {
            this.owner = adapter;
            this.albumId = albumId;
            this.imageData = imageData;
        }

        /**
         * Stores the tapped album as the selected folder before the optional listener runs, so the
         * listener already sees the new selection.
         */
        @Override
        public void onClick(View view) {
            this.owner.application.setSelectedFolderId(this.albumId);
            OnItemClickListener listener = this.owner.clickListener;
            if (listener != null) {
                listener.onItemClick(view, this.imageData);
            }
            // Does a full refresh, because both the old and the new selected row change their
            // mark.
            this.owner.notifyDataSetChanged();
        }
    }
}
