/*
 * Finds the card layout's views once through ViewDataBinding.mapBindings and a static id-to-slot
 * table, then hands them to ItemCardBinding. The only state is dirtyFlags, read and written under
 * synchronized(this). invalidateAll() sets it to 1 and requests a rebind, executeBindings() sets
 * it to 0 without touching any view, and hasPendingBindings() reports whether it is nonzero.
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

import com.google.android.material.card.MaterialCardView;

import app.selector.LayoutViewIds;

public class ItemCardBindingImpl extends ItemCardBinding {


    /**
     * Six view ids take slots 1 to 6. Slot 0 is not listed, and the constructor reads it as the
     * root ConstraintLayout, so mapBindings is asked for 7 slots.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(LayoutViewIds.itemCard, 1);
        viewIndexMap.put(LayoutViewIds.cardIcon, 2);
        viewIndexMap.put(LayoutViewIds.cardSubtitle, 3);
        viewIndexMap.put(LayoutViewIds.contentLayout, 4);
        viewIndexMap.put(LayoutViewIds.cardTitle, 5);
        viewIndexMap.put(LayoutViewIds.cardAction, 6);
    }
    /**
     * Nonzero before the constructor runs invalidateAll(), so a pending rebind is reported from
     * the start.
     */
    public long dirtyFlags = -1L;

    public ItemCardBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, viewIndexMap));
    }
    public ItemCardBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Casts follow the slot numbers, not field order: cardView is slot 1 but contentLayout is
        // slot 4, so changing the map means changing these indices.
        super(component, root, 0
                , (ConstraintLayout) bindings[0]
                , (LinearLayoutCompat) bindings[4]
                , (MaterialCardView) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[6]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
