package app.util3

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.selector.SelectorDefaults
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

// The cover is loaded when there is one, else the file at path
fun ImageView.loadImage(
    coverPath: String?,
    path: String? = null,
    @DrawableRes placeholderRes: Int = SelectorDefaults.PLACEHOLDER
) {
    // With neither a cover nor a path no Glide request is started; an earlier request on the view
    // is cleared and the placeholder resource is set directly instead.
    Glide.with(this)
        .asBitmap()
        .let { request ->
            if ((coverPath ?: path) != null) {
                request.load(coverPath ?: path)
                    .placeholder(placeholderRes)
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .transform(
                        CenterCrop(),
                        RoundedCorners(AppUtils.dpToPx(5f))
                    )
                    .into(this)
            } else {
                Glide.with(this).clear(this)
                setImageResource(placeholderRes)
            }
        }
}

// The cover is loaded when there is one, else the file at path
fun ImageView.loadImageWithScale(
    coverPath: String?,
    path: String? = null,
    @DrawableRes placeholderRes: Int = SelectorDefaults.PLACEHOLDER_SCALE
) {
    Glide.with(this)
        .asBitmap()
        .let { request ->
            if ((coverPath ?: path) != null) {
                // A recycled view may still carry the 1.1 placeholder scale, so a real image
                // resets it to 1.
                scaleX = 1f
                scaleY = 1f
                request.load(coverPath ?: path)
                    .placeholder(placeholderRes)
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .transform(
                        CenterCrop(),
                        RoundedCorners(AppUtils.dpToPx(5f))
                    )
                    .into(this)
            } else {
                Glide.with(this).clear(this)
                // Only the placeholder is drawn enlarged, by 10%.
                scaleX = 1.1f
                scaleY = 1.1f
                setImageResource(placeholderRes)
            }
        }
}
