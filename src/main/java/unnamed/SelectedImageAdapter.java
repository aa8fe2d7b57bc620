package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.activity.ImageSelectionActivity;
import pelrodor.newyearmoviemaker.moviemaker.adapters.SelectedImageAdapter$1;

/** The selected pictures in order; a tap removes one. */
public class SelectedImageAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    public final ImageSelectionActivity activity;
    public OnItemClickListener clickListener;

    public SelectedImageAdapter(ImageSelectionActivity activity) {
        this.activity = activity;
    }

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
        holder.itemView.setOnClickListener(new SelectedImageAdapter$1(this, image, position));
    }
}
