/*
 * Keeps an empty view's visibility in step with the adapter. setEmptyView inflates and places the
 * empty view, and setAdapter moves one observer from the old adapter to the new one. Each change
 * that observer hears, plus each of those two calls, runs updateEmptyView. The empty view lives in
 * the parent, not inside this view, and while none is set updates do nothing.
 */
package com.fenvaro.common.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows an empty view, inflated from a layout, over itself while its adapter
 * has no items.
 */
public class EmptyRecyclerView extends RecyclerView {

    @Nullable
    private View emptyView;

    /**
     * Only inserts, removals and full changes are watched, as range updates and moves leave the
     * item count as it was.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context) {
        this(context, null);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates the layout into this view's parent, just above this view, replacing an earlier
     * empty view.
     */
    public void setEmptyView(@LayoutRes int layoutRes) {
        // This needs the view already attached to a ViewGroup parent. Before that, getParent is
        // null and the call fails.
        ViewGroup parent = (ViewGroup) getParent();
        if (emptyView != null) {
            parent.removeView(emptyView);
        }
        emptyView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        // One past this view's index puts the empty view after it in the parent's child order, so
        // a FrameLayout draws it on top.
        parent.addView(emptyView, parent.indexOfChild(this) + 1);
        updateEmptyView();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer comes off the old adapter first, so that adapter no longer toggles the
        // empty view after the swap.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        Adapter adapter = getAdapter();
        // A null adapter counts as empty, so the empty view shows between setEmptyView and the
        // first setAdapter.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
