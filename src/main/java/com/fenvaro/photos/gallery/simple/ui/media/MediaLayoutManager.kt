package com.fenvaro.photos.gallery.simple.ui.media

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MediaLayoutManager(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {
    private var scrollEnabled = true

    /**
     * Can be toggled at runtime; it takes effect the next time canScrollVertically() is queried.
     */
    fun setScrollEnabled(value: Boolean) {
        scrollEnabled = value
    }

    // Layout errors are logged instead of crashing the list.
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun canScrollVertically(): Boolean {
        // While disabled this reports false regardless of the superclass.
        if (!scrollEnabled) {
            return false
        }
        return super.canScrollVertically()
    }

    /**
     * Always false, independent of scrollEnabled.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
