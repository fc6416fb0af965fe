/*
 * Two-tab usage guide in which a ViewPager2 holds MirrorBootFragment and ScreenGuideFragment and
 * TabLayoutBinder links it to a gradient tab strip. UseCastLauncher starts the screen with a type
 * extra that picks the starting tab. initView builds titles and pages in matching order and loads
 * a bottom banner, which onPreDestroy removes. Clicks on the back image and the header go through
 * the shared clickListener to onViewClick.
 */
package com.fenvaro.cast.ui.activity

import app.util3.AdUtils
import com.fenvaro.promotion.ads.helper.AdsHelper
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base3.BaseActivity
import com.fenvaro.cast.ui.custom.tablayout.TabLayoutBinder
import app.ui.binding.TabPagerBinding
import app.mirror.ui.MirrorBootFragment
import app.mirror.ui.ScreenGuideFragment
import screen.mirroring.screenmirroring.cast.R
import app.util.AppUtils

class UseCastActivity : BaseActivity<TabPagerBinding>() {
    override fun getLayoutResId(): Int
        = R.layout.activity_use_cast

    override fun onPreDestroy() {
        super.onPreDestroy()
        AdsHelper.getInstance(this).removeBanner(binding.navibarContainer)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        binding.apply {
            backImage.setOnClickListener(clickListener)
            headerContainer.setOnClickListener(clickListener)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra reads as 0, which leaves the pager on its first tab.
        val type = intent.getIntExtra(KEY_INTENT_TYPE_CAST, 0)

        binding.pageTab.setIndicatorGradient(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor("#08BAFD"), Color.parseColor("#4184EC"))
        )
        // Titles and fragments must stay in the same order, because the tab strip and the pager
        // are matched by position.
        val tabTitle = ArrayList<String>()
        tabTitle.add(getString(R.string.cast2_mirror_boot))
        tabTitle.add(getString(R.string.cast2_screen_guide))
        binding.pageTab.setTitles(tabTitle)

        val tabList = ArrayList<Fragment>()
        tabList.add(MirrorBootFragment())
        tabList.add(ScreenGuideFragment())
        binding.viewPager.adapter = TabPagerAdapter(tabList, supportFragmentManager, lifecycle)
        TabLayoutBinder(binding.pageTab, binding.viewPager).bind()

        // Only positive types jump, and without animation. Type 1 selects ScreenGuideFragment, and
        // ViewPager2 clamps larger values to the last tab.
        if (type > 0) {
            binding.viewPager.setCurrentItem(type, false)
        }
        AdUtils.loadBannerAd(binding.navibarContainer)
    }

    override fun onViewClick(id: Int) {
        when (id) {
            R.id.use_help_layout -> {
                AppUtils.startActivityLater(this@UseCastActivity,
                    SupportDeviceActivity::class.java)
            }

            R.id.back_layout -> {
                onBackPressed()
            }
        }
    }

    /**
     * Returns the prebuilt fragment instances by position rather than creating new ones, so the
     * page count equals the list size.
     */
    private class TabPagerAdapter(
        private val fragments: List<Fragment>,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    companion object {
        @JvmField
        val launcher = UseCastLauncher()

        const val KEY_INTENT_TYPE_CAST = "type_cast"
    }

    /**
     * Puts the type under KEY_INTENT_TYPE_CAST, where initView reads it to choose the starting
     * tab.
     */
    class UseCastLauncher {
        fun launch(activity: Activity, type: Int) {
            val intent = Intent(activity, UseCastActivity::class.java)
            intent.putExtra(KEY_INTENT_TYPE_CAST, type)
            activity.startActivity(intent)
        }
    }
}
