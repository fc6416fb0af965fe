/*
 * Keeps four final view references, each assigned once after ViewDataBinding receives the
 * component, root view and local field count. ItemInfoBindingImpl fills them from its mapped
 * bindings array.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * 持有根布局与图标/标题/副标题视图引用的 Binding 基类。
 * Base binding holding the root layout and the icon/title/subtitle views.
 */
public abstract class ItemInfoBinding extends ViewDataBinding {


    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemInfoBinding(@Nullable Object component, @NonNull View root, int localFieldCount
            , AppCompatImageView ivIcon, AppCompatTextView tvTitle, AppCompatTextView tvSubtitle
            , ConstraintLayout rootLayout) {
        super(component, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.rootLayout = rootLayout;
    }


}
