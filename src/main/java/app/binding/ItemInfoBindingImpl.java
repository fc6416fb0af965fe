/*
 * Maps three view ids to binding slots, finds the views once with ViewDataBinding.mapBindings and
 * passes them to ItemInfoBinding. Calls on one instance share dirtyFlags under synchronized(this).
 * The constructor ends with invalidateAll(), which schedules a rebind, and that pass resets the
 * flag without updating any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.selector.LayoutViewIds;

/**
 * ItemInfoBinding 的实现，以 rootLayout 作为根视图。
 * Implementation of ItemInfoBinding with rootLayout as the root view.
 */
public class ItemInfoBindingImpl extends ItemInfoBinding {


    /**
     * infoIcon, titleText and infoSubtitle take slots 1 to 3. Slot 0, which is not in the map,
     * becomes the root ConstraintLayout, so 4 slots are requested.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(LayoutViewIds.infoIcon, 1);
        viewIndexMap.put(LayoutViewIds.titleText, 2);
        viewIndexMap.put(LayoutViewIds.infoSubtitle, 3);
    }
    /**
     * Begins at -1 rather than 0, so the binding counts as pending before its constructor
     * finishes.
     */
    public long dirtyFlags = -1L;

    public ItemInfoBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, viewIndexMap));
    }
    public ItemInfoBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Casts follow the map: slot 1 is the icon, 2 the title, 3 the subtitle and 0 the root.
        super(component, root, 0
                , (AppCompatImageView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (ConstraintLayout) bindings[0]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit 1, so hasPendingBindings() reports pending work until
            // executeBindings() clears it.
            dirtyFlags = 1L;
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
        // localFieldCount is 0, so no observable field is registered and every change is declined.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout has no variables; every id is reported as handled
        boolean result = true;
        return result;
    }
}
