package pelrodor.newyearmoviemaker.moviemaker.adapters;

import android.view.View;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;

import unnamed.ImageData;
import unnamed.ImageEditAdapter;
import unnamed.OnItemClickListener;

public class ImageEditAdapter$1 implements View.OnClickListener {
    public final int position;
    public final ImageEditAdapter owner;
    public final ImageData imageHolder;

    public ImageEditAdapter$1(ImageEditAdapter adapter, int i, ImageData imageData) {
        super();
        this.owner = adapter;
        this.position = i;
        this.imageHolder = imageData;
    }

    @Override
    public void onClick(View view) {
        // Moves the earliest changed position back to the slot before this one, with a floor of 0.
        // For example, removing position 5 gives at most 4, and removing 0 gives 0.
        owner.application.minChangedPosition = Math.min(owner.application.minChangedPosition, Math.max(0, this.position - 1));
        MyApplication.imagesChanged = true;
        owner.application.removeSelectedImage(this.position);
        OnItemClickListener listener = owner.clickListener;
        if (listener != null) {
            listener.onItemClick(view, this.imageHolder);
        }
        this.owner.notifyDataSetChanged();
    }
}
