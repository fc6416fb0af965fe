/*
 * Builds the cast main screen binding from an inflated root view. A static table maps each view id
 * to a slot number. The library's mapBindings walks the view tree and fills a slot array, and the
 * second constructor casts each slot into its field. Dirty state lives in mDirtyFlags and is
 * guarded by the instance lock: invalidateAll sets it and asks for a rebind, hasPendingBindings
 * tests it, and executeBindings clears it without touching any view. The only variable is the view
 * model under id 1, which is stored but drives nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import screen.mirroring.screenmirroring.cast.R;

import viewmodel.CastViewModel;

public class CastMainBindingImpl extends CastMainBinding {
  /**
   * Maps resource id to slot index. Slot 0 is not listed because the root is found by its tag
   * rather than by id. Slots 1 to 38 must match the indexes the second constructor reads. Adding a
   * view means adding one entry here, raising the array size passed to mapBindings and adding one
   * more cast.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * The root ConstraintLayout from slot 0, kept here because the abstract binding declares no
   * field for it.
   */
  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll runs;
   * zero means nothing is pending.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.relativeLayout3, 1);
    sViewsWithIds.put(R.id.gift_badge_action_view, 2);
    sViewsWithIds.put(R.id.settings_layout, 3);
    sViewsWithIds.put(R.id.relativeLayout, 4);
    sViewsWithIds.put(R.id.wifi_layout, 5);
    sViewsWithIds.put(R.id.wifi_iv, 6);
    sViewsWithIds.put(R.id.wifi_name_tv, 7);
    sViewsWithIds.put(R.id.cast_info_layout, 8);
    sViewsWithIds.put(R.id.cast_info_cast_to_tv, 9);
    sViewsWithIds.put(R.id.cast_info_colin_tv, 10);
    sViewsWithIds.put(R.id.cast_info_name_tv, 11);
    sViewsWithIds.put(R.id.device_manager_layout, 12);
    sViewsWithIds.put(R.id.device_manager_iv, 13);
    sViewsWithIds.put(R.id.screen_mirroring_shape_layout, 14);
    sViewsWithIds.put(R.id.screen_mirroring_layout, 15);
    sViewsWithIds.put(R.id.device_layout, 16);
    sViewsWithIds.put(R.id.device_iv, 17);
    sViewsWithIds.put(R.id.device_name_tv, 18);
    sViewsWithIds.put(R.id.linearLayoutCompat2, 19);
    sViewsWithIds.put(R.id.main_local_media_layout2, 20);
    sViewsWithIds.put(R.id.main_picture_shape_layout, 21);
    sViewsWithIds.put(R.id.main_video_layout2, 22);
    sViewsWithIds.put(R.id.main_audio_layout2, 23);
    sViewsWithIds.put(R.id.main_local_media_layout, 24);
    sViewsWithIds.put(R.id.picture_layout, 25);
    sViewsWithIds.put(R.id.video_layout, 26);
    sViewsWithIds.put(R.id.audio_layout, 27);
    sViewsWithIds.put(R.id.empty_layout, 28);
    sViewsWithIds.put(R.id.bottom_empty_view, 29);
    sViewsWithIds.put(R.id.use_layout, 30);
    sViewsWithIds.put(R.id.use_iv, 31);
    sViewsWithIds.put(R.id.frameLayout2, 32);
    sViewsWithIds.put(R.id.cast_media_info_layout, 33);
    sViewsWithIds.put(R.id.cast_cover_iv, 34);
    sViewsWithIds.put(R.id.cast_media_name_tv, 35);
    sViewsWithIds.put(R.id.cast_device_name_tv, 36);
    sViewsWithIds.put(R.id.cast_stop_layout, 37);
    sViewsWithIds.put(R.id.google_bottom_ad_fl, 38);
  }

  public CastMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 39 is the array length: the root at slot 0 plus 38 mapped ids. It must stay above the
    // largest slot index, 38. The null argument means there are no included layouts to map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 39, null, sViewsWithIds));
  }

  public CastMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument picks a slot by index. For example, castToText gets bindings[9], the view
    // whose id is cast_info_cast_to_tv. A view of a different class throws ClassCastException
    // here, and an id absent from the layout leaves its slot null despite the field's @NonNull.
    super(bindingComponent, root, 0
        , (com.google.android.material.card.MaterialCardView) bindings[27]
        , (android.view.View) bindings[29]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (com.google.android.material.card.MaterialCardView) bindings[33]
        , (com.fenvaro.promotion.ads.widget.view.MarqueeTextView) bindings[35]
        , (com.google.android.material.card.MaterialCardView) bindings[37]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        , (android.widget.RelativeLayout) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (android.widget.FrameLayout) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (android.view.View) bindings[28]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[32]
        , (net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView) bindings[2]
        , (android.widget.FrameLayout) bindings[38]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
        , (com.hjq.shape.layout.ShapeRadioGroup) bindings[23]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
        , (com.hjq.shape.layout.ShapeRadioGroup) bindings[21]
        , (com.hjq.shape.layout.ShapeRadioGroup) bindings[22]
        , (com.google.android.material.card.MaterialCardView) bindings[25]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.google.android.material.card.MaterialCardView) bindings[15]
        , (com.hjq.shape.layout.ShapeFrameLayout) bindings[14]
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
        , (android.widget.RelativeLayout) bindings[30]
        , (com.google.android.material.card.MaterialCardView) bindings[26]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root tag that was read during mapping. setRootTag then records this binding on
    // the root view so it can be fetched from that view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first pass is scheduled as soon as construction ends.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings true until executeBindings resets it. The bit
        // chosen here only matters to code that tests individual bits.
        mDirtyFlags = 2l;
    }
    // Runs after the lock is released and asks the base to schedule executeBindings rather than
    // binding inline.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero means invalidateAll has run since the last executeBindings. setViewModel never
      // sets a bit, so a new view model alone does not make this true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // variable id 1 holds the view model
    if (1 == variableId) {
      // Unchecked cast: an object of another class throws ClassCastException, and null passes the
      // cast and clears mViewModel. For example, setVariable(1, vm) returns true, while
      // setVariable(2, vm) returns false and stores nothing.
      setViewModel((CastViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable CastViewModel ViewModel) {
    // Stores the reference without setting a dirty bit or calling requestRebind, so no binding
    // pass follows from this call.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered because the local field count is 0, so this reports that no
    // change was handled.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flags under the lock; no view is read from or written to, so a pass is
      // cheap and leaves the screen unchanged.
      mDirtyFlags = 0;
    }
  }
}
