/*
 * Holds typed references to the views of the cast main screen so callers use fields instead of
 * looking views up by id. The concrete subclass finds each view, casts it and passes it to the
 * constructor by position, and the constructor stores each one in a final field. The only mutable
 * state is mViewModel, which the subclass's view-model setter writes. The ViewDataBinding base
 * receives the binding component, root view and local field count and runs the rebind cycle that
 * the subclass's dirty flags feed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.promotion.ads.widget.view.MarqueeTextView;
import com.google.android.material.card.MaterialCardView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRadioGroup;

import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

import viewmodel.CastViewModel;

/**
 * Kept abstract so the concrete binding supplies the view lookup, the dirty-flag handling and the
 * variable setter, while this class only fixes the field set and the constructor's argument order.
 */
public abstract class CastMainBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView audioLayout;

  @NonNull
  public final View bottomEmptyView;

  @NonNull
  public final AppCompatImageView castCoverIv;

  @NonNull
  public final AppCompatTextView castDeviceName;

  @NonNull
  public final RelativeLayout castInfoLayout;

  @NonNull
  public final AppCompatTextView castInfoName;

  @NonNull
  public final MaterialCardView castMediaInfoLayout;

  /**
   * Marquee text view filled from the view whose id is cast_media_name_tv, slot 35 in the concrete
   * binding's id table.
   */
  @NonNull
  public final MarqueeTextView castMediaName;

  @NonNull
  public final MaterialCardView castStopLayout;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final RelativeLayout deviceLayout;

  @NonNull
  public final AppCompatImageView deviceManagerIcon;

  @NonNull
  public final FrameLayout deviceManagerLayout;

  @NonNull
  public final AppCompatTextView deviceName;

  /**
   * Filled from the view whose id is empty_layout (slot 28), not from an id spelled like the
   * field, so searching the layout for the field name will not find it.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayoutCompat frameLayout2;

  /**
   * Filled from the view whose id is gift_badge_action_view (slot 2).
   */
  @NonNull
  public final GiftBadgeActionView giftBadgeActionView;

  @NonNull
  public final FrameLayout googleBottomAdFl;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final ShapeRadioGroup mainAudioLayout2;

  @NonNull
  public final LinearLayoutCompat mainLocalMediaLayout;

  @NonNull
  public final LinearLayoutCompat mainLocalMediaLayout2;

  @NonNull
  public final ShapeRadioGroup mainPictureShapeLayout;

  @NonNull
  public final ShapeRadioGroup mainVideoLayout2;

  @NonNull
  public final MaterialCardView pictureLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final MaterialCardView screenMirroringLayout;

  @NonNull
  public final ShapeFrameLayout screenMirroringShapeLayout;

  @NonNull
  public final FrameLayout settingsLayout;

  @NonNull
  public final AppCompatImageView useIv;

  @NonNull
  public final RelativeLayout useLayout;

  @NonNull
  public final MaterialCardView videoLayout;

  @NonNull
  public final AppCompatImageView wifiIv;

  @NonNull
  public final LinearLayoutCompat wifiLayout;

  @NonNull
  public final AppCompatTextView wifiNameTv;

  /**
   * Declared and assigned last, but received third among the view arguments, right after
   * castDeviceName; the concrete binding fills it from cast_info_cast_to_tv, slot 9.
   */
  @NonNull
  public final AppCompatTextView castToText;

  /**
   * Received right after castToText and filled from cast_info_colin_tv, slot 10, so the two
   * adjacent text views must keep this relative order.
   */
  @NonNull
  public final AppCompatTextView colinText;

  /**
   * Public and writable. The concrete setter stores it without setting a dirty bit, and
   * executeBindings never reads it, so assigning a new view model changes no view.
   */
  public CastViewModel mViewModel;

  /**
   * Arguments are matched by position, not name, and many share a type. Swapping two
   * AppCompatTextView arguments, such as castDeviceName and castToText, still compiles but binds
   * each field to the wrong view. The parameter order here differs from the field order, so check
   * each argument against the concrete constructor's slot list when editing either.
   */
  public CastMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView audioLayout, View bottomEmptyView, AppCompatImageView castCoverIv,
      AppCompatTextView castDeviceName, AppCompatTextView castToText, AppCompatTextView colinText,
      RelativeLayout castInfoLayout, AppCompatTextView castInfoName,
      MaterialCardView castMediaInfoLayout, MarqueeTextView castMediaName,
      MaterialCardView castStopLayout, AppCompatImageView deviceIcon, RelativeLayout deviceLayout,
      AppCompatImageView deviceManagerIcon, FrameLayout deviceManagerLayout,
      AppCompatTextView deviceName, View emptyView, LinearLayoutCompat frameLayout2,
      GiftBadgeActionView giftBadgeActionView, FrameLayout googleBottomAdFl,
      LinearLayoutCompat linearLayoutCompat2, ShapeRadioGroup mainAudioLayout2,
      LinearLayoutCompat mainLocalMediaLayout, LinearLayoutCompat mainLocalMediaLayout2,
      ShapeRadioGroup mainPictureShapeLayout, ShapeRadioGroup mainVideoLayout2,
      MaterialCardView pictureLayout, RelativeLayout relativeLayout,
      RelativeLayout relativeLayout3, MaterialCardView screenMirroringLayout,
      ShapeFrameLayout screenMirroringShapeLayout, FrameLayout settingsLayout,
      AppCompatImageView useIv, RelativeLayout useLayout, MaterialCardView videoLayout,
      AppCompatImageView wifiIv, LinearLayoutCompat wifiLayout, AppCompatTextView wifiNameTv) {
    // _localFieldCount sizes the base's table of observed fields; the concrete binding passes 0,
    // which matches its onFieldChange always returning false.
    super(_bindingComponent, _root, _localFieldCount);
    this.audioLayout = audioLayout;
    this.bottomEmptyView = bottomEmptyView;
    this.castCoverIv = castCoverIv;
    this.castDeviceName = castDeviceName;
    this.castInfoLayout = castInfoLayout;
    this.castInfoName = castInfoName;
    this.castMediaInfoLayout = castMediaInfoLayout;
    this.castMediaName = castMediaName;
    this.castStopLayout = castStopLayout;
    this.deviceIcon = deviceIcon;
    this.deviceLayout = deviceLayout;
    this.deviceManagerIcon = deviceManagerIcon;
    this.deviceManagerLayout = deviceManagerLayout;
    this.deviceName = deviceName;
    this.emptyView = emptyView;
    this.frameLayout2 = frameLayout2;
    this.giftBadgeActionView = giftBadgeActionView;
    this.googleBottomAdFl = googleBottomAdFl;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.mainAudioLayout2 = mainAudioLayout2;
    this.mainLocalMediaLayout = mainLocalMediaLayout;
    this.mainLocalMediaLayout2 = mainLocalMediaLayout2;
    this.mainPictureShapeLayout = mainPictureShapeLayout;
    this.mainVideoLayout2 = mainVideoLayout2;
    this.pictureLayout = pictureLayout;
    this.relativeLayout = relativeLayout;
    this.relativeLayout3 = relativeLayout3;
    this.screenMirroringLayout = screenMirroringLayout;
    this.screenMirroringShapeLayout = screenMirroringShapeLayout;
    this.settingsLayout = settingsLayout;
    this.useIv = useIv;
    this.useLayout = useLayout;
    this.videoLayout = videoLayout;
    this.wifiIv = wifiIv;
    this.wifiLayout = wifiLayout;
    this.wifiNameTv = wifiNameTv;
    // The assignment order has no effect because each field is written once; only the parameter
    // position fixes which view a field receives.
    this.castToText = castToText;
    this.colinText = colinText;
  }
}
