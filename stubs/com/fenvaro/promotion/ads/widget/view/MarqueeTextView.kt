// Stand-in for the maker's MarqueeTextView (com.fenvaro.promotion.ads.widget.view): a one-line
// TextView whose text scrolls when it does not fit.
package com.fenvaro.promotion.ads.widget.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
    }

    /** A marquee runs only in a focused view. */
    override fun isFocused(): Boolean = true
}
