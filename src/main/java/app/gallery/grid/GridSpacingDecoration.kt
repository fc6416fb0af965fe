/*
 * Item decoration for a GridLayoutManager grid of media items that sets both outsets and item
 * heights. With more than two spans it gives type-0 items the shared rowHeight and splits spacing
 * evenly across columns. With one or two spans it pairs the type-0 items that follow each header
 * into rows. Both items of a pair share one height, so their widths fill the row. An item left
 * without a partner is either widened by a negative outset of halfWidth or kept one column wide.
 * getItemOffsets finds the header, then hands sizing to sizeLeftColumnItem or sizeRightColumnItem
 * by layout direction.
 */
package app.gallery.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layout.layoutIsRtl
import app.list.BaseMediaAdapter
import app.ui.ScreenSizeHelper
import com.fenvaro.photos.gallery.data.bean.MediaItem

class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * Computed once at construction from ScreenSizeHelper.longSide; all pair and single-item sizes
     * below treat 2 * halfWidth as the full row width.
     */
    private val halfWidth = ScreenSizeHelper.longSide / 2

    /**
     * Set from outside and used only with more than two spans, where each type-0 item takes it as
     * its height.
     */
    var rowHeight = 0
    /**
     * Kept between calls; the two-column branch recomputes it for every type-0 item before using
     * it.
     */
    private var headerPosition = -1

    /***
     * 为每个 View 设置偏移量 (Outset)，两列以内时按宽高比调整高度
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutIsRtl = view.context.layoutIsRtl()
        // Both casts require a GridLayoutManager; with any other layout manager they throw
        // ClassCastException.
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val layoutManager = parent.getLayoutManager() as GridLayoutManager
        val spanSize = layoutParams.spanSize
        val spanIndex = layoutParams.spanIndex
        val spanCount = layoutManager.spanCount
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // Without an adapter, or when no BaseMediaAdapter can be found, the outsets stay as
        // super.getItemOffsets left them, all zero.
        val adapter = parent.adapter ?: return
        val baseMediaAdapter = when (adapter) {
            is BaseMediaAdapter<*, *> -> adapter
            is ConcatAdapter -> {
                if (adapter.adapters.isNotEmpty() && adapter.adapters[0] is BaseMediaAdapter<*, *>) {
                    (adapter.adapters[0] as BaseMediaAdapter<*, *>)
                } else {
                    null
                }
            }
            else -> null
        } ?: return
        // Items past the first adapter of a ConcatAdapter, and a child with no adapter position
        // (-1, such as one being removed), get no offsets.
        if (childAdapterPosition in 0 until baseMediaAdapter.getItemCount()) {
            val viewType = baseMediaAdapter.getItemViewType(childAdapterPosition)
            if (spanCount > 2) {
                if (viewType == 0) {
                    // Setting layoutParams.height here changes the item's own size, not just its
                    // decoration outset.
                    view.getLayoutParams().height = rowHeight
                }
                // Example with spanCount 3 and spacing 12: spans 0, 1 and 2 get left/right outsets
                // of 0/8, 4/4 and 8/0, so each column loses 8 pixels and all columns stay the same
                // width.
                if (spanSize != spanCount) {
                    /*
                    (Spanning: 一项占用多个跨度称为跨越)
                    spacing * spanIndex / spanCount : 每一个偏移量从左至右偏移量逐渐增大
                    spacing - spacing * (spanIndex + 1) / spanCount : 每一个偏移量从左至右偏移量逐渐减小
                    */
                    // Left side
                    outRect.left = spanIndex * spacing / spanCount
                    // Right side
                    outRect.right = spacing - (spanIndex + 1) * spacing / spanCount
                    // Bottom side
                    outRect.bottom = spacing
                } else {
                    // Full-span items after position 1 move up by spacing, the same amount as the
                    // bottom gap that non-full-span items add below themselves.
                    if (childAdapterPosition > 1) {
                        outRect.top = -spacing
                    }
                }
            } else { // 可以保留表头信息
                // 永远在单列或者左右两列 最多两列
                if (viewType == 0) {
                    /**获取 headerPosition*/
                    // Walks back to the nearest item of type 1 to 4, which counts as the header.
                    // Reaching position 0 without finding one leaves -1.
                    if (childAdapterPosition >= 0) {
                        var currentIndex = childAdapterPosition
                        do {
                            val nextIndex = currentIndex - 1
                            val vType = baseMediaAdapter.getItemViewType(currentIndex)
                            if (vType == 1 || vType == 3 || vType == 2 || vType == 4) {
                                headerPosition = currentIndex
                                break
                            }
                            if (currentIndex == 0 && viewType == 0){
                                headerPosition = -1
                            }
                            currentIndex = nextIndex
                        } while (nextIndex >= 0)
                    }
                    // A type-0 position must hold a MediaItem or this cast throws; a non-positive
                    // height is treated as a square, ratio 1.
                    val mediaItem = baseMediaAdapter.getItemAt(childAdapterPosition) as MediaItem
                    val aspectRatio = if (mediaItem.height > 0) 1f * mediaItem.width / mediaItem.height else 1f
                    // pos is the distance from the header, or from -1 when there is none, so the
                    // first item after a header has pos 1 and isRight true. Example: a header at 5
                    // gives item 6 isRight true and item 7 false; RTL flips both.
                    var pos = childAdapterPosition - headerPosition
                    var isRight = pos % 2 == 1
                    isRight = if (layoutIsRtl) !isRight else isRight
                    /**
                     * 不带表头 -> 始终保持左右布局 -> 因为上一行和下一行要根据每个占用的行个数决定 -> 再根据aspectRatio调节大小
                     */
                    if (!layoutIsRtl) {
                        // from left to right
                        sizeLeftColumnItem(childAdapterPosition, baseMediaAdapter, isRight, parent, aspectRatio, view, outRect)
                    } else {
                        // from right to left
                        sizeRightColumnItem(childAdapterPosition, baseMediaAdapter, isRight, parent, aspectRatio, view, outRect)
                    }
                }
                // Every item in this branch, headers included, gets spacing/2 above and below, so
                // neighbouring rows end up spacing apart; the sizing calls above set only left or
                // right, so nothing is overwritten.
                outRect.bottom = spacing / 2
                outRect.top = spacing / 2
            }
        }
    }

    /**
     * Sizes a type-0 item for left-to-right layout. isRight true marks the first item of a pair:
     * it pairs with the next item unless the next is type 1 or 4, in which case it stands alone.
     * isRight false pairs the item with the previous one. Pair outsets go on the inner side: right
     * for the first item, left for the second.
     */
    private fun sizeLeftColumnItem(
            currentPosition: Int, baseMediaAdapter: BaseMediaAdapter<*, *>, isRight: Boolean, parent: RecyclerView, aspectRatio: Float, view: View, outRect: Rect
    ) {
        val topPosition = currentPosition
        val bottomPosition = currentPosition + 1
        if (bottomPosition < baseMediaAdapter.getItemCount()) {
            val vtNext = baseMediaAdapter.getItemViewType(bottomPosition) // vt -> viewType
            val leftResize = if (vtNext == 1 || vtNext == 4) {
                isRight
            } else {
                false
            }
            // A lone item's full-row height is 2 * halfWidth / aspectRatio. Example with halfWidth
            // 540 and parent height 1800 (limit 1200): ratio 1.5 gives 720, so the item extends
            // right by halfWidth with height 720. Ratio 0.5 gives 2160, over the limit, so it
            // stays one column wide at height 1080.
            if (leftResize) {
                /* 上下排列 与父容器间隙 spacing / 2 */
                val targetHeight = (halfWidth * 2 / aspectRatio).toInt()
                val totalHeight = parent.height * 2 / 3
                if (targetHeight > totalHeight){
                    val realHeight = (halfWidth / aspectRatio).toInt()
                    view.layoutParams.height = realHeight
                } else {
                    outRect.right = -halfWidth
                    view.layoutParams.height = targetHeight
                }
            } else {
                if (isRight) {
                    /* 横向排列 每一张图均分显示 */
                    val nextLayoutItem = baseMediaAdapter.getItemAt(bottomPosition) as MediaItem
                    val nRatio = if (nextLayoutItem.height > 0) 1f * nextLayoutItem.width / nextLayoutItem.height else 1f
                    // Example with halfWidth 540 and spacing 8: ratios 2 and 1 give a height of
                    // 1072 / 3 = 357.3. This item's right outset is 540 + 2 - 714.7, about -172,
                    // so it grows into the next column. The partner computes the same height from
                    // this item's ratio and gets a left outset of 184.
                    val sliceVisibleWidth = halfWidth * 2 - spacing
                    // 两项宽度之和为 sliceVisibleWidth：viewHeight = sliceVisibleWidth / (nRatio + aspectRatio)
                    val realHeight = sliceVisibleWidth / (nRatio + aspectRatio)
                    view.layoutParams.height = realHeight.toInt()
                    outRect.right = (halfWidth + spacing / 4 - realHeight * aspectRatio).toInt()
                } else {
                    val preLayoutItem = baseMediaAdapter.getItemAt(topPosition - 1)
                    // If the previous item is not a MediaItem, this item keeps its existing height
                    // and gets no side outset.
                    if (preLayoutItem is MediaItem) {
                        val pRatio = if (preLayoutItem.height > 0) 1f * preLayoutItem.width / preLayoutItem.height else 1f
                        val sliceVisibleWidth = halfWidth * 2 - spacing
                        // 两项宽度之和为 sliceVisibleWidth：viewHeight = sliceVisibleWidth / (pRatio + aspectRatio)
                        val realHeight = sliceVisibleWidth / (pRatio + aspectRatio)
                        view.layoutParams.height = realHeight.toInt()
                        outRect.left = (halfWidth + spacing / 4 - realHeight * aspectRatio).toInt()
                    }
                }
            }
        } else {
            // The last item: as the first of a pair it has no partner and gets lone-item sizing;
            // otherwise it pairs with the item before it.
            if (isRight) {
                // 正好是终点则剧中展示
                val targetHeight = (halfWidth * 2 / aspectRatio).toInt()
                val totalHeight = parent.height * 2 / 3
                if (targetHeight < totalHeight){
                    outRect.right = -halfWidth
                    view.layoutParams.height = targetHeight
                } else {
                    val realHeight = (halfWidth / aspectRatio).toInt()
                    view.layoutParams.height = realHeight
                }
            } else {
                /* 横向排列 每一张图均分显示 */
                val preLayoutItem = baseMediaAdapter.getItemAt(topPosition - 1)
                if (preLayoutItem is MediaItem) {
                    val pRatio = if (preLayoutItem.height > 0) 1f * preLayoutItem.width / preLayoutItem.height else 1f
                    val sliceVisibleWidth = halfWidth * 2 - spacing
                    // 两项宽度之和为 sliceVisibleWidth：viewHeight = sliceVisibleWidth / (pRatio + aspectRatio)
                    val realHeight = sliceVisibleWidth / (pRatio + aspectRatio)
                    view.layoutParams.height = realHeight.toInt()
                    outRect.left = (halfWidth + spacing / 4 - realHeight * aspectRatio).toInt()
                }
            }
        }
    }

    /**
     * Right-to-left counterpart of sizeLeftColumnItem. Here the first item after a header has
     * isRight false and pairs with the next item when that one is type 0. Otherwise, isRight true
     * pairs the item with the previous one, and isRight false pairs it with the next unless the
     * next is type 1 or 4. Lone items get left = -halfWidth and grow toward the left.
     */
    private fun sizeRightColumnItem(
            currentPosition: Int, baseMediaAdapter: BaseMediaAdapter<*, *>, isRight: Boolean, parent: RecyclerView, aspectRatio: Float, view: View, outRect: Rect
    ) {
        val topPosition = currentPosition
        val bottomPosition = currentPosition + 1
        // Both neighbours exist here; position 0 and the last item take the else branch below.
        if (bottomPosition < baseMediaAdapter.getItemCount() && topPosition - 1 >= 0) {
            val vtPre = baseMediaAdapter.getItemViewType(topPosition - 1) // vt -> viewType
            val vtNext = baseMediaAdapter.getItemViewType(bottomPosition)
            val isPreHeader = vtPre == 3 || vtPre == 1 || vtPre == 2 || vtPre == 4
            val rightResize = if (isPreHeader) {
                /* 上一项是表头 */
                vtNext == 0
            } else {
                (vtNext != 1 && vtNext != 4) || isRight
            }
            if (rightResize) {
                if (isRight && !isPreHeader){
                    /* 横向排列 每一张图均分显示 */
                    val mediaItem = baseMediaAdapter.getItemAt(topPosition - 1) as MediaItem
                    val nRatio = if (mediaItem.height > 0) 1f * mediaItem.width / mediaItem.height else 1f
                    val sliceVisibleWidth = halfWidth * 2 - spacing
                    // 两项宽度之和为 sliceVisibleWidth：viewHeight = sliceVisibleWidth / (aspectRatio + nRatio)
                    val realHeight = sliceVisibleWidth / (aspectRatio + nRatio)
                    view.layoutParams.height = realHeight.toInt()
                    outRect.right = (halfWidth + spacing / 4 - realHeight * aspectRatio).toInt()
                } else {
                    /* 横向排列 每一张图均分显示 */
                    val mediaItem = baseMediaAdapter.getItemAt(bottomPosition) as MediaItem
                    val nRatio = if (mediaItem.height > 0) 1f * mediaItem.width / mediaItem.height else 1f
                    val sliceVisibleWidth = halfWidth * 2 - spacing
                    // 两项宽度之和为 sliceVisibleWidth：viewHeight = sliceVisibleWidth / (aspectRatio + nRatio)
                    val realHeight = sliceVisibleWidth / (aspectRatio + nRatio)
                    view.layoutParams.height = realHeight.toInt()
                    outRect.left = (halfWidth + spacing / 4 - realHeight * aspectRatio).toInt()
                }
            } else {
                // Lone-item sizing as in sizeLeftColumnItem, mirrored with a negative left outset.
                val targetHeight = (halfWidth * 2 / aspectRatio).toInt()
                val totalHeight = parent.height * 2 / 3
                if (targetHeight < totalHeight) {
                    /* 上下排列 与父容器间隙 spacing / 2 */
                    outRect.left = -halfWidth
                    view.layoutParams.height = targetHeight
                } else {
                    val realHeight = (halfWidth / aspectRatio).toInt()
                    view.layoutParams.height = realHeight
                }
            }
        } else {
            // A type-0 item at position 0 has no header before it; it pairs with position 1 when
            // one exists, otherwise it is the only item.
            if (currentPosition == 0) {
                /* 表头 单行 */
                if (bottomPosition < baseMediaAdapter.getItemCount()) {
                    val mediaItem = baseMediaAdapter.getItemAt(bottomPosition) as MediaItem
                    val nRatio = if (mediaItem.height > 0) 1f * mediaItem.width / mediaItem.height else 1f
                    val sliceVisibleWidth = halfWidth * 2 - spacing
                    // 两项宽度之和为 sliceVisibleWidth：viewHeight = sliceVisibleWidth / (aspectRatio + nRatio)
                    val realHeight = sliceVisibleWidth / (aspectRatio + nRatio)
                    view.layoutParams.height = realHeight.toInt()
                    outRect.left = (halfWidth + spacing / 4 - realHeight * aspectRatio).toInt()
                } else {
                    val targetHeight = (halfWidth * 2 / aspectRatio).toInt()
                    val totalHeight = parent.height * 2 / 3
                    if (targetHeight < totalHeight) {
                        /* 上下排列 与父容器间隙 spacing / 2 */
                        outRect.left = -halfWidth
                        view.layoutParams.height = targetHeight
                    } else {
                        val realHeight = (halfWidth / aspectRatio).toInt()
                        view.layoutParams.height = realHeight
                    }
                }
            } else {
                // Last item: isRight true pairs it with the previous item, otherwise it has no
                // partner.
                if (isRight) {
                    /**
                     * 横向排列 每一张图均分显示
                     */
                    val mediaItem = baseMediaAdapter.getItemAt(topPosition - 1) as MediaItem
                    val nRatio = if (mediaItem.height > 0) 1f * mediaItem.width / mediaItem.height else 1f
                    val sliceVisibleWidth = halfWidth * 2 - spacing
                    // 两项宽度之和为 sliceVisibleWidth：viewHeight = sliceVisibleWidth / (aspectRatio + nRatio)
                    val realHeight = sliceVisibleWidth / (aspectRatio + nRatio)
                    view.layoutParams.height = realHeight.toInt()
                    outRect.right = (halfWidth + spacing / 4 - realHeight * aspectRatio).toInt()
                } else {
                    /**
                     * 上下排列 与父容器间隙 spacing / 2
                     */
                    val targetHeight = (halfWidth * 2 / aspectRatio).toInt()
                    val totalHeight = parent.height * 2 / 3
                    if (targetHeight < totalHeight) {
                        /* 上下排列 与父容器间隙 spacing / 2 */
                        outRect.left = -halfWidth
                        view.layoutParams.height = targetHeight
                    } else {
                        val realHeight = (halfWidth / aspectRatio).toInt()
                        view.layoutParams.height = realHeight
                    }
                }
            }
        }
    }
}
