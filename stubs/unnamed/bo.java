// Stand-in for the AdMob SDK's (shrunk) native ad loader, like a network that fills at once: each
// load hands the content listener one blank content ad on the main thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class bo {
    private final gp2 builder;

    public bo(Context context, gp2 builder) {
        this.builder = builder;
    }

    public void a(co request) {
        new Handler(Looper.getMainLooper()).post(() -> builder.contentAdListener.onContentAdLoaded(new g00()));
    }
}
