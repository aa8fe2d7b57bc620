// Stand-in for the AdMob SDK's (shrunk) wrapper of a content ad listener.
package unnamed;

public class o10 {
    public final to.OnContentAdLoadedListener listener;

    public o10(to.OnContentAdLoadedListener listener) {
        this.listener = listener;
    }
}
