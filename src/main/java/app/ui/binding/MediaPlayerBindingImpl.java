/*
 * Builds the concrete binding for a 31-view layout. A static table gives each view id a slot from
 * 1 to 31, the base library walks the inflated tree into a 32-element array, and the constructor
 * casts every slot to the type the parent expects. State is one dirty flag guarded by the instance
 * lock: construction and invalidateAll set it, executeBindings clears it without touching any
 * view, and hasPendingBindings reports whether it is nonzero. The only variable accepted is id 1,
 * stored as the listener; nothing is observed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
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

import screen.mirroring.screenmirroring.cast.R;

public class MediaPlayerBindingImpl extends MediaPlayerBinding {

    /**
     * Slots follow the order of the ids in the layout; slot 0 has no entry and holds the root read
     * in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.media_info_layout, 2);
        sViewsWithIds.put(R.id.frameLayout, 3);
        sViewsWithIds.put(R.id.media_music_album2_iv, 4);
        sViewsWithIds.put(R.id.media_album_iv, 5);
        sViewsWithIds.put(R.id.media_title_tv, 6);
        sViewsWithIds.put(R.id.media_name_tv, 7);
        sViewsWithIds.put(R.id.media_seek_layout, 8);
        sViewsWithIds.put(R.id.media_current_duration_tv, 9);
        sViewsWithIds.put(R.id.media_seek_bar, 10);
        sViewsWithIds.put(R.id.media_total_duration_tv, 11);
        sViewsWithIds.put(R.id.media_loading_layout, 12);
        sViewsWithIds.put(R.id.previous_layout, 13);
        sViewsWithIds.put(R.id.previous_iv, 14);
        sViewsWithIds.put(R.id.next_layout, 15);
        sViewsWithIds.put(R.id.next_iv, 16);
        sViewsWithIds.put(R.id.menu_layout, 17);
        sViewsWithIds.put(R.id.volume_loud_layout, 18);
        sViewsWithIds.put(R.id.before_layout, 19);
        sViewsWithIds.put(R.id.before_iv, 20);
        sViewsWithIds.put(R.id.switch_layout, 21);
        sViewsWithIds.put(R.id.switch_bg_layout, 22);
        sViewsWithIds.put(R.id.switch_play_iv, 23);
        sViewsWithIds.put(R.id.switch_pause_iv, 24);
        sViewsWithIds.put(R.id.after_layout, 25);
        sViewsWithIds.put(R.id.after_iv, 26);
        sViewsWithIds.put(R.id.volume_whisper_layout, 27);
        sViewsWithIds.put(R.id.stop_layout, 28);
        sViewsWithIds.put(R.id.ad_iv, 29);
        sViewsWithIds.put(R.id.state_tv, 30);
        sViewsWithIds.put(R.id.google_bottom_ad_fl, 31);
    }

    public final androidx.appcompat.widget.LinearLayoutCompat rootView;
    /**
     * Starts nonzero, so hasPendingBindings() reports pending work until executeBindings() clears
     * it.
     */
    public long dirtyFlags = -1L;

    public MediaPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 32 slots: the root at 0 plus the ids mapped to 1 through 31.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
    }

    public MediaPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 29 (ad_iv) goes
        // first as the GiftSwitchView, slot 31 (google_bottom_ad_fl) seventh, and slot 1 (toolbar)
        // near the end. A slot cast to the wrong type throws ClassCastException while the binding
        // is constructed.
        super(bindingComponent, root, 0, (GiftSwitchView) bindings[29],
                (AppCompatImageView) bindings[26], (LongClickMaterialCardView) bindings[25], (AppCompatImageView) bindings[20],
                (LongClickMaterialCardView) bindings[19], (FrameLayout) bindings[3], (FrameLayout) bindings[31], (AppCompatImageView) bindings[5],
                (AppCompatTextView) bindings[9], (ConstraintLayout) bindings[2], (LinearLayoutCompat) bindings[12],
                (AppCompatImageView) bindings[4], (AppCompatTextView) bindings[7], (AppCompatSeekBar) bindings[10], (RelativeLayout) bindings[8],
                (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[11], (ShapeConstraintLayout) bindings[17],
                (AppCompatImageView) bindings[16], (FrameLayout) bindings[15], (AppCompatImageView) bindings[14], (FrameLayout) bindings[13],
                (AppCompatTextView) bindings[30], (FrameLayout) bindings[28], (FrameLayout) bindings[22], (MaterialCardView) bindings[21],
                (AppCompatImageView) bindings[24], (AppCompatImageView) bindings[23], (MaterialToolbar) bindings[1],
                (LongClickMaterialCardView) bindings[18], (LongClickMaterialCardView) bindings[27]);
        rootView = (LinearLayoutCompat) bindings[0];
        // The root tag is cleared and this binding is attached to the root with setRootTag before
        // the first invalidate.
        rootView.setTag(null);
        setRootTag(root);
        // Leaves the binding pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that executeBindings() and hasPendingBindings() use, so they
            // see a consistent value.
            dirtyFlags = 2;
        }
        // Scheduling happens after the synchronized block has been left.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is the whole work; no view in this layout receives a bound value.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setListener(CastPlaybackViewModel listener) {
        // Only stores the reference; no rebind is requested.
        this.listener = listener;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 1 leaves the listener unchanged and returns false.
        if (1 == variableId) {
            setListener((CastPlaybackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is ignored.
        return false;
    }

}
