package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.R;
import pelrodor.newyearmoviemaker.moviemaker.adapters.ImageByAlbumAdapter$1;

/** The pictures of the selected album, each with how often it is selected. */
public class ImageByAlbumAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    public OnItemClickListener clickListener;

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
        holder.label.setText(image.imageCount > 0 ? String.valueOf(image.imageCount) : "");
        holder.itemView.setOnClickListener(new ImageByAlbumAdapter$1(this, holder, image, position));
    }

    /** A cell of the item_thumb layout, which every strip and grid of the app uses. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView label;
        public final TextView remove;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
            imageView = itemView.findViewById(R.id.iv_thumb);
            label = itemView.findViewById(R.id.tv_label);
            remove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
