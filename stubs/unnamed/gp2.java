// Stand-in for the AdMob SDK's (shrunk) native ad loader builder: it keeps the content ad listener.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaay;

public class gp2 {
    public to.OnContentAdLoadedListener contentAdListener;

    public void a(o10 listener) throws RemoteException {
        contentAdListener = listener.listener;
    }

    public void a(zzaay options) throws RemoteException {
    }

    public void a(ho2 listener) throws RemoteException {
    }

    /** Builds the loader. */
    public gp2 g0() throws RemoteException {
        return this;
    }
}
