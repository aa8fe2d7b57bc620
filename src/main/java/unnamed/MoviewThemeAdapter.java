/*
 * Lists every Themes value by its toString and marks the one in MyApplication.selectedTheme.
 * Choosing a different theme clears the old theme's frame folder and generated images, records the
 * new theme, resets the preview and starts ImageCreatorService to render frames again. All cells
 * are then redrawn to move the mark.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.Themes;
import pelrodor.newyearmoviemaker.moviemaker.activity.PreviewActivity;
import pelrodor.newyearmoviemaker.moviemaker.service.ImageCreatorService;

/** The transition themes by name; the selected one is marked. */
public class MoviewThemeAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final MyApplication application = MyApplication.instance;
    public final PreviewActivity activity;
    /**
     * A fixed-size list in enum declaration order, so a position maps directly to a Themes value.
     */
    public final List<Themes> themes = Arrays.asList(Themes.values());

    public MoviewThemeAdapter(PreviewActivity activity) {
        this.activity = activity;
    }

    /** Deletes the theme's folder of frames. */
    public void deleteThemeDir(String theme) {
        // getThemeDirectory creates the folder if it is missing, so there is always a path to
        // delete, even for a theme that was never rendered.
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
        // Enum constants are singletons, so == gives the same result as equals here.
        holder.itemView.setSelected(themes.get(position) == application.selectedTheme);
        holder.itemView.setOnClickListener(new ThemeClickListener(this, position));
    }

    public static class ThemeClickListener implements View.OnClickListener {
        public final int position;
        public final MoviewThemeAdapter owner;

        public ThemeClickListener(MoviewThemeAdapter adapter, int position) {
            this.owner = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // This is a reference comparison, so tapping the current theme does nothing.
            if (owner.themes.get(this.position) != owner.application.selectedTheme) {
                // The old theme's directory and generated images are dropped before the switch.
                // ImageCreatorService is then started with the new theme name.
                owner.deleteThemeDir(owner.application.selectedTheme.toString());
                owner.application.videoImages.clear();
                owner.application.selectedTheme = owner.themes.get(this.position);
                // The name is also stored through setCurrentTheme and read back below for the
                // service extra.
                owner.application.setCurrentTheme(owner.application.selectedTheme.toString());
                owner.activity.reset();
                Intent intent = new Intent(owner.application, ImageCreatorService.class);
                // The service reads the theme name under the "selected_theme" key.
                intent.putExtra("selected_theme", owner.application.getCurrentTheme());
                owner.application.startService(intent);
                // A full refresh, since both the old and the new marked cells change.
                owner.notifyDataSetChanged();
            }
        }
    }
}
