package adview

import app.ads.data.Task
import nativeads.NativeAds

/**
 * Task wrapping NativeAds: run() destroys it, compute() returns the wrapped instance.
 */
class NativeAdsHolder(private val mNativeAds: NativeAds) : Task() {
    override fun run() {
        mNativeAds.destroy()
    }
    override fun compute(): Any = mNativeAds
}
