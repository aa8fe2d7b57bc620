package pelrodor.newyearmoviemaker.moviemaker.activity;

import android.view.View;

/**
 * Click handler for the click-here text. It opens the creations screen through the static helper.
 */
public class ProgressActivity$3 implements View.OnClickListener {
    public final ProgressActivity activity;

    public ProgressActivity$3(ProgressActivity progressActivity) {
        super();
        this.activity = progressActivity;
    }

    @Override
    public void onClick(View view) {
        ProgressActivity.openMyCreationsFromClick(this.activity);
    }
}
