/*
 * Shows a ViewPager2 carousel that loops by wrapping around copy pages at both ends, with a row of
 * indicator images and optional timed auto-advance. setData supplies the item array, whose length
 * counts every page, including the copy at each end; setupPages then attaches the adapter and
 * lands on page 1. When a scroll comes to rest on either end page, the page callback jumps without
 * animation to the matching inner page, and it lights the indicator one below the page index. A
 * main-thread Runnable advances one page every loopDelayTime while autoScrollEnabled is true;
 * drags and settles turn that flag off, and coming to rest turns it back on.
 */
package com.fenvaro.cast.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.util.AppUtils;

import java.util.List;
import java.util.Locale;

import screen.mirroring.screenmirroring.cast.R;

public class LoopViewPager2 extends RelativeLayout {
    public ViewPager2 viewPager;
    public LinearLayoutCompat indicatorContainer;
    public int[] dataItems;
    public Handler handler;
    public long loopDelayTime = 2000;
    public int currentPage = 0;
    public boolean autoScrollEnabled = false;

    /**
     * Reposts itself on every run, even while autoScrollEnabled is false, so pausing only skips
     * the advance and the timer keeps ticking until stopAutoScroll or release removes it. The next
     * index is not wrapped here; reaching the trailing end page triggers the jump in the idle
     * callback.
     */
    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoScrollEnabled) {
                if (viewPager == null) {
                    return;
                }
                int nextPage = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(nextPage);
            }
            handler.postDelayed(this, loopDelayTime);
        }
    };

    public LoopViewPager2(Context context) {
        this(context, null);
    }

    public LoopViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_loop_viewpager, this);
        viewPager = findViewById(R.id.layout_loop_vp);
        indicatorContainer = findViewById(R.id.layout_loop_view_layout);
        handler = new Handler(Looper.getMainLooper());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                try {
                    // At rest on an end page, jump silently to the inner page it stands for. With
                    // five items, resting on 0 goes to 3 and resting on 4 goes to 1, so the user
                    // never reaches an edge.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        if (currentPage == 0) {
                            viewPager.setCurrentItem(dataItems.length - 2, false);
                        } else if (currentPage == dataItems.length - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        // Any rest, including the one after a user swipe, re-enables auto-advance.
                        autoScrollEnabled = true;
                    }
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        autoScrollEnabled = false;
                    }
                    if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                        autoScrollEnabled = false;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                // Indicator i matches page i + 1 because page 0 is a copy, so while page 0 is
                // selected no indicator is lit.
                for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                    if (position - 1 == i) {
                        AppCompatImageView imageView = (AppCompatImageView) indicatorContainer.getChildAt(i);
                        imageView.setImageResource(R.drawable.ic_guide_carousel_on);
                    } else {
                        AppCompatImageView imageView = (AppCompatImageView) indicatorContainer.getChildAt(i);
                        imageView.setImageResource(R.drawable.ic_guide_carousel);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        // setupPages later raises this limit to the full item count.
        viewPager.setOffscreenPageLimit(1);
    }

    private int getStartItem() {
        if (getRealCount() == 0) {
            return 0;
        }
        // Page 0 is the leading copy of the last page, so the first real page is 1.
        return 1;
    }

    /**
     * True when the language code ends in "zh"; setupPages uses it to decide whether to resize the
     * pager.
     */
    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops advancing, then drops every reference; afterwards startAutoScroll, stopAutoScroll and
     * setupPages do nothing because handler and viewPager are null.
     */
    public void release() {
        pauseAutoScroll();
        if (viewPager != null) {
            viewPager = null;
        }
        if (indicatorContainer != null) {
            indicatorContainer = null;
        }
        if (dataItems != null) {
            dataItems = null;
        }
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
            handler = null;
        }
        if (autoScrollRunnable != null) {
            autoScrollRunnable = null;
        }
    }

    private int getRealCount() {
        return dataItems == null ? 0 : dataItems.length;
    }

    public void setData(int[] data) {
        dataItems = data;
    }

    /**
     * Needs setData first, since the item count becomes the offscreen limit so every page stays
     * created. The indicator container must already hold an AppCompatImageView as its first child,
     * which is lit for the start page.
     */
    public void setupPages(FragmentStateAdapter adapter, List<Fragment> fragments) {
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(dataItems.length);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(getStartItem());
            AppCompatImageView imageView = (AppCompatImageView) indicatorContainer.getChildAt(0);
            imageView.setImageResource(R.drawable.ic_guide_carousel_on);
            if (isChineseLocale(getContext())) {
                // Runs once after the next layout pass: the pager height becomes the first
                // fragment's view height plus 20dp, then the listener removes itself so later
                // layouts leave the height alone.
                viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                        View view = fragments.get(0).getView();
                        layoutParams.height = view.getHeight() + AppUtils.dpToPx(20f);
                        viewPager.setLayoutParams(layoutParams);
                        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    public void setLoopDelayTime(long delayTime) {
        this.loopDelayTime = delayTime;
    }

    /**
     * Only posts the first tick; the Runnable reposts itself from then on.
     */
    public void startAutoScroll() {
        if (handler != null) {
            handler.postDelayed(autoScrollRunnable, loopDelayTime);
        }
    }

    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    /**
     * Only clears the flag, so a running timer keeps its schedule and starts advancing again once
     * resumeAutoScroll or the next idle state sets the flag.
     */
    public void pauseAutoScroll() {
        autoScrollEnabled = false;
    }

    public void resumeAutoScroll() {
        autoScrollEnabled = true;
    }
}
