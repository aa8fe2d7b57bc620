package pelrodor.newyearmoviemaker.moviemaker.adapters;

import android.view.View;

import unnamed.AlbumAdapterById;
import unnamed.ImageData;
import unnamed.OnItemClickListener;

public class AlbumAdapterById$1 implements View.OnClickListener {
    public final String albumId;
    public final AlbumAdapterById owner;
    public final ImageData holder;

    public AlbumAdapterById$1(AlbumAdapterById adapter, String str, ImageData imageData) {
        super();
        this.owner = adapter;
        this.albumId = str;
        this.holder = imageData;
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
            listener.onItemClick(view, this.holder);
        }
        this.owner.notifyDataSetChanged();
    }
}
