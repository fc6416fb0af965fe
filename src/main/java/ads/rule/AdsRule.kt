package ads.rule

/// Ad Rule
interface AdsRule {
    /**
     * Shared release hook that every ad rule implements; NativeAdsRule's version does nothing.
     */
    fun clear()
}
