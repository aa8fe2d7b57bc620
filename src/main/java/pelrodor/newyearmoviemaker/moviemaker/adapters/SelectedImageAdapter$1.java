package pelrodor.newyearmoviemaker.moviemaker.adapters;

import android.view.View;
import android.widget.Toast;

import unnamed.ImageData;
import unnamed.OnItemClickListener;
import unnamed.SelectedImageAdapter;

public class SelectedImageAdapter$1 implements View.OnClickListener {
    final SelectedImageAdapter owner;
    final ImageData imageHolder;
    final int position;

    public SelectedImageAdapter$1(SelectedImageAdapter owner, ImageData imageHolder, int position) {
        this.owner = owner;
        this.imageHolder = imageHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.application.getSelectedImages().indexOf(imageHolder);
        // The earliest changed position moves back only in edit mode, with a floor of 0. For
        // example, position 3 gives at most 2.
        if (owner.activity.isEditMode) {
            owner.application.minChangedPosition = Math.min(owner.application.minChangedPosition, Math.max(0, this.position - 1));
        }
        owner.application.removeSelectedImage(this.position);
        OnItemClickListener listener = owner.clickListener;
        if (listener != null) {
            listener.onItemClick(view, this.imageHolder);
        }
        // The image is already removed by this point, and the toast only warns once the selection
        // falls below the minimum.
        if (owner.hasTooFewImages()) {
            Toast.makeText(owner.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
        }
        owner.notifyDataSetChanged();
    }
}
