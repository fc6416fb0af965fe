/*
 * Creates the settings binding from an inflated root. A static table maps each view id to a slot,
 * mapBindings fills a 27-slot array from the view tree, and the second constructor casts each slot
 * into its field. mDirtyFlags, read and written under the instance lock, is the only state:
 * invalidateAll sets it and asks for a rebind, hasPendingBindings tests it and executeBindings
 * clears it. No variable is bound and no view is written during a pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import screen.mirroring.screenmirroring.cast.R;

public class SettingsBindingImpl extends SettingsBinding {
  /**
   * Resource id to slot index. The root takes slot 0 by tag, and entries run 1 to 26 in the order
   * the second constructor's indexes expect. Adding a view needs a new entry, a larger array size
   * and another cast.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * The root ConstraintLayout from slot 0; the abstract binding has no field for it.
   */
  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Every bit set at start, so the binding reads as pending before invalidateAll runs.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.use_layout, 2);
    sViewsWithIds.put(R.id.settings_use_iv, 3);
    sViewsWithIds.put(R.id.theme_layout, 4);
    sViewsWithIds.put(R.id.settings_theme_iv, 5);
    sViewsWithIds.put(R.id.theme_tv, 6);
    sViewsWithIds.put(R.id.setting_theme_enter_iv, 7);
    sViewsWithIds.put(R.id.update_layout, 8);
    sViewsWithIds.put(R.id.settings_update_iv, 9);
    sViewsWithIds.put(R.id.update_version_tv, 10);
    sViewsWithIds.put(R.id.setting_update_enter_iv, 11);
    sViewsWithIds.put(R.id.share_layout, 12);
    sViewsWithIds.put(R.id.settings_share_iv, 13);
    sViewsWithIds.put(R.id.feedback_layout, 14);
    sViewsWithIds.put(R.id.settings_feedback_iv, 15);
    sViewsWithIds.put(R.id.rate_layout, 16);
    sViewsWithIds.put(R.id.settings_rate_iv, 17);
    sViewsWithIds.put(R.id.settings_remove_ad_layout, 18);
    sViewsWithIds.put(R.id.settings_remove_ad_iv, 19);
    sViewsWithIds.put(R.id.top_free_layout, 20);
    sViewsWithIds.put(R.id.settings_top_free_iv, 21);
    sViewsWithIds.put(R.id.top_free_badge_tv, 22);
    sViewsWithIds.put(R.id.settings_top_free_enter_iv, 23);
    sViewsWithIds.put(R.id.privacy_layout, 24);
    sViewsWithIds.put(R.id.settings_privacy_iv, 25);
    sViewsWithIds.put(R.id.google_bottom_ad_fl, 26);
  }

  public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 27 is the root plus 26 mapped ids and must exceed the largest slot index, 26. The null
    // argument means there are no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
  }

  public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, feedbackLayout takes bindings[14], the view with id feedback_layout, and
    // toolbar takes bindings[1]. A view of another class throws ClassCastException, and an id
    // missing from the layout leaves its slot null.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.FrameLayout) bindings[26]
        , (com.fenvaro.cast.ui.custom.RadiusCardView) bindings[24]
        , (android.widget.RelativeLayout) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
        , (android.widget.RelativeLayout) bindings[18]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (com.fenvaro.cast.ui.custom.RadiusCardView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root tag read during mapping; setRootTag then records this binding on the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag so a first pass is scheduled right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value keeps hasPendingBindings true until executeBindings resets it to 0.
        mDirtyFlags = 1l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True only between an invalidateAll and the next executeBindings, since nothing else sets
      // the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id and stores nothing, because no field holds a variable.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no change can be reported here.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flags; the pass reads no data and changes no view.
      mDirtyFlags = 0;
    }
  }
}
