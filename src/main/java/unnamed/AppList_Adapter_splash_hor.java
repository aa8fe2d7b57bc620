/*
 * Shows a horizontal strip of other apps built from three parallel lists. Each cell loads an icon
 * URL with Glide and shows a name, and a tap fires a VIEW intent for the matching link. Cells
 * reuse ImageByAlbumAdapter.ViewHolder and its item_thumb layout. The count comes from names, so
 * icons and appLinks must hold at least as many entries, in the same order, or binding or the
 * click throws IndexOutOfBoundsException.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The strip of other apps: icon and name per entry; a tap opens the entry's link. */
public class AppList_Adapter_splash_hor extends RecyclerView.Adapter<ImageByAlbumAdapter.ViewHolder> {
    public final Context context;
    /**
     * Public so the static AppClickListener can read it through its adapter reference.
     */
    public final ArrayList<String> appLinks;
    private final ArrayList<String> icons;
    private final ArrayList<String> names;

    /**
     * The lists are kept as given, not copied, so later changes by the caller show on the next
     * bind.
     */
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
        // A new listener is set on every bind, so a recycled cell opens the link of the position
        // it now shows.
        holder.itemView.setOnClickListener(new AppClickListener(this, position));
    }

    /**
     * Static nested class, so it holds its adapter and index as explicit fields instead of an
     * implicit outer reference.
     */
    public static class AppClickListener implements View.OnClickListener {
        public final AppList_Adapter_splash_hor adapter;
        public final int position;

        public AppClickListener(AppList_Adapter_splash_hor adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The position is fixed when this listener is created, so the link opened is whatever sits
            // at that index in appLinks when the click happens.
            Uri uri = Uri.parse(this.adapter.appLinks.get(this.position));
            // ACTION_VIEW with the parsed URI leaves it to the system to pick an app that handles
            // the link's scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.adapter.context.startActivity(intent);
            }
            catch (ActivityNotFoundException exception) {
                // If no installed app can handle the VIEW intent for this link, a long toast is shown
                // instead of letting the exception escape.
                Toast.makeText(this.adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
