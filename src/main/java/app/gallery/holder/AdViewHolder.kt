/*
 * Shows a native ad inside a list row. applyTheme sets text colors for dark or light mode and,
 * while no ad is held, asks AdsHelper to load one with adLoadListener as the callback. On success
 * the ad is stored in nativeAd, and refreshAdView expands and reveals the views before handing the
 * ad to AdsHelper to render into nativeAdView. On failure the row collapses to zero height and
 * turns transparent, and nativeAd is cleared, so the next applyTheme call requests again.
 */
package app.gallery.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.data.Task
import app.ext.findApplication
import app.listener.NativeAdListener
import app.res.IdRes
import app.ui.NightModeManager
import com.fenvaro.promotion.ads.helper.AdsHelper

class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nativeAdView = itemView.findViewById<ViewGroup>(IdRes.native_view)
    private val nativeAdContainer = itemView.findViewById<ConstraintLayout>(IdRes.native_container)
    private val headlineView: TextView = itemView.findViewById(IdRes.ads_headline_text_view)
    private val bodyView: TextView = itemView.findViewById(IdRes.ads_body_text_view)
    private val ctaButton: TextView = itemView.findViewById(IdRes.ads_call_to_action_button)
    /**
     * Null until a load succeeds; applyTheme treats null as the signal to request an ad, so a held
     * ad is reused across theme passes.
     */
    private var nativeAd: Task? = null
    
    private val adLoadListener = object : NativeAdListener {
        override fun onAdLoaded(ad: Task?) {
            // A null ad is ignored, leaving the stored ad and the layout unchanged.
            ad ?: return
            nativeAd = ad
            refreshAdView()
        }

        override fun onAdFailed(message: String) {
            // Collapses the row so a failed ad leaves no blank gap; requestLayout below is needed
            // because editing layoutParams in place does not trigger a relayout.
            nativeAdView.layoutParams.height = 0
            nativeAdView.alpha = 0f
            nativeAd = null
            nativeAdView.requestLayout()
        }
    }
    
    fun applyTheme() {
        val isDarkMode = NightModeManager.getInstance(itemView.context).isDarkMode()
        val textColor = if (isDarkMode) Color.WHITE else Color.BLACK
        headlineView.setTextColor(textColor)
        ctaButton.setTextColor(textColor)
        // Same white or black as the headline but with alpha 0x7F (about half), so the body reads
        // as secondary text.
        val bodyTextColor = if (isDarkMode) "#7FFFFFFF" else "#7F000000"
        bodyView.setTextColor(Color.parseColor(bodyTextColor))
        
        // No request is made when an ad is already held or when findApplication returns null.
        if (nativeAd == null) {
            itemView.context.findApplication()?.let {
                AdsHelper.getInstance(it).loadNativeAd(nativeAdView.context, 1, "", 0, adLoadListener)
            }
        }
    }
    
    private fun refreshAdView() {
        // Undoes the zero height and transparency that onAdFailed may have set, for both the ad
        // view and its container.
        nativeAdView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        nativeAdView.alpha = 1f
        nativeAdContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        nativeAdContainer.alpha = 1f
        nativeAd?.let {
            nativeAdView.context.findApplication()?.let { application ->
                AdsHelper.getInstance(application).showNativeAd(it, nativeAdView)
            }
        }
    }
}
