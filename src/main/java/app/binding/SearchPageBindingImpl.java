/*
 * Binds the search page layout. Sixteen view ids are mapped to binding slots,
 * ViewDataBinding.mapBindings fills a 17-slot array from the root view, and the constructor hands
 * the typed views to SearchPageBinding before keeping slot 0 as its own rootLayout. dirtyFlags,
 * guarded by synchronized(this), is set nonzero by invalidateAll(), cleared by executeBindings()
 * and read by hasPendingBindings(). setVariable accepts only the viewModel variable, which is
 * stored and not written into any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.fenvaro.common.ui.custom.EmptyRecyclerView;

import fileselection.FileSelectionViewModel;
import app.selector.BindingIds;
import app.selector.LayoutViewIds;

public class SearchPageBindingImpl extends SearchPageBinding {


    /**
     * Slots 1 to 16 come from these ids, and slot 0 is left for the root ConstraintLayout, which
     * gives the 17 passed to mapBindings.
     */
    public static final SparseIntArray viewIndexMap;

    /**
     * Starts as -1, with all bits set, until the constructor overwrites it. Any nonzero value
     * makes hasPendingBindings() return true.
     */
    public long dirtyFlags = -1L;

    /**
     * Kept here rather than in SearchPageBinding, whose constructor takes no root layout. It is
     * assigned from slot 0 after super returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(LayoutViewIds.bottomLayout, 1);
        viewIndexMap.put(LayoutViewIds.frameFirst, 2);
        viewIndexMap.put(LayoutViewIds.ivBack, 3);
        viewIndexMap.put(LayoutViewIds.searchContentLayout, 4);
        viewIndexMap.put(LayoutViewIds.footerLayout, 5);
        viewIndexMap.put(LayoutViewIds.titleText, 6);
        viewIndexMap.put(LayoutViewIds.frameSecond, 7);
        viewIndexMap.put(LayoutViewIds.topBar, 8);
        viewIndexMap.put(LayoutViewIds.searchInput, 9);
        viewIndexMap.put(LayoutViewIds.clearButton, 10);
        viewIndexMap.put(LayoutViewIds.emptyRecyclerView, 11);
        viewIndexMap.put(LayoutViewIds.emptyFrame, 12);
        viewIndexMap.put(LayoutViewIds.headerLayout, 13);
        viewIndexMap.put(LayoutViewIds.cardView, 14);
        viewIndexMap.put(LayoutViewIds.recyclerView, 15);
        viewIndexMap.put(LayoutViewIds.divider, 16);
    }

    public SearchPageBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 17, null, viewIndexMap));
    }
    public SearchPageBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments match the base constructor's order, not the slot order: ivBack is slot 3,
        // frameFirst slot 2 and divider slot 16, so each index must track the static map.
        super(component, root, 0
                , (AppCompatImageView) bindings[3]
                , (FrameLayout) bindings[2]
                , (FrameLayout) bindings[7]
                , (View) bindings[16]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
                , (com.google.android.material.card.MaterialCardView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (FrameLayout) bindings[12]
                , (EmptyRecyclerView) bindings[11]
                , (AppCompatImageView) bindings[10]
                , (AppCompatEditText) bindings[9]
                , (RelativeLayout) bindings[8]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's view tag is cleared, and setRootTag then records this binding on the root
        // view. invalidateAll() afterwards replaces the initial -1 with 2.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 2 where the item bindings use 1. hasPendingBindings() only tests for nonzero,
            // so both values mean pending.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Starts false, so any id other than BindingIds.viewModel is reported as not handled.
        boolean result = false;
        if (BindingIds.viewModel == variableId) {
            // The cast throws ClassCastException if a non-null value of another type is passed for
            // this id.
            setViewModel((FileSelectionViewModel) variable);
            result = true;
        }
        return result;
    }

    /**
     * Only stores the reference; dirtyFlags and the views are left as they are.
     */
    public void setViewModel(@Nullable FileSelectionViewModel viewModel) {
                this.viewModel = viewModel;
    }
}
