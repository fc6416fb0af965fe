package ads.rule

/// Video Ad Rule
abstract class VideoAdsRule: AppOpenAdHolder {
    /**
     * The tag comes from this class name, so it stays the same in subclasses.
     */
    private val logTag = VideoAdsRule::class.java.simpleName
}
