/*
 * Declares references to a search page's views: image views, a title text view, an edit text with
 * a clear image beside it in the ids, several FrameLayouts and LinearLayoutCompats, a
 * RelativeLayout, a MaterialCardView, a RecyclerView and an EmptyRecyclerView. Every view field is
 * final and set once by the constructor, after ViewDataBinding receives the component, root view
 * and local field count. The one mutable field is viewModel, a FileSelectionViewModel that the
 * subclass assigns through setVariable or setViewModel. No root layout field lives here;
 * SearchPageBindingImpl keeps its own.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.common.ui.custom.EmptyRecyclerView;
import com.google.android.material.card.MaterialCardView;

import fileselection.FileSelectionViewModel;

public abstract class SearchPageBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameSecond;

    @NonNull
    public final FrameLayout frameFirst;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout emptyFrame;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final LinearLayoutCompat footerLayout;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EmptyRecyclerView emptyRecyclerView;

    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final LinearLayoutCompat headerLayout;

    /**
     * Nullable and not final. It starts null and stays so until the subclass's setViewModel
     * assigns it.
     */
    @Nullable
    public FileSelectionViewModel viewModel;

    /**
     * Parameter order differs from field declaration order, and bottomLayout and contentLayout
     * come last. The subclass casts its bindings array in exactly this order.
     */
    public SearchPageBinding(@Nullable Object component, @NonNull View root, int localFieldCount,
                                      AppCompatImageView ivBack, FrameLayout frameFirst, FrameLayout frameSecond,
                                      View divider, LinearLayoutCompat headerLayout, MaterialCardView cardView,
                                      RecyclerView recyclerView, LinearLayoutCompat footerLayout,
                                      AppCompatTextView titleText, FrameLayout emptyFrame,
                                      EmptyRecyclerView emptyRecyclerView, AppCompatImageView clearButton,
                                      AppCompatEditText searchInput, RelativeLayout topBar,
                                      LinearLayoutCompat bottomLayout, LinearLayoutCompat contentLayout) {
        super(component, root, localFieldCount);
        this.ivBack = ivBack;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.emptyFrame = emptyFrame;
        this.emptyRecyclerView = emptyRecyclerView;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.topBar = topBar;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
    }

    /**
     * Declared below the constructor, which still assigns it, since Java allows a final field
     * anywhere in the class body.
     */
    @NonNull
    public final LinearLayoutCompat bottomLayout;

    @NonNull
    public final LinearLayoutCompat contentLayout;

}
