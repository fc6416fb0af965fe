// Stand-in for the maker's GiftBadgeActionView (net.fenvaro.android.xmlparser.widget.view): a
// gift image with a badge counting the promotion list's apps; a click opens the list.
package net.fenvaro.android.xmlparser.widget.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity
import promotion.PromotionSdk

class GiftBadgeActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val giftImage = ImageView(context)
    private val badge = TextView(context)

    init {
        addView(giftImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        badge.setTextColor(Color.WHITE)
        badge.textSize = 10f
        badge.gravity = Gravity.CENTER
        badge.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#D32F2F"))
        }
        val size = (16 * resources.displayMetrics.density).toInt()
        addView(badge, LayoutParams(size, size, Gravity.TOP or Gravity.END))
        setOnClickListener { context.startActivity(Intent(context, GiftWithGameActivity::class.java)) }
        refresh()
    }

    fun setGiftImage(@DrawableRes resId: Int) {
        giftImage.setImageResource(resId)
    }

    /** Redraws the badge from the promotion list, and shows the view only while the list has apps. */
    fun refresh() {
        val count = PromotionSdk.getAppList().size
        badge.text = count.toString()
        visibility = if (count > 0) VISIBLE else GONE
    }
}
