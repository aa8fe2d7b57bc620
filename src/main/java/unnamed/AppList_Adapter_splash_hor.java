package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Adapter.AppList_Adapter_splash_hor$1;

/** The strip of other apps: icon and name per entry; a tap opens the entry's link. */
public class AppList_Adapter_splash_hor extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final Context context;
    public final ArrayList<String> appLinks;
    private final ArrayList<String> icons;
    private final ArrayList<String> names;

    public AppList_Adapter_splash_hor(Context context, ArrayList<String> appLinks, ArrayList<String> icons, ArrayList<String> names) {
        this.context = context;
        this.appLinks = appLinks;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public ImageByAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageByAlbumAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ImageByAlbumAdapter.ViewHolder holder, int position) {
        Glide.with(holder.imageView).load(icons.get(position)).into(holder.imageView);
        holder.label.setText(names.get(position));
        holder.itemView.setOnClickListener(new AppList_Adapter_splash_hor$1(this, position));
    }
}
