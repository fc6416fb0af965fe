/*
 * Holds typed references to four views of one inflated layout and a mutable listener slot; the
 * subclass finds the views and passes them to the constructor, which stores them in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.cast.controller.ControllerImageViewModel;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ImageListBinding extends ViewDataBinding {

    public final FrameLayout googleBottomAdFrame;

    public final ViewPager2 imageListPager;

    public final AppCompatImageView stopIcon;

    public final MaterialToolbar toolbar;

    public ControllerImageViewModel listener;

    /**
     * Argument order must match the subclass call, which passes the views from slots 4, 2, 3 and 1
     * in that order.
     */
    public ImageListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout googleBottomAdFrame, ViewPager2 imageListPager,
                               AppCompatImageView stopIcon, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.googleBottomAdFrame = googleBottomAdFrame;
        this.imageListPager = imageListPager;
        this.stopIcon = stopIcon;
        this.toolbar = toolbar;
    }
}
