package app.listener;

/**
 * Told when the user closes a banner, or why no banner could be loaded.
 */
public interface BannerListener {
    void onClose();

    void onError(String message);
}
