/*
 * Exercises the RecyclerView extension helpers against a BindingAdapter of strings whose binder
 * does nothing. appendItem skips an item already in the list. updateItem keeps an existing item in
 * place and appends one it does not find. submitList replaces the whole contents. redrawItems
 * reports a single changed range that covers every row.
 */
package app.core

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.base3.BindingAdapter
import app.util3.appendItem
import app.util3.redrawItems
import app.util3.itemCount
import app.util3.updateItem
import app.util3.submitList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import screen.mirroring.screenmirroring.cast.R

/** The list helpers the device manager and the file picker drive their lists with. */
@RunWith(RobolectricTestRunner::class)
class ListHelpersTest {

    @Test
    fun refreshingAnItemKeepsItAndRedrawingReachesEveryRow() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.adapter = BindingAdapter<ViewDataBinding, String>(R.layout.item_folder) { _, _, _ -> }

        list.appendItem("TV")
        list.appendItem("Box")
        // The second "TV" is ignored, so the count stays at two.
        list.appendItem("TV")
        assertEquals(2, list.itemCount())

        list.updateItem("Box")
        assertEquals(2, list.itemCount())
        // An unknown item is appended rather than dropped, taking the count from 2 to 3.
        list.updateItem("Projector")
        assertEquals(3, list.itemCount())

        list.submitList(listOf("Music", "Movies"))
        assertEquals(2, list.itemCount())
        val changed = ArrayList<String>()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                changed.add("$positionStart+$itemCount")
            }
        })
        list.redrawItems()
        // With two rows, the one change spans start 0 and count 2.
        assertEquals(listOf("0+2"), changed)
        assertEquals(2, list.itemCount())
    }
}
