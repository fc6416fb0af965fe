/*
 * Fills the fields of TabPagerBinding from the inflated layout. mapBindings walks the view tree
 * and puts each view whose id is in sViewsWithIds into that id's slot of an eight-slot array, with
 * the root LinearLayout in slot 0. The second constructor hands slots 1 to 7 to the superclass in
 * its own order. With nothing bound, a rebind only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import screen.mirroring.screenmirroring.cast.R;

/**
 * Concrete binding of activity_use_cast, with no variables and no binding expressions. The back
 * button is back_layout and the help row use_help_layout, the ids the guide screen's clicks
 * match.
 */
public class TabPagerBindingImpl extends TabPagerBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the indexes the second constructor reads: tab_container goes
    // to slot 1, so bindings[1] is cast to RelativeLayout.
    sViewsWithIds.put(R.id.tab_container, 1);
    sViewsWithIds.put(R.id.back_layout, 2);
    sViewsWithIds.put(R.id.page_tab, 3);
    sViewsWithIds.put(R.id.use_help_layout, 4);
    sViewsWithIds.put(R.id.view_page, 5);
    sViewsWithIds.put(R.id.view_pager, 6);
    sViewsWithIds.put(R.id.navibar_container, 7);
  }

  public TabPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the slot count: the root plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  public TabPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 is the number of observable fields this binding watches, which is why onFieldChange never
    // reports a change.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[7]
        , (com.fenvaro.cast.ui.custom.tablayout.GradientTabLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.viewpager2.widget.ViewPager2) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared, and setRootTag then links the root view to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value means bindings are pending. 1 is the only flag, and executeBindings
        // resets it to 0.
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
    // There are no variables, so any id is reported as handled and nothing changes.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
