/*
 * Builds the concrete binding for one layout. A static table gives each view id a slot index, the
 * base library walks the inflated view tree and fills an array by those indexes, and the
 * constructor casts each slot into the parent's typed fields. Dirty tracking is a single long
 * guarded by the instance lock: invalidateAll sets it, executeBindings clears it without touching
 * any view, and hasPendingBindings reads it. Only variable id 1, the listener, is accepted, and
 * nothing is observed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.ConnectDeviceListener;

import com.google.android.material.appbar.MaterialToolbar;

import screen.mirroring.screenmirroring.cast.R;

public class ConnectDeviceBindingImpl extends ConnectDeviceBinding {

    /**
     * Maps each view id to its slot in the bindings array; slots run 1 to 19, and slot 0, which no
     * id maps to, holds the root read in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.main_sv, 2);
        sViewsWithIds.put(R.id.connect_container_layout, 3);
        sViewsWithIds.put(R.id.connect_top_layout, 4);
        sViewsWithIds.put(R.id.search_layout, 5);
        sViewsWithIds.put(R.id.connect_device_search_iv, 6);
        sViewsWithIds.put(R.id.wifi_layout, 7);
        sViewsWithIds.put(R.id.wifi_bg_iv, 8);
        sViewsWithIds.put(R.id.wifi_iv, 9);
        sViewsWithIds.put(R.id.wifi_name_tv, 10);
        sViewsWithIds.put(R.id.wifi_desc_tv, 11);
        sViewsWithIds.put(R.id.device_list_layout, 12);
        sViewsWithIds.put(R.id.connect_device_list_inner_layout, 13);
        sViewsWithIds.put(R.id.connect_device_available_list_view, 14);
        sViewsWithIds.put(R.id.device_available_no_tip_tv, 15);
        sViewsWithIds.put(R.id.connect_device_more_list_view, 16);
        sViewsWithIds.put(R.id.device_more_no_tip_tv, 17);
        sViewsWithIds.put(R.id.connect_tip_layout, 18);
        sViewsWithIds.put(R.id.google_bottom_ad_fl, 19);
    }

    public final androidx.appcompat.widget.LinearLayoutCompat rootView;
    /**
     * Starts nonzero, so hasPendingBindings() reports pending work until executeBindings() sets it
     * to 0.
     */
    public long dirtyFlags = -1L;

    public ConnectDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates 20 slots, one more than the highest index in the table, so index 19 fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    public ConnectDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a slot from the table above; for example bindings[3] is the view with id
        // connect_container_layout and becomes connectContainer. A wrong index throws
        // ClassCastException only when the two view types differ.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (RecyclerView) bindings[14],
                (LinearLayoutCompat) bindings[13], (RecyclerView) bindings[16], (AppCompatImageView) bindings[6],
                (LinearLayoutCompat) bindings[18], (LinearLayoutCompat) bindings[4], (AppCompatTextView) bindings[15],
                (FrameLayout) bindings[12], (AppCompatTextView) bindings[17], (FrameLayout) bindings[19], (NestedScrollView) bindings[2],
                (FrameLayout) bindings[5], (MaterialToolbar) bindings[1], (AppCompatImageView) bindings[8], (AppCompatTextView) bindings[11],
                (AppCompatImageView) bindings[9], (LinearLayoutCompat) bindings[7], (AppCompatTextView) bindings[10]);
        rootView = (LinearLayoutCompat) bindings[0];
        // Clears the root's tag, then setRootTag attaches this binding to the root view so it can
        // later be looked up from that view.
        rootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first rebind, so a new binding reports pending
        // work until it is executed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock shared with executeBindings() and hasPendingBindings().
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all the work; no view property is set here, so the views keep
            // whatever state other code gives them.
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

    public void setListener(ConnectDeviceListener listener) {
        // Stores the listener without setting dirtyFlags or requesting a rebind.
        this.listener = listener;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts; any other id returns false and the value
        // is ignored, and a value of the wrong type fails the cast.
        if (1 == variableId) {
            setListener((ConnectDeviceListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so field changes never cause a
        // rebind.
        return false;
    }

}
