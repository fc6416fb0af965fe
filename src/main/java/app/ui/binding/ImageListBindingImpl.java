/*
 * Builds the concrete binding for a four-view layout: the id table gives each view a slot, the
 * base library fills a five-element array from the view tree, and the constructor casts the slots
 * into the parent's fields. A single dirty flag under the instance lock is set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings, and only variable id 1, the listener,
 * is accepted.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.cast.controller.ControllerImageViewModel;

import com.google.android.material.appbar.MaterialToolbar;

import screen.mirroring.screenmirroring.cast.R;

public class ImageListBindingImpl extends ImageListBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.image_list_vp, 2);
        sViewsWithIds.put(R.id.stop_iv, 3);
        sViewsWithIds.put(R.id.google_bottom_ad_fl, 4);
    }

    public final androidx.appcompat.widget.LinearLayoutCompat rootView;
    /**
     * Starts nonzero, so hasPendingBindings() returns true until executeBindings() resets it.
     */
    public long dirtyFlags = -1L;

    public ImageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 for the root plus the four ids mapped to 1 through 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public ImageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example slot 2, id image_list_vp, becomes imageListPager, and slot 4, id
        // google_bottom_ad_fl, becomes googleBottomAdFrame.
        super(bindingComponent, root, 0, (FrameLayout) bindings[4], (ViewPager2) bindings[2], (AppCompatImageView) bindings[3],
                (MaterialToolbar) bindings[1]);
        rootView = (LinearLayoutCompat) bindings[0];
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view is updated; executing only ends the pending state.
            dirtyFlags = 0;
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

    public void setListener(ControllerImageViewModel listener) {
        // Stored without marking the binding dirty or requesting a rebind.
        this.listener = listener;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setListener((ControllerImageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never asks for a rebind.
        return false;
    }

}
