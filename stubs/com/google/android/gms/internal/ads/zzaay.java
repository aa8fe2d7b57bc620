// Stand-in for the AdMob SDK's native ad options holder.
package com.google.android.gms.internal.ads;

import unnamed.qo;

public class zzaay {
    public final qo options;

    public zzaay(qo options) {
        this.options = options;
    }
}
