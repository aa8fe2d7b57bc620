// Stand-in for the AdMob SDK's (shrunk) native ad, with its image type.
package unnamed;

public class po {
    public abstract static class b {
    }
}
