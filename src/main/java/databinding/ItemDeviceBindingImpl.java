/*
 * Passes the row's views to ItemDeviceBinding after mapBindings collects them from the root, and
 * keeps only a dirty flag, since the layout binds nothing. The constructor marks the binding dirty
 * and asks for a rebind, and executeBindings clears the flag again, so hasPendingBindings is true
 * only between the two.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import screen.mirroring.screenmirroring.cast.R;

/**
 * Concrete binding of item_device, with no variables and no binding expressions. The root is the
 * row (slot 0).
 */
public class ItemDeviceBindingImpl extends ItemDeviceBinding {
  /**
   * Maps the name and icon view ids to slots 1 and 2 of the array that mapBindings fills.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, every bit set, so the binding counts as pending even before invalidateAll
   * narrows it to 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.device_name_tv, 1);
    sViewsWithIds.put(R.id.connected_iv, 2);
  }

  public ItemDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array has 3 slots, one for the row and one for each of the two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  public ItemDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // Clears the row's tag, which mapBindings has already used, before setRootTag ties this
    // binding to the root.
    this.itemLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole of the work, since there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}
