// Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms.ads): what
// a shown interstitial or app-open ad reports.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
