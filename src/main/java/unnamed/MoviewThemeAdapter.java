package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.Themes;
import pelrodor.newyearmoviemaker.moviemaker.activity.PreviewActivity;
import pelrodor.newyearmoviemaker.moviemaker.adapters.MoviewThemeAdapter$1;

/** The transition themes by name; the selected one is marked. */
public class MoviewThemeAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    public final PreviewActivity activity;
    public final List<Themes> themes = Arrays.asList(Themes.values());

    public MoviewThemeAdapter(PreviewActivity activity) {
        this.activity = activity;
    }

    /** Deletes the theme's folder of frames. */
    public void deleteThemeDir(String theme) {
        FileUtils.deleteFile(FileUtils.getThemeDirectory(theme).getPath());
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public ImageByAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageByAlbumAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ImageByAlbumAdapter.ViewHolder holder, int position) {
        holder.label.setText(themes.get(position).toString());
        holder.itemView.setSelected(themes.get(position) == application.selectedTheme);
        holder.itemView.setOnClickListener(new MoviewThemeAdapter$1(this, position));
    }
}
