/*
 * Declares typed references to a card item layout's views: a root ConstraintLayout, a content
 * LinearLayoutCompat, a MaterialCardView, an icon image and three text views. Each field is final
 * and assigned once in the constructor, after ViewDataBinding receives the component, root view
 * and local field count. A subclass locates the views and passes them in.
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

import com.google.android.material.card.MaterialCardView;

public abstract class ItemCardBinding extends ViewDataBinding {


    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    @NonNull
    public final AppCompatTextView actionText;

    public ItemCardBinding(@Nullable Object component, @NonNull View root, int localFieldCount
            , ConstraintLayout rootLayout, LinearLayoutCompat contentLayout, MaterialCardView cardView
            , AppCompatImageView ivIcon, AppCompatTextView tvTitle, AppCompatTextView tvSubtitle
            , AppCompatTextView actionText) {
        super(component, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.actionText = actionText;
    }


}
