/*
 * Holds typed references to the settings screen's views: a toolbar, a series of rows that each
 * pair a container with icon or arrow images, two card rows, a few text views and a bottom frame.
 * The concrete subclass finds each view, casts it and passes it in by position. The constructor
 * stores each reference once in a final field. There is no variable, so the class keeps no state
 * beyond these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.cast.ui.custom.RadiusCardView;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final FrameLayout googleBottomAdFl;

  /**
   * One of the two RadiusCardView rows, filled from privacy_layout (slot 24). The other rows are
   * RelativeLayout containers.
   */
  @NonNull
  public final RadiusCardView privacyLayout;

  @NonNull
  public final RelativeLayout rateLayout;

  @NonNull
  public final AppCompatImageView settingThemeEnterIv;

  @NonNull
  public final AppCompatImageView settingUpdateEnterIv;

  @NonNull
  public final AppCompatImageView settingsFeedbackIv;

  @NonNull
  public final AppCompatImageView settingsPrivacyIv;

  @NonNull
  public final AppCompatImageView settingsRateIv;

  @NonNull
  public final AppCompatImageView settingsRemoveAdIv;

  @NonNull
  public final RelativeLayout settingsRemoveAdLayout;

  @NonNull
  public final AppCompatImageView settingsShareIv;

  @NonNull
  public final AppCompatImageView settingsThemeIv;

  @NonNull
  public final AppCompatImageView settingsTopFreeEnterIv;

  @NonNull
  public final AppCompatImageView settingsTopFreeIv;

  @NonNull
  public final AppCompatImageView settingsUpdateIv;

  @NonNull
  public final AppCompatImageView settingsUseIv;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final RelativeLayout themeLayout;

  /**
   * Text view from theme_tv (slot 6), the one text view inside the theme row.
   */
  @NonNull
  public final AppCompatTextView themeTv;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Text view from top_free_badge_tv (slot 22), inside the row held in topFreeLayout.
   */
  @NonNull
  public final AppCompatTextView topFreeBadgeTv;

  @NonNull
  public final RelativeLayout topFreeLayout;

  @NonNull
  public final RelativeLayout updateLayout;

  /**
   * Text view from update_version_tv (slot 10), inside the update row.
   */
  @NonNull
  public final AppCompatTextView updateVersionTv;

  /**
   * The second RadiusCardView, filled from use_layout (slot 2). Its image is settingsUseIv from
   * slot 3.
   */
  @NonNull
  public final RadiusCardView useLayout;

  /**
   * Arguments bind by position, and twelve of them are AppCompatImageView in a long run. Swapping
   * two of them, such as settingThemeEnterIv (slot 7) and settingUpdateEnterIv (slot 11), compiles
   * but binds each field to the other view. Any reorder must match the concrete constructor line
   * for line.
   */
  public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout feedbackLayout, FrameLayout googleBottomAdFl, RadiusCardView privacyLayout,
      RelativeLayout rateLayout, AppCompatImageView settingThemeEnterIv,
      AppCompatImageView settingUpdateEnterIv, AppCompatImageView settingsFeedbackIv,
      AppCompatImageView settingsPrivacyIv, AppCompatImageView settingsRateIv,
      AppCompatImageView settingsRemoveAdIv, RelativeLayout settingsRemoveAdLayout,
      AppCompatImageView settingsShareIv, AppCompatImageView settingsThemeIv,
      AppCompatImageView settingsTopFreeEnterIv, AppCompatImageView settingsTopFreeIv,
      AppCompatImageView settingsUpdateIv, AppCompatImageView settingsUseIv,
      RelativeLayout shareLayout, RelativeLayout themeLayout, AppCompatTextView themeTv,
      MaterialToolbar toolbar, AppCompatTextView topFreeBadgeTv, RelativeLayout topFreeLayout,
      RelativeLayout updateLayout, AppCompatTextView updateVersionTv, RadiusCardView useLayout) {
    // The concrete binding passes 0 for _localFieldCount since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackLayout = feedbackLayout;
    this.googleBottomAdFl = googleBottomAdFl;
    this.privacyLayout = privacyLayout;
    this.rateLayout = rateLayout;
    this.settingThemeEnterIv = settingThemeEnterIv;
    this.settingUpdateEnterIv = settingUpdateEnterIv;
    this.settingsFeedbackIv = settingsFeedbackIv;
    this.settingsPrivacyIv = settingsPrivacyIv;
    this.settingsRateIv = settingsRateIv;
    this.settingsRemoveAdIv = settingsRemoveAdIv;
    this.settingsRemoveAdLayout = settingsRemoveAdLayout;
    this.settingsShareIv = settingsShareIv;
    this.settingsThemeIv = settingsThemeIv;
    this.settingsTopFreeEnterIv = settingsTopFreeEnterIv;
    this.settingsTopFreeIv = settingsTopFreeIv;
    this.settingsUpdateIv = settingsUpdateIv;
    this.settingsUseIv = settingsUseIv;
    this.shareLayout = shareLayout;
    this.themeLayout = themeLayout;
    this.themeTv = themeTv;
    this.toolbar = toolbar;
    this.topFreeBadgeTv = topFreeBadgeTv;
    this.topFreeLayout = topFreeLayout;
    this.updateLayout = updateLayout;
    this.updateVersionTv = updateVersionTv;
    this.useLayout = useLayout;
  }
}
