// Stand-in for the AdMob SDK's (shrunk) wrapper of an AdListener.
package unnamed;

import com.google.android.gms.ads.AdListener;

public class ho2 {
    public ho2(AdListener listener) {
    }
}
