// Stand-in for the AdMob SDK's (shrunk) native ad options and their builder.
package unnamed;

public class qo {
    public final jo videoOptions;

    qo(jo videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a {
        public jo e;

        public qo a() {
            return new qo(e);
        }
    }
}
