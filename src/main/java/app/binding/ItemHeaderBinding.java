/*
 * Holds final references to a header item's views: an icon, title, subtitle and value text, a root
 * ConstraintLayout and a content LinearLayoutCompat. ViewDataBinding gets the component, root view
 * and local field count before each view is assigned. The subclass supplies the views it found in
 * the inflated layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {


    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    @NonNull
    public final AppCompatTextView tvValue;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    /**
     * The icon comes first and the root layout fifth; the subclass must pass its casts in this
     * order.
     */
    public ItemHeaderBinding(@Nullable Object component, @NonNull View root, int localFieldCount
            , AppCompatImageView ivIcon, AppCompatTextView tvTitle, AppCompatTextView tvSubtitle
            , AppCompatTextView tvValue, ConstraintLayout rootLayout, LinearLayoutCompat contentLayout) {
        super(component, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvValue = tvValue;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }


}
