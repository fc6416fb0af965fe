/*
 * Base holder for a gallery grid cell showing one photo or video. The constructor attaches click
 * and long-click listeners once, and they forward taps to MediaHolderListener with the position
 * read at click time. Each bind call asks the listener for span count, selection state and zoom
 * setting, loads the thumbnail, and decides whether the grid is dense ("large"). That flag
 * controls whether video duration is shown and which badge sizes apply. Subclasses override bind
 * and call super first, as PhotoViewHolder does.
 */
package app.gallery.holder

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.gallery.listener.MediaHolderListener
import app.media2.ViewMode
import app.res.DimenRes
import app.res.DrawableRes
import app.res.IdRes
import app.ui.ScreenSizeHelper
import app.ui.UiUtils
import app.util4.DateFormatter
import app.util4.GridSizer
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem

abstract class MediaViewHolder(itemView: View, private val listener: MediaHolderListener) : RecyclerView.ViewHolder(
    itemView
) {

    private val ivImage: ImageView = itemView.findViewById(IdRes.iv_image)
    private val selectOverlay: View = itemView.findViewById(IdRes.select_overlay)
    private val ivFavorite: ImageView = itemView.findViewById(IdRes.iv_favorite)
    private val cbSelect: CheckBox = itemView.findViewById(IdRes.cb_select)
    private val zoomIcon: AppCompatImageView = itemView.findViewById(IdRes.cgallery_zoom_icon)
    private var durationText: TextView = itemView.findViewById(IdRes.cgallery_video_duration)
    private val videoIcon: ImageView = itemView.findViewById(IdRes.cgallery_video_icon)

    /**
     * Dispatches by view id: image tap or zoom-icon tap, both passing ivImage and
     * bindingAdapterPosition; any other id does nothing.
     */
    private val clickListener = View.OnClickListener { view ->
        view?.run {
            when (id) {
                IdRes.iv_image -> listener.onImageClick(ivImage, bindingAdapterPosition)
                IdRes.cgallery_zoom_icon -> listener.onZoomClick(ivImage, bindingAdapterPosition)
            }
        }
    }

    private val longClickListener = View.OnLongClickListener { view ->
        view?.run {
            listener.onImageLongClick(this, layoutPosition)
        }
        // False reports the long press as not consumed, so the view handles the touch as if no
        // listener had used it.
        return@OnLongClickListener false
    }

    /**
     * Listeners are bound once per holder rather than per bind, because the lambdas read the
     * position only when the event fires.
     */
    init {
        bindListeners()
    }

    /**
     * Picks the large or normal dimension set for the favorite badge, zoom icon and checkbox, and
     * writes each as a square width and height into the existing layoutParams.
     */
    fun updateSizes(large: Boolean) {
        val context = ivFavorite.context
        val res = context.resources
        val ivSize =
            res.getDimensionPixelSize(if (large) DimenRes.favorite_size_large else DimenRes.favorite_size)
        val scaleIconSize =
            res.getDimensionPixelSize(if (large) DimenRes.zoom_icon_size_large else DimenRes.zoom_icon_size)
        val cbSize = res.getDimensionPixelSize(if (large) DimenRes.checkbox_size_large else DimenRes.checkbox_size)

        ivFavorite.layoutParams.run {
            width = ivSize
            height = ivSize
        }

        zoomIcon.layoutParams.run {
            width = scaleIconSize
            height = scaleIconSize
        }

        cbSelect.layoutParams.run {
            width = cbSize
            height = cbSize
        }
    }

    /**
     * transitionName is set to mediaId so each cell has a distinct shared-element name. frame(0L)
     * requests the frame at time zero, which gives videos a still thumbnail.
     */
    private fun loadImage(spanCount: Int, item: MediaItem) {
        ivImage.transitionName = "${item.mediaId}"
        val defaultDrawable = ContextCompat.getDrawable(ivImage.context,
            DrawableRes.default_image)
        // With two columns, Glide loads a fit-centered bitmap capped at half the screen's long and
        // short sides, e.g. 2400x1080 becomes 1200x540; other span counts use the listener's
        // shared builder with center crop.
        if(spanCount == 2) {
            ivImage.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(ivImage).asBitmap().load(item.displayUri)
                .frame(0L)
                .override(ScreenSizeHelper.longSide/2, ScreenSizeHelper.shortSide/2)
                .error(defaultDrawable).into(ivImage)
        }else{
            val requestBuilder = listener.getRequestBuilder()
            ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
            requestBuilder.load(item.displayUri)
                .frame(0L).error(defaultDrawable).into(ivImage)
        }
    }

    private fun updateSelection() {
        // Outside select mode the checkbox and overlay are both hidden whatever the item's
        // selection state; inside it, the overlay appears only for selected items.
        if (listener.isSelectMode()) {
            cbSelect.visibility = View.VISIBLE
            if (listener.isSelected(bindingAdapterPosition)) {
                cbSelect.isChecked = true
                selectOverlay.visibility = View.VISIBLE
            } else {
                cbSelect.isChecked = false
                selectOverlay.visibility = View.GONE
            }
        } else {
            cbSelect.visibility = View.GONE
            selectOverlay.visibility = View.GONE
        }
    }

    open fun bind(mediaItem: MediaItem) {
        itemView.tag = mediaItem.mediaId
        // The favorite badge shows only for favorites that are neither recycled nor private.
        ivFavorite.visibility =
            if (mediaItem.isFavorite && !mediaItem.isRecycled && !mediaItem.isPrivate) {
                View.VISIBLE
            } else {
                View.GONE
            }

        val spanCount = listener.getSpanCount()
        loadImage(spanCount, mediaItem)
        // More columns than the threshold for the current orientation
        val large = if (ScreenSizeHelper.isLandscape(itemView.context)) {
            // In portrait the threshold is a fixed 5, so span 6 gives large = true and span 5
            // gives false; in landscape the threshold comes from GridSizer.getCachedSize.
            spanCount > GridSizer.getCachedSize(5)
        } else {
            spanCount > 5
        }
        // Duration text and video icon are hidden for non-videos and for dense grids.
        if (mediaItem is VideoItem && !large) {
            durationText.text = DateFormatter.formatDuration(mediaItem.duration)
            durationText.visibility = View.VISIBLE
            if (ViewMode.getMode() == 5) {
                videoIcon.visibility = View.VISIBLE
                val layoutParams = durationText.layoutParams
                // Margins are set only when the duration text sits in a FrameLayout; reassigning
                // layoutParams below makes the view apply the edited margins.
                if (layoutParams is FrameLayout.LayoutParams) {
                    layoutParams.marginEnd =
                        UiUtils.getDimensionPixels(
                            videoIcon.context,
                            DimenRes.duration_margin_end
                        )
                    layoutParams.bottomMargin =
                        UiUtils.getDimensionPixels(
                            videoIcon.context,
                            DimenRes.duration_margin_bottom
                        )
                }
                durationText.layoutParams = layoutParams
            } else {
                videoIcon.visibility = View.GONE
            }
        } else {
            durationText.visibility = View.GONE
            videoIcon.visibility = View.GONE
        }

        // These run on every bind, so a recycled holder never keeps sizes, checkbox state or zoom
        // visibility from its previous item.
        updateSizes(large)
        updateSelection()
        updateZoomIcon()
    }

    protected fun updateZoomIcon() {
        if (listener.isZoomEnabled()) {
            zoomIcon.visibility = View.VISIBLE
        } else {
            zoomIcon.visibility = View.GONE
        }
    }

    protected fun bindListeners() {
        zoomIcon.setOnClickListener(clickListener)
        ivImage.setOnClickListener(clickListener)
        ivImage.setOnLongClickListener(longClickListener)
    }

    /**
     * Exposed so subclasses can change the checkbox after the base bind has set it.
     */
    fun getCbSelect(): CheckBox {
        return cbSelect
    }
}
