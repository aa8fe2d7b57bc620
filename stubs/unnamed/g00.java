// Stand-in for the AdMob SDK's (shrunk) content ad with its images and logo: no image, no logo.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class g00 extends to {
    public final List<po.b> b = new ArrayList<>();
    public pz c;
}
