package adview

import app.ads.data.Task
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Task wrapping a NativeAd: run() destroys it, compute() returns the wrapped instance.
 */
class NativeAdsHolder(private val mNativeAds: NativeAd) : Task() {
    override fun run() {
        mNativeAds.destroy()
    }
    override fun compute(): Any = mNativeAds
}
