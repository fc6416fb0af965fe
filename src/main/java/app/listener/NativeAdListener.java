package app.listener;

import app.ads.data.Task;

/**
 * Told how a native ad request ended: the loaded ad, held as a Task, or the failure message.
 */
public interface NativeAdListener {
    void onAdLoaded(Task ad);

    void onAdFailed(String message);
}
