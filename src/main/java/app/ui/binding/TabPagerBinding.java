/*
 * Holds typed references to a screen built from a back image, header and bottom frames, a tab
 * strip inside a container, and a ViewPager2 with a frame around it. The constructor stores each
 * view passed by a subclass into a final field. There is no variable or other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.cast.ui.custom.tablayout.GradientTabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final FrameLayout navibarContainer;

  @NonNull
  public final GradientTabLayout pageTab;

  @NonNull
  public final RelativeLayout tabContainer;

  @NonNull
  public final FrameLayout viewPage;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments bind by position. headerContainer, navibarContainer and viewPage are all
   * FrameLayout, so swapping any two of them compiles but binds the wrong frame.
   */
  public TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backImage, FrameLayout headerContainer, FrameLayout navibarContainer,
      GradientTabLayout pageTab, RelativeLayout tabContainer, FrameLayout viewPage,
      ViewPager2 viewPager) {
    // _localFieldCount sizes the base's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.headerContainer = headerContainer;
    this.navibarContainer = navibarContainer;
    this.pageTab = pageTab;
    this.tabContainer = tabContainer;
    this.viewPage = viewPage;
    this.viewPager = viewPager;
  }
}
