/*
 * Holds typed references to the views of a screen with a toolbar, a scrolling area, several
 * shape-styled rows and a bottom frame. The concrete subclass casts each view and passes it in by
 * position, and the constructor stores each one once. There is no variable or other mutable state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.hjq.shape.layout.ShapeLinearLayout;

public abstract class DeviceMiracastBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final ShapeLinearLayout deviceMiracastLayout;

  @NonNull
  public final FrameLayout googleBottomAdFl;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout2;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout3;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments bind by position. Three ShapeLinearLayout arguments sit between the other views, and
   * two text views lead the list. Swapping same-typed arguments compiles but binds the wrong
   * views.
   */
  public DeviceMiracastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2,
      ShapeLinearLayout deviceMiracastLayout, FrameLayout googleBottomAdFl,
      NestedScrollView nestedScrollView, ShapeLinearLayout shapeLinearLayout,
      ShapeLinearLayout shapeLinearLayout2, ShapeLinearLayout shapeLinearLayout3,
      MaterialToolbar toolbar) {
    // The concrete binding passes 0 for _localFieldCount because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView = appCompatTextView;
    this.appCompatTextView2 = appCompatTextView2;
    this.deviceMiracastLayout = deviceMiracastLayout;
    this.googleBottomAdFl = googleBottomAdFl;
    this.nestedScrollView = nestedScrollView;
    this.shapeLinearLayout = shapeLinearLayout;
    this.shapeLinearLayout2 = shapeLinearLayout2;
    this.shapeLinearLayout3 = shapeLinearLayout3;
    this.toolbar = toolbar;
  }
}
