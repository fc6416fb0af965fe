package app.gallery.listener

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.RequestBuilder

/**
 * What a grid cell asks of its grid: the taps on it, the selection, and how to draw it.
 */
interface MediaHolderListener {
    fun onImageClick(view: View, position: Int)

    fun onZoomClick(view: View, position: Int)

    fun onImageLongClick(view: View, position: Int)

    fun getRequestBuilder(): RequestBuilder<Drawable>

    fun isSelectMode(): Boolean

    fun isSelected(position: Int): Boolean

    fun getSpanCount(): Int

    fun isZoomEnabled(): Boolean

    /**
     * The grid's selection limit; 1 is a single pick, which shows no checkbox.
     */
    fun getMaxSelectCount(): Int
}
