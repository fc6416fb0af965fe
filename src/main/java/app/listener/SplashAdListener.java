package app.listener;

/**
 * Told what becomes of an app-open ad that was asked to show.
 */
public interface SplashAdListener {
    void onAdShown();

    void onAdDismissed();

    void onError(String message);
}
