/*
 * Draws a gray rounded thumb at the top end of this frame and a hidden dark label beside it, and
 * moves both as a RecyclerView scrolls. A caller attaches the list and the item list, then calls
 * updateThumbPosition on each scroll; it maps the scroll offset onto the frame's free height and
 * gives the label the same translation. The label shows only after enableIndicator and then
 * showIndicator, and onDragReleased hides it. Its text comes from the item at the first visible
 * position, when that item is a MediaObject.
 */
package scrollbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.data.bean.MediaObject

/**
 * A grid's fast-scroll bar: a thumb (scrollbar) that follows the list's scroll position and can be
 * dragged, and, when enabled, an indicator beside it with the date of the rows shown.
 */
class ScrollBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Public, so code outside this class can reach the thumb view; it is 8dp by 48dp and pinned to
     * the top end.
     */
    val scrollbar: View = View(context)
    private val indicator = TextView(context)
    private var recyclerView: RecyclerView? = null
    /**
     * Indexed by the layout manager's first visible position, so its order has to match the
     * adapter's; it stays empty until updateItems.
     */
    private var items: List<*> = emptyList<Any>()
    private var indicatorEnabled = false

    init {
        val density = resources.displayMetrics.density
        scrollbar.background = GradientDrawable().apply {
            setColor(Color.GRAY)
            cornerRadius = 4 * density
        }
        // Sizes are in dp times density: at density 2 the thumb is 16 by 96 pixels.
        addView(scrollbar, LayoutParams((8 * density).toInt(), (48 * density).toInt(), Gravity.END or Gravity.TOP))
        indicator.setBackgroundColor(Color.DKGRAY)
        indicator.setTextColor(Color.WHITE)
        indicator.visibility = View.GONE
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP).apply {
            // The 16dp end margin keeps the label clear of the 8dp thumb.
            marginEnd = (16 * density).toInt()
        })
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    fun enableIndicator() {
        indicatorEnabled = true
    }

    fun showIndicator() {
        if (indicatorEnabled) {
            // The text is set before the label turns visible, so it never shows an earlier row's
            // date first.
            updateIndicator()
            indicator.visibility = View.VISIBLE
        }
    }

    fun onDragReleased() {
        indicator.visibility = View.GONE
    }

    fun updateItems(items: List<*>) {
        this.items = items
    }

    /**
     * Puts the thumb as far down the bar as the list is scrolled down its range.
     */
    fun updateThumbPosition() {
        val list = recyclerView ?: return
        // The scrollable distance is the content height minus the visible height: with a range of
        // 5000 and an extent of 1000 this is 4000.
        val range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent()
        // A range of zero means the content fits, and the fraction stays 0 instead of dividing by
        // zero; with an offset of 2000 over 4000 it is 0.5, and in a 1000px frame with a 96px
        // thumb that gives a translation of 452.
        val fraction = if (range > 0) list.computeVerticalScrollOffset().toFloat() / range else 0f
        scrollbar.translationY = fraction * (height - scrollbar.height)
        indicator.translationY = scrollbar.translationY
        // The text is refreshed only while the label is shown.
        if (indicator.visibility == View.VISIBLE) {
            updateIndicator()
        }
    }

    private fun updateIndicator() {
        // GridLayoutManager extends LinearLayoutManager, so a grid passes this cast; any other
        // manager leaves the text unchanged.
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        // With no row shown the first visible position is -1, and getOrNull gives null; that case
        // and any item that is not a MediaObject keep the old text.
        val item = items.getOrNull(manager.findFirstVisibleItemPosition()) as? MediaObject ?: return
        indicator.text = item.getLongDate()
    }
}
