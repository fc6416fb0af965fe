/*
 * Creates the binding for the screen above from an inflated root. It maps nine ids to slots 1 to
 * 9, lets mapBindings fill a ten-slot array, and casts each slot into its field. mDirtyFlags under
 * the instance lock is the only state: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it. There are no variables to bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import screen.mirroring.screenmirroring.cast.R;

public class DeviceMiracastBindingImpl extends DeviceMiracastBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final ConstraintLayout mboundView0;

  public long mDirtyFlags = -1L;

  static {
    // Slot numbers must agree with the indexes the second constructor reads; the root takes slot 0
    // by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.nestedScrollView, 2);
    sViewsWithIds.put(R.id.appCompatTextView, 3);
    sViewsWithIds.put(R.id.shapeLinearLayout, 4);
    sViewsWithIds.put(R.id.device_miracast_layout, 5);
    sViewsWithIds.put(R.id.appCompatTextView2, 6);
    sViewsWithIds.put(R.id.shapeLinearLayout2, 7);
    sViewsWithIds.put(R.id.shapeLinearLayout3, 8);
    sViewsWithIds.put(R.id.google_bottom_ad_fl, 9);
  }

  public DeviceMiracastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the root plus nine mapped ids and must exceed the largest slot index, 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  public DeviceMiracastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, appCompatTextView2 takes bindings[6] and device_miracast_layout comes from
    // bindings[5]. A wrong class throws ClassCastException, and a missing id leaves the slot null.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[9]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[4]
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[7]
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[8]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value keeps hasPendingBindings true until the next executeBindings.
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
    // Reports success for any id and stores nothing, because no field holds a variable.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so nothing is observed and no change is handled.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flags; no view is updated.
      mDirtyFlags = 0;
    }
  }
}
