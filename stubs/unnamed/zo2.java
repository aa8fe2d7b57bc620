// Stand-in for the AdMob SDK's (shrunk) client registry, which makes native ad loader builders.
package unnamed;

import android.content.Context;

public class zo2 {
    public static final zo2 i = new zo2();
    public final zo2 b = this;

    public gp2 a(Context context, String adUnitId, d70 adapterCreator) {
        return new gp2();
    }
}
