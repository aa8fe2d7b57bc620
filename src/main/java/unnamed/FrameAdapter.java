package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.R;
import pelrodor.newyearmoviemaker.moviemaker.activity.PreviewActivity;
import pelrodor.newyearmoviemaker.moviemaker.adapters.FrameAdapter$1;

/** The frame pictures, after -1 for none; the one at lastSelected is marked. */
public class FrameAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    public final PreviewActivity activity;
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
        holder.itemView.setSelected(position == lastSelected);
        holder.itemView.setOnClickListener(new FrameAdapter$1(this, frames[position], position));
    }
}
