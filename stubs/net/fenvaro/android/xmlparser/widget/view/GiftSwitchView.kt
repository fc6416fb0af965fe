// Stand-in for the maker's GiftSwitchView (net.fenvaro.android.xmlparser.widget.view): the gift
// menu item's action view, a plain "Gift" label. GiftMenuHelper.setupGiftMenu makes it open the
// promotion list.
package net.fenvaro.android.xmlparser.widget.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class GiftSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var lifecycle: Lifecycle? = null
    private val releaseOnDestroy = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) release()
    }

    init {
        val density = resources.displayMetrics.density
        val label = TextView(context).apply {
            text = "Gift"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#E65100"))
            val padding = (8 * density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Ties the view to a screen's lifecycle, so it is released when the screen goes. */
    fun attach(lifecycle: Lifecycle) {
        this.lifecycle?.removeObserver(releaseOnDestroy)
        this.lifecycle = lifecycle
        lifecycle.addObserver(releaseOnDestroy)
    }

    fun release() {
        lifecycle?.removeObserver(releaseOnDestroy)
        lifecycle = null
        setOnClickListener(null)
    }
}
