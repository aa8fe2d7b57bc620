// Stand-in for the AdMob SDK's (shrunk) native content ad: a blank one, with empty texts.
package unnamed;

public class to extends po {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(to ad);
    }

    /** Advertiser. */
    public CharSequence b() {
        return "";
    }

    /** Body. */
    public CharSequence c() {
        return "";
    }

    /** Call to action. */
    public CharSequence d() {
        return "";
    }

    /** Headline. */
    public CharSequence e() {
        return "";
    }
}
