/*
 * Holds typed references to the 31 views of one inflated layout, among them a seek bar, several
 * text and image views and clickable cards, plus a mutable listener slot. The subclass locates all
 * of them and hands them to the one constructor, which stores each in a final field, so the
 * references are fixed once built. The listener is the only field that changes later; the subclass
 * sets it through its setter or its variable hook with id 1.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.cast.controller.CastPlaybackViewModel;

import com.fenvaro.cast.ui.custom.LongClickMaterialCardView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.hjq.shape.layout.ShapeConstraintLayout;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

public abstract class MediaPlayerBinding extends ViewDataBinding {

    /**
     * Filled from the view with id ad_iv (slot 29), so this field's name does not follow the
     * layout id.
     */
    public final GiftSwitchView giftSwitchView;

    public final AppCompatImageView afterIcon;

    public final LongClickMaterialCardView afterLayout;

    public final AppCompatImageView beforeIcon;

    public final LongClickMaterialCardView beforeLayout;

    public final FrameLayout frameLayout;

    public final FrameLayout googleBottomAdFrame;

    /**
     * Comes from id media_album_iv (slot 5), while musicAlbumIcon comes from media_music_album2_iv
     * (slot 4); check the subclass mapping before relying on either name.
     */
    public final AppCompatImageView albumIcon;

    /**
     * Fed by slot 9 (media_current_duration_tv); totalDurationText comes from slot 11 and the seek
     * bar between them from slot 10.
     */
    public final AppCompatTextView currentDurationText;

    public final ConstraintLayout mediaInfoLayout;

    public final LinearLayoutCompat mediaLoadingLayout;

    public final AppCompatImageView musicAlbumIcon;

    public final AppCompatTextView mediaNameText;

    public final AppCompatSeekBar seekBar;

    public final RelativeLayout seekLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView totalDurationText;

    public final ShapeConstraintLayout menuLayout;

    public final AppCompatImageView nextIcon;

    public final FrameLayout nextLayout;

    public final AppCompatImageView previousIcon;

    public final FrameLayout previousLayout;

    public final AppCompatTextView stateText;

    public final FrameLayout stopLayout;

    public final FrameLayout switchBgLayout;

    public final MaterialCardView switchLayout;

    public final AppCompatImageView switchPauseIcon;

    public final AppCompatImageView switchPlayIcon;

    public final MaterialToolbar toolbar;

    public final LongClickMaterialCardView volumeLoudLayout;

    public final LongClickMaterialCardView volumeWhisperLayout;

    /**
     * Not final and not observed: assigning it does not mark the binding dirty or trigger a
     * rebind.
     */
    public CastPlaybackViewModel listener;

    /**
     * Takes thirty-one views by position; the subclass passes slot 29 first, then 26, 25, 20, 19
     * and so on. Reordering parameters here requires reordering that call, and same-typed
     * neighbours such as the two volume cards would swap without any compile error.
     */
    public MediaPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, GiftSwitchView giftSwitchView, AppCompatImageView afterIcon,
                                 LongClickMaterialCardView afterLayout, AppCompatImageView beforeIcon, LongClickMaterialCardView beforeLayout,
                                 FrameLayout frameLayout, FrameLayout googleBottomAdFrame, AppCompatImageView albumIcon, AppCompatTextView currentDurationText,
                                 ConstraintLayout mediaInfoLayout, LinearLayoutCompat mediaLoadingLayout, AppCompatImageView musicAlbumIcon,
                                 AppCompatTextView mediaNameText, AppCompatSeekBar seekBar, RelativeLayout seekLayout, AppCompatTextView titleText,
                                 AppCompatTextView totalDurationText, ShapeConstraintLayout menuLayout, AppCompatImageView nextIcon, FrameLayout nextLayout,
                                 AppCompatImageView previousIcon, FrameLayout previousLayout, AppCompatTextView stateText, FrameLayout stopLayout,
                                 FrameLayout switchBgLayout, MaterialCardView switchLayout, AppCompatImageView switchPauseIcon,
                                 AppCompatImageView switchPlayIcon, MaterialToolbar toolbar, LongClickMaterialCardView volumeLoudLayout,
                                 LongClickMaterialCardView volumeWhisperLayout) {
        // The subclass passes 0 as the local field count, since it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.giftSwitchView = giftSwitchView;
        this.afterIcon = afterIcon;
        this.afterLayout = afterLayout;
        this.beforeIcon = beforeIcon;
        this.beforeLayout = beforeLayout;
        this.frameLayout = frameLayout;
        this.googleBottomAdFrame = googleBottomAdFrame;
        this.albumIcon = albumIcon;
        this.currentDurationText = currentDurationText;
        this.mediaInfoLayout = mediaInfoLayout;
        this.mediaLoadingLayout = mediaLoadingLayout;
        this.musicAlbumIcon = musicAlbumIcon;
        this.mediaNameText = mediaNameText;
        this.seekBar = seekBar;
        this.seekLayout = seekLayout;
        this.titleText = titleText;
        this.totalDurationText = totalDurationText;
        this.menuLayout = menuLayout;
        this.nextIcon = nextIcon;
        this.nextLayout = nextLayout;
        this.previousIcon = previousIcon;
        this.previousLayout = previousLayout;
        this.stateText = stateText;
        this.stopLayout = stopLayout;
        this.switchBgLayout = switchBgLayout;
        this.switchLayout = switchLayout;
        this.switchPauseIcon = switchPauseIcon;
        this.switchPlayIcon = switchPlayIcon;
        this.toolbar = toolbar;
        this.volumeLoudLayout = volumeLoudLayout;
        this.volumeWhisperLayout = volumeWhisperLayout;
    }
}
