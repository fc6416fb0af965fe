// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead): the one member
// the project calls on a held native ad.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract void destroy();
}
