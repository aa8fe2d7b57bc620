package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.adapters.AlbumAdapterById$1;

/** The albums, each shown by its first picture and its name; the selected one is marked. */
public class AlbumAdapterById extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    public OnItemClickListener clickListener;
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
        ImageData first = application.getImageByAlbum(albumId).get(0);
        Glide.with(holder.imageView).load(first.imagePath).into(holder.imageView);
        holder.label.setText(first.folderName);
        holder.itemView.setSelected(albumId.equals(application.getSelectedFolderId()));
        holder.itemView.setOnClickListener(new AlbumAdapterById$1(this, albumId, first));
    }
}
