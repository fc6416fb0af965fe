/*
 * Locates the header layout's views with ViewDataBinding.mapBindings and a static table of five
 * ids, then passes them to ItemHeaderBinding. No variables or observable fields exist, so a rebind
 * pass has nothing to copy into views and only clears dirtyFlags. hasPendingBindings() reads that
 * same flag under the lock used by invalidateAll() and executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.selector.LayoutViewIds;

public class ItemHeaderBindingImpl extends ItemHeaderBinding {


    /**
     * Slots 1 to 5 come from view ids, and slot 0 is taken as the root ConstraintLayout, so the
     * mapBindings call asks for 6 slots.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(LayoutViewIds.headerIcon, 1);
        viewIndexMap.put(LayoutViewIds.headerSubtitle, 2);
        viewIndexMap.put(LayoutViewIds.contentLayout, 3);
        viewIndexMap.put(LayoutViewIds.headerTitle, 4);
        viewIndexMap.put(LayoutViewIds.headerValue, 5);
    }
    /**
     * -1 is nonzero, so the binding counts as pending even before the constructor calls
     * invalidateAll().
     */
    public long dirtyFlags = -1L;

    public ItemHeaderBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewIndexMap));
    }
    public ItemHeaderBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Each cast uses the slot the map assigned: headerTitle is slot 4 and headerSubtitle slot
        // 2, so tvTitle takes bindings[4] and tvSubtitle bindings[2].
        super(component, root, 0
                , (AppCompatImageView) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (LinearLayoutCompat) bindings[3]
        );
        // Clears the root layout's view tag; setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 1 marks the binding dirty, and executeBindings() resets it to 0.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout has no variables; every id is reported as handled
        boolean result = true;
        return result;
    }
}
