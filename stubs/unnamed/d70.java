// Stand-in for the AdMob SDK's (shrunk) mediation adapter creator: it holds nothing.
package unnamed;

public class d70 {
}
