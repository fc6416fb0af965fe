/*
 * Draws a horizontally scrolling row of text tabs with a gradient-capable bar under the selected
 * one that slides smoothly while pages scroll. setTitles copies the titles and rebuilds the row,
 * inflating one tab view per title into an inner LinearLayout and styling its text from the
 * attributes. A pager feeds onPageScrolled, which stores the current position and fraction,
 * scrolls the row to center that tab and invalidates; onDraw then calls updateIndicatorRect to
 * interpolate the bar between the current and next tab and paints it along the bottom edge. Tab
 * clicks are reported by index through OnTabClickListener.
 */
package com.fenvaro.cast.ui.custom.tablayout;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.ViewCompat;

import app.resources.StyleableIds;

import screen.mirroring.screenmirroring.cast.R;

public class GradientTabLayout extends HorizontalScrollView {
    public LinearLayout tabContainer;
    public GradientDrawable indicatorDrawable;
    public int tabCount;
    public ArrayList<String> titles;
    public int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next tab, as given by the
     * pager.
     */
    public float positionOffset;
    /**
     * tabRect holds the interpolated full tab span and indicatorRect the bar span, both in
     * tab-container coordinates; only their left and right are set.
     */
    public Rect tabRect;
    public Rect indicatorRect;
    public Paint textPaint;
    /**
     * Last scroll target, kept so scrollTo is skipped when a scroll callback does not move the
     * row.
     */
    public int lastScrollX;
    /**
     * Gap on each side between the tab edge and the centered title text, blended between tabs
     * during a scroll.
     */
    public float textOffset;

    // 基础配置参数
    public boolean tabSpaceEqual;
    /**
     * A value of 0 or below means tabs wrap their content.
     */
    public float tabWidth;
    public float tabPadding;

    // 文本样式参数
    public float textSize;
    // 0: normal, 1: bold when selected, 2: always bold
    public int textStyle;
    public int selectedTextColor;
    public int unselectedTextColor;
    public boolean allCaps;

    // 指示器样式参数
    public int indicatorColor;
    public float indicatorHeight;
    public float indicatorWidth;
    public float indicatorCornerRadius;
    public float indicatorMarginLeft;
    public float indicatorMarginTop;
    public float indicatorMarginRight;
    public float indicatorMarginBottom;
    /**
     * When true, the bar spans only the measured title text instead of the whole tab.
     */
    public boolean indicatorWrapText;

    public OnTabClickListener onTabClickListener = null;

    public GradientTabLayout(Context context) {
        this(context, null);
    }

    public GradientTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        // HorizontalScrollView is a ViewGroup, which skips onDraw by default; the bar is drawn
        // there, so drawing must be turned on.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        tabContainer = new LinearLayout(context);
        addView(tabContainer);
        // Attributes must be read before the drawable is created, because its first color comes
        // from indicatorColor.
        readAttributes(attrs);
        initPaint();
        indicatorDrawable = new GradientDrawable();
        indicatorDrawable.setColor(this.indicatorColor);
        tabRect = new Rect();
        indicatorRect = new Rect();
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.gradientTabLayout);
        tabSpaceEqual = array.getBoolean(R.styleable.GradientTabLayout_gtl_tabSpaceEqual, false);
        tabWidth = array.getDimension(R.styleable.GradientTabLayout_gtl_tabWidth, -1F);
        // Defaults here are raw pixels. Padding defaults to 20px only for tabs that neither share
        // the space equally nor have a set width.
        tabPadding = array.getDimension(R.styleable.GradientTabLayout_gtl_tabPadding, (tabSpaceEqual || tabWidth > 0F) ? 0F : 20F);
        textSize = array.getDimension(R.styleable.GradientTabLayout_gtl_tabTextSize, 14F);
        selectedTextColor = array.getColor(R.styleable.GradientTabLayout_gtl_tabTextSelectColor, Color.parseColor("#FFFFFF"));
        unselectedTextColor = array.getColor(R.styleable.GradientTabLayout_gtl_tabTextUnselectColor, Color.parseColor("#AAFFFFFF"));
        textStyle = array.getInt(R.styleable.GradientTabLayout_gtl_tabTextBold, 0);
        allCaps = array.getBoolean(R.styleable.GradientTabLayout_gtl_tabTextAllCaps, false);
        indicatorColor = array.getColor(R.styleable.GradientTabLayout_gtl_indicatorColor, Color.BLUE);
        indicatorHeight = array.getDimension(R.styleable.GradientTabLayout_gtl_indicatorHeight, 2F);
        indicatorWidth = array.getDimension(R.styleable.GradientTabLayout_gtl_indicatorWidth, -1F);
        indicatorMarginLeft = array.getDimension(R.styleable.GradientTabLayout_gtl_indicatorMarginLeft, 0);
        indicatorMarginTop = array.getDimension(R.styleable.GradientTabLayout_gtl_indicatorMarginTop, 0);
        indicatorMarginRight = array.getDimension(R.styleable.GradientTabLayout_gtl_indicatorMarginRight, 0);
        indicatorMarginBottom = array.getDimension(R.styleable.GradientTabLayout_gtl_indicatorMarginBottom, 0);
        indicatorCornerRadius = array.getDimension(R.styleable.GradientTabLayout_gtl_indicatorCornerRadius, 0);
        indicatorWrapText = array.getBoolean(R.styleable.GradientTabLayout_gtl_indicatorWrapText, true);
        array.recycle();
    }

    public final void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    /**
     * Rejects null or empty input with IllegalStateException; the list is copied, so later changes
     * to the caller's list do not reach the tabs.
     */
    public void setTitles(List<String> items) {
        if (items == null || items.size() == 0) {
            throw new IllegalStateException("Titles can not be EMPTY!");
        }
        this.titles = new ArrayList<>();
        this.titles.addAll(items);
        populateTabs();
    }

    public void populateTabs() {
        // Clearing first lets setTitles be called again to replace the row instead of appending to
        // it.
        tabContainer.removeAllViews();
        this.tabCount = titles == null ? 0 : titles.size();
        for (int position = 0; position < tabCount; position++) {
            View view = View.inflate(getContext(), R.layout.layout_tab, null);
            CharSequence text = titles == null ? "" : titles.get(position);
            addTab(position, text.toString(), view);
        }
        updateTabTextStyles();
    }

    public final void addTab(final int position, String title, View tabView) {
        TextView textView = tabView.findViewById(R.id.tab_title_tv);
        if (textView != null && title != null) {
            textView.setText(title);
        }
        tabView.setOnClickListener(v -> {
            onTabClick(v);
        });
        tabContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params_wrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (textView != null) {
            // The title view's layout params are cast to RelativeLayout params, so its parent in
            // the tab layout must be a RelativeLayout; the cast is needed to set the 12dp start
            // and end margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.setMarginStart(dpToPx(12));
            layoutParams.setMarginEnd(dpToPx(12));
            textView.setLayoutParams(layoutParams);
        }
        // A positive tabWidth fixes every tab to that pixel width; otherwise each tab wraps its
        // content. Either way the tab fills the row height.
        LinearLayout.LayoutParams params_expand = tabWidth > 0 ? new LinearLayout.LayoutParams((int) tabWidth, ViewGroup.LayoutParams.MATCH_PARENT) : params_wrap;
        tabContainer.addView(tabView, position, params_expand);
        updateBackground();
    }

    private void onTabClick(View view) {
        // The index is looked up at click time, so it matches the tab's current place in the
        // container.
        int position = tabContainer.indexOfChild(view);
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(position);
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        this.currentPosition = position;
        this.positionOffset = positionOffset;
        // With no tabs there is no child to measure, though the position and offset are still
        // stored.
        if (tabCount <= 0) {
            return;
        }
        int offset = (int) (positionOffset * tabContainer.getChildAt(position).getWidth());
        int newScrollX = tabContainer.getChildAt(position).getLeft() + offset;
        // Except for the first tab at rest, the row is scrolled so the interpolated tab's center
        // lands at the middle of the view. Example: view width 400, no padding, tab left 300,
        // width 100 and offset 0 give 300 - 200 + 50 = 150, which puts the tab center at 350 - 150
        // = 200.
        if (position > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            updateIndicatorRect();
            newScrollX += (tabRect.right - tabRect.left) / 2;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
        invalidate();
    }

    /**
     * Replaces the drawable, so the single color set in the constructor is dropped; bounds and
     * corner radius are applied again in onDraw.
     */
    public void setIndicatorGradient(GradientDrawable.Orientation orientation, int[] colors) {
        indicatorDrawable = new GradientDrawable(orientation, colors);
        invalidate();
    }

    public final void updateBackground() {
        GradientDrawable backgroundGradientDrawable = new GradientDrawable();
        // Gives the layout a transparent background; this runs once for each added tab.
        backgroundGradientDrawable.setColor(Color.TRANSPARENT);
        ViewCompat.setBackground(this, backgroundGradientDrawable);
        invalidate();
    }

    /**
     * Reads currentPosition and positionOffset as last set by onPageScrolled.
     */
    public final void updateIndicatorRect() {
        View currentTab = tabContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        if (indicatorWrapText) {
            AppCompatTextView titleTextView = currentTab.findViewById(R.id.tab_title_tv);
            textPaint.setTextSize(textSize);
            float textWidth = textPaint.measureText(titleTextView.getText().toString());
            textOffset = ((right - left) - textWidth) / 2;
        }
        // The last tab has no next tab, so there the bar stays on that tab whatever the offset.
        if (currentPosition < tabCount - 1) {
            View nextTab = tabContainer.getChildAt(currentPosition + 1);
            float nextTabLeft = nextTab.getLeft();
            float nextTabRight = nextTab.getRight();
            // Linear blend toward the next tab: a current tab from 0 to 100, a next tab from 100
            // to 260 and an offset of 0.5 give left 50 and right 180.
            left += positionOffset * (nextTabLeft - left);
            right += positionOffset * (nextTabRight - right);
            if (indicatorWrapText) {
                AppCompatTextView nextTitleTextView = nextTab.findViewById(R.id.tab_title_tv);
                textPaint.setTextSize(textSize);
                float nextTextWidth = textPaint.measureText(nextTitleTextView.getText().toString());
                float nextTextOffset = ((nextTabRight - nextTabLeft) - nextTextWidth) / 2;
                textOffset = textOffset + ((nextTextOffset) - textOffset) * positionOffset;
            }
        }
        indicatorRect.left = (int) left;
        indicatorRect.right = (int) right;
        // With text wrapping, the bar is inset by textOffset on both sides and shifted 1px left; a
        // tab from 0 to 100 with 60px of text has an offset of 20, so its bar runs from 19 to 79.
        if (indicatorWrapText) {
            indicatorRect.left = (int) (left + textOffset - 1);
            indicatorRect.right = (int) (right - textOffset - 1);
        }
        tabRect.left = (int) left;
        tabRect.right = (int) right;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no tabs, updateIndicatorRect would have no child to read, so nothing is drawn.
        if (isInEditMode() || tabCount <= 0) {
            return;
        }
        int leftPadding = getPaddingLeft();
        int height = getHeight();
        updateIndicatorRect();
        // The bar sits at the bottom edge, raised by indicatorMarginBottom, with indicatorHeight
        // as its thickness; left padding is added because tab bounds are measured inside the tab
        // container.
        if (indicatorHeight > 0) {
            indicatorDrawable.setBounds((int) indicatorMarginLeft + leftPadding + indicatorRect.left,
                    height - (int) indicatorHeight - (int) indicatorMarginBottom,
                    leftPadding + indicatorRect.right - (int) indicatorMarginRight,
                    height - (int) indicatorMarginBottom);
            indicatorDrawable.setCornerRadius(indicatorCornerRadius);
            indicatorDrawable.draw(canvas);
        }
    }

    /**
     * Only recolors the titles and, for textStyle 1, makes the selected title bold; the bar is
     * moved only by onPageScrolled.
     */
    public void setSelectedTab(int position) {
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            boolean isSelected = i == position;
            TextView textView = tabView.findViewById(R.id.tab_title_tv);
            if (textView != null) {
                textView.setTextColor(isSelected ? selectedTextColor : unselectedTextColor);
                if (textStyle == 1) {
                    textView.getPaint().setFakeBoldText(isSelected);
                }
            }
        }
    }

    /**
     * Applies color (judged against currentPosition), pixel text size and tab padding to each
     * title. textStyle 1 is left for setSelectedTab to apply.
     */
    public final void updateTabTextStyles() {
        for (int position = 0; position < tabCount; position++) {
            View tabView = tabContainer.getChildAt(position);
            AppCompatTextView textView = tabView.findViewById(R.id.tab_title_tv);
            if (textView != null) {
                textView.setTextColor(position == currentPosition ? selectedTextColor : unselectedTextColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
                // Upper-casing rewrites the text stored in the view, so the indicator measures the
                // upper-cased width.
                if (allCaps) {
                    textView.setText(textView.getText().toString().toUpperCase());
                }
                if (textStyle == 2) {
                    textView.getPaint().setFakeBoldText(true);
                } else if (textStyle == 0) {
                    textView.getPaint().setFakeBoldText(false);
                }
            }
        }
    }

    /**
     * Uses the system display metrics rather than the view's own context.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * Receives the tab index that onTabClick finds in the container.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
