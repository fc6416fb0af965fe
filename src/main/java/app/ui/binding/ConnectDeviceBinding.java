/*
 * Holds typed references to nineteen views of one inflated layout, plus a listener slot, on top of
 * the data-binding base class. The concrete subclass finds each view in the inflated hierarchy and
 * passes them all to the single constructor, which stores them in final fields, so the view
 * references are fixed once built. Only the listener field can change later; the subclass assigns
 * it through its setter or its generic variable hook.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.ConnectDeviceListener;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Abstract, so that slot wiring, dirty tracking and variable handling live in the subclass; this
 * type only exposes the view fields and the listener.
 */
public abstract class ConnectDeviceBinding extends ViewDataBinding {

    public final ConstraintLayout connectContainer;

    public final RecyclerView availableDeviceList;

    public final LinearLayoutCompat innerDeviceListLayout;

    public final RecyclerView moreDeviceList;

    public final AppCompatImageView searchIcon;

    public final LinearLayoutCompat tipLayout;

    public final LinearLayoutCompat topLayout;

    public final AppCompatTextView availableNoTipText;

    public final FrameLayout deviceListLayout;

    public final AppCompatTextView moreNoTipText;

    public final FrameLayout googleBottomAdFrame;

    public final NestedScrollView mainScrollView;

    public final FrameLayout searchLayout;

    public final MaterialToolbar toolbar;

    public final AppCompatImageView wifiBackgroundIcon;

    public final AppCompatTextView wifiDescText;

    public final AppCompatImageView wifiIcon;

    public final LinearLayoutCompat wifiLayout;

    public final AppCompatTextView wifiNameText;

    /**
     * Not final and not observed: assigning it does not mark the binding dirty or trigger a
     * rebind, and the subclass's executeBindings never reads it.
     */
    public ConnectDeviceListener listener;

    /**
     * Parameters are positional and match the subclass call one for one. Swapping two of the same
     * type, such as the two RecyclerViews, would compile but wire the wrong views.
     * _localFieldCount goes to the base class unchanged, and the subclass passes 0.
     */
    public ConnectDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout connectContainer,
                                   RecyclerView availableDeviceList, LinearLayoutCompat innerDeviceListLayout, RecyclerView moreDeviceList,
                                   AppCompatImageView searchIcon, LinearLayoutCompat tipLayout, LinearLayoutCompat topLayout,
                                   AppCompatTextView availableNoTipText, FrameLayout deviceListLayout, AppCompatTextView moreNoTipText,
                                   FrameLayout googleBottomAdFrame, NestedScrollView mainScrollView, FrameLayout searchLayout, MaterialToolbar toolbar,
                                   AppCompatImageView wifiBackgroundIcon, AppCompatTextView wifiDescText, AppCompatImageView wifiIcon,
                                   LinearLayoutCompat wifiLayout, AppCompatTextView wifiNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectContainer = connectContainer;
        this.availableDeviceList = availableDeviceList;
        this.innerDeviceListLayout = innerDeviceListLayout;
        this.moreDeviceList = moreDeviceList;
        this.searchIcon = searchIcon;
        this.tipLayout = tipLayout;
        this.topLayout = topLayout;
        this.availableNoTipText = availableNoTipText;
        this.deviceListLayout = deviceListLayout;
        this.moreNoTipText = moreNoTipText;
        this.googleBottomAdFrame = googleBottomAdFrame;
        this.mainScrollView = mainScrollView;
        this.searchLayout = searchLayout;
        this.toolbar = toolbar;
        this.wifiBackgroundIcon = wifiBackgroundIcon;
        this.wifiDescText = wifiDescText;
        this.wifiIcon = wifiIcon;
        this.wifiLayout = wifiLayout;
        this.wifiNameText = wifiNameText;
    }
}
