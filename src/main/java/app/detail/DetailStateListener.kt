/*
 * Extends the library's default state listener with an empty scale-change override, so scale
 * changes are ignored.
 */
package app.detail

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class DetailStateListener : SubsamplingScaleImageView.DefaultOnStateChangedListener() {
    override fun onScaleChanged(newScale: Float, origin: Int) {
    }
}
