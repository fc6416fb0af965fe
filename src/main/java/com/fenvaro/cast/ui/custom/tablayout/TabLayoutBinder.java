/*
 * Wires a GradientTabLayout to a ViewPager2 in both directions. Calling bind makes a tab click set
 * the pager's current item. It also registers a page callback that recolors the selected tab on
 * selection and forwards each scroll position and fraction, so the row scrolls and the bar slides.
 * Tab indexes are passed straight through as page indexes.
 */
package com.fenvaro.cast.ui.custom.tablayout;

import androidx.viewpager2.widget.ViewPager2;

public class TabLayoutBinder {
    public final GradientTabLayout tabLayout;
    public final ViewPager2 viewPager;

    public TabLayoutBinder(GradientTabLayout tabLayout, ViewPager2 viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Registers a new page callback on each call, so calling it twice forwards every page event
     * twice.
     */
    public void bind() {
        tabLayout.setOnTabClickListener(position -> {
            viewPager.setCurrentItem(position);
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setSelectedTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                tabLayout.onPageScrolled(position, positionOffset);
            }
        });
    }
}
