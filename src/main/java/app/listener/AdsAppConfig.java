package app.listener;

/**
 * What the ad rules ask of the Application: the ad unit id stored under a key, whether ads are
 * on, and whether to log as in a test build.
 */
public interface AdsAppConfig {
    String getAdsKey(int source, int type);

    boolean isAdEnabled();

    boolean isTestMode();
}
