/*
 * Builds a LoopViewPager2 in a bare FragmentActivity with five pages whose two ends are copies. It
 * hands the pager the page ids and a FragmentStateAdapter over fresh fragments, and expects it to
 * open on a real page, not on the leading copy.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenvaro.cast.ui.custom.LoopViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideCarouselTest {

    @Test
    fun theCarouselOpensOnItsFirstRealPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = LoopViewPager2(activity)
        activity.setContentView(pager)
        // Three pages, with the last one copied in front and the first one copied behind.
        val pages = intArrayOf(3, 1, 2, 3, 1)
        val fragments = pages.map { Fragment() }
        pager.setData(pages)
        pager.setupPages(object : FragmentStateAdapter(activity) {
            override fun createFragment(position: Int) = fragments[position]
            override fun getItemCount() = pages.size
        }, fragments)

        // Index 0 holds the copy of page 3, so index 1 is where page 1 itself sits.
        assertEquals(1, pager.viewPager.currentItem)
    }
}
