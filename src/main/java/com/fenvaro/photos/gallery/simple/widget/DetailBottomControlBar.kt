/*
 * Inflates the bar's layout into itself and sends the clicks of its four buttons through one
 * listener to whatever callback was set last; clicks before setCallback do nothing.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.gallery.callback.BottomBarCallback
import app.res.IdRes
import app.res.LayoutRes

/**
 * A detail screen's bottom bar: share, edit, delete and more, each reported to the callback.
 */
class DetailBottomControlBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Null until setCallback, so the safe calls in onClick drop any early click.
     */
    private var mCallback: BottomBarCallback? = null

    init {
        // Attaching to this view makes the buttons its own children, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(LayoutRes.detail_bottom_control_bar, this, true)
        for (id in intArrayOf(IdRes.detail_bar_share, IdRes.detail_bar_edit, IdRes.detail_bar_delete, IdRes.detail_bar_more)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    fun setCallback(callback: BottomBarCallback) {
        mCallback = callback
    }

    override fun onClick(v: View) {
        when (v.id) {
            IdRes.detail_bar_share -> mCallback?.onShareClick()
            IdRes.detail_bar_edit -> mCallback?.onEditClick()
            IdRes.detail_bar_delete -> mCallback?.onDeleteClick()
            // Only this button hands its view on to the callback.
            IdRes.detail_bar_more -> mCallback?.onMoreClick(v)
        }
    }
}
