/*
 * Callbacks for the share text, the download progress and the creation progress.
 */
package unnamed;

/** What the services tell the progress screen; progress runs from 0 to 100. */
public interface VideoProgressListener {
    void onShareTextReady(String text);

    void onDownloadProgress(float progress);

    void onCreateProgress(float progress);
}
