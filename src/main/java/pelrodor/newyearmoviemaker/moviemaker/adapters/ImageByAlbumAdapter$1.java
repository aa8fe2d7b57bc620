package pelrodor.newyearmoviemaker.moviemaker.adapters;

import android.view.View;
import android.widget.Toast;

import unnamed.ImageByAlbumAdapter;
import unnamed.ImageData;
import unnamed.OnItemClickListener;

public class ImageByAlbumAdapter$1 implements View.OnClickListener {
    public final ImageByAlbumAdapter.ViewHolder albumHolder;
    public final ImageData imageHolder;
    public final int position;
    public final ImageByAlbumAdapter owner;

    public ImageByAlbumAdapter$1(ImageByAlbumAdapter adapter, ImageByAlbumAdapter.ViewHolder viewHolder, ImageData imageData, int i) {
        super();
        this.owner = adapter;
        this.albumHolder = viewHolder;
        this.imageHolder = imageData;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // A cell whose thumbnail never loaded has no drawable. Such an image is refused with a
        // toast and not added to the selection.
        if (albumHolder.imageView.getDrawable() == null) {
            Toast.makeText(owner.application, "Image currpted or not support.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The image is added before the listener runs, so the listener sees the updated selection.
        owner.application.addSelectedImage(imageHolder);
        owner.notifyItemChanged(position);
        OnItemClickListener listener = owner.clickListener;
        if (listener != null) {
            listener.onItemClick(view, imageHolder);
        }
    }
}
