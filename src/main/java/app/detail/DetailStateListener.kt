package app.detail

import com.fenvaro.photos.gallery.simple.widget.scaleview.SubsamplingScaleImageView

/**
 * Scale changes are received but ignored.
 */
class DetailStateListener : SubsamplingScaleImageView.OnStateChangedListener() {
    override fun onScaleChanged(newScale: Float, origin: Int) {
    }
}
