// Stand-in for the AdMob SDK's (shrunk) video options and their builder.
package unnamed;

public class jo {
    public jo(a builder, Object unused) {
    }

    public static class a {
    }
}
