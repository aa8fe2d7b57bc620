// Stand-in for the AdMob SDK's (shrunk) native ad image.
package unnamed;

import android.graphics.drawable.Drawable;

public class pz extends po.b {
    public Drawable b;
}
