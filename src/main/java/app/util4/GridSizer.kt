/*
 * Works out grid cell sizes and counts from the screen size and a grid spacing read from
 * resources. init must run first: it stores the spacing and, for spans 2 to 8, how many cells of
 * that span's size fit along the long side. Until then matchSpanSize returns its input,
 * getCachedSize returns its key, and isSpanValid fails for any set orientation.
 */
package app.util4

import android.content.Context
import android.content.res.Configuration
import app.media2.MediaDimens
import kotlin.math.abs

object GridSizer {

    val sizeCache = mutableMapOf<Int, Int>() // span count to cells along the long side
    var gridSpacing = 0
    var initialized = false

    fun calcCellCount(cellSize: Int, orientation: Int): Int {
        val width = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtils.getMinScreenSize()
        } else {
            ScreenUtils.getMaxScreenSize()
        }
        val height = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtils.getMaxScreenSize()
        } else {
            ScreenUtils.getMinScreenSize()
        }
        // Each division truncates before the multiply. Example: portrait on a 1080x2400 screen
        // with cell size 360 gives 1080/360 * (2400/360) = 3 * 6 = 18.
        return (width / cellSize * (height / cellSize))
    }

    /**
     * Portrait divides the long side, and any other orientation divides the short side, after
     * removing the spanCount - 1 gaps. Example: short side 1080, spacing 4, span 3 gives (1080 -
     * 8) / 3 = 357.
     */
    fun calcCellSize(spanCount: Int, orientation: Int = Configuration.ORIENTATION_UNDEFINED): Int {
        val minSize = run {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ScreenUtils.getMaxScreenSize()
            } else {
                ScreenUtils.getMinScreenSize()
            }
        } - ((spanCount - 1) * gridSpacing)
        return minSize / spanCount
    }

    /**
     * Walks spans 2 to 8 upward, so the largest span whose cached count equals spanSize, is up to
     * 2 below it or is 1 above it wins. Example: counts 6, 8, 10 for spans 3, 4, 5 with input 8
     * match span 3, then span 4; 10 is 2 above, so 4 is returned.
     */
    fun matchSpanSize(spanSize: Int): Int {
        var span = spanSize
        (2..8).forEach {
            val size = sizeCache[it]
            if (size != null) {
                if (size == spanSize || size < spanSize && abs(spanSize - size) <= 2 ||
                    size > spanSize && abs(spanSize - size) <= 1
                ) {
                    span = it
                }
            }
        }
        return span
    }

    fun isSpanValid(spanCount: Int, orientation: Int): Boolean {
        return if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            spanCount in 2..8
        } else {
            val min = sizeCache[2]
            val max = sizeCache[8]
            min != null && max != null && spanCount in min..max
        }
    }

    fun init(context: Context) {
        gridSpacing = getPixelSize(context, MediaDimens.GRID_SPACING)
        for (i in 2..8) {
            sizeCache[i] = ScreenUtils.getMaxScreenSize() / calcCellSize(i)
        }
        initialized = true
    }

    fun getPixelSize(context: Context, id: Int): Int {
        return context.resources.getDimensionPixelSize(id)
    }

    fun getCachedSize(size: Int): Int {
        return sizeCache[size] ?: size
    }
}
