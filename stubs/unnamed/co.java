// Stand-in for the AdMob SDK's (shrunk) ad request and its builder.
package unnamed;

public class co {
    /** The shrunk SDK hands on the request's inner form through this field; here that is the request. */
    public final co a = this;

    public static class a {
        public co a() {
            return new co();
        }
    }
}
