/*
 * Reuses SecondMainAdListener's failure handling, aimed at the progress screen's shimmer container
 * instead of the home screen's ad place.
 */
package unnamed;

import pelrodor.newyearmoviemaker.moviemaker.R;
import pelrodor.newyearmoviemaker.moviemaker.activity.ProgressActivity;

/** The progress screen's native ad loader listener: when no ad comes, the shimmer container is hidden. */
public class ProgressAdListener extends SecondMainAdListener {
    public ProgressAdListener(ProgressActivity activity) {
        super(activity, R.id.shimmer_view_container);
    }
}
