package app.listener;

/**
 * Told what becomes of an interstitial that was shown. The continuation of a flow gated by an ad
 * runs from onAdClosed.
 */
public interface InterstitialListener {
    void onAdShown();

    void onAdClosed();
}
