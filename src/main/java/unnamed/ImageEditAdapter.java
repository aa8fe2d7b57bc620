package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.activity.ImageEditActivity;
import pelrodor.newyearmoviemaker.moviemaker.adapters.ImageEditAdapter$1;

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
        holder.remove.setOnClickListener(new ImageEditAdapter$1(this, position, image));
    }
}
