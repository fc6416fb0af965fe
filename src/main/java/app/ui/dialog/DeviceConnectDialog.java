/*
 * Shows a loading animation and a "connecting to <device>" message while a connection is
 * attempted, with a close button as the only way out. The caller sets the device name and close
 * callback through the chained setters before the dialog is created. onViewCreated finds the
 * views, starts the animation and styles the close button. onCreate writes the message, and
 * onResume wires the close button. onDismiss stops the animation and drops two view references.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeFrameLayout;

import com.fenvaro.cast.ui.custom.LoopViewPager2;

import app.base3.BaseDialog;

import app.util.AppUtils;

import screen.mirroring.screenmirroring.cast.R;

public class DeviceConnectDialog extends BaseDialog {
    public LottieAnimationView loadingView;
    public MaterialCardView closeCardView;
    public AppCompatTextView connectNameText;
    public ShapeFrameLayout closeInnerLayout;
    /**
     * Defaults to empty, so without setDeviceName the message is just the connecting text followed
     * by " ...".
     */
    public String deviceName = "";
    /**
     * Told when the user closes the dialog to give up this connection attempt; may be null.
     */
    public Runnable onClose;

    @Override
    public int getBaseLayoutId() {
        return R.layout.dialog_base_device_connect;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_connect_loading;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(!isFullScreen())
                .navigationBarDarkIcon(!isFullScreen())
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once here, so the name must be given before creation. This also relies on
        // connectNameText having been found already. Example: a name of "Living Room TV" yields
        // the connecting string, then "Living Room TV ...".
        connectNameText.setText(getString(R.string.cast2_connecting_to)+deviceName+" ...");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back presses and outside taps cannot close the dialog, so the close button, which also
        // runs onClose, is the way to cancel.
        setCancelable(false);
        closeCardView.setOnClickListener(this::onCloseClicked);

    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        loadingView = view.findViewById(R.id.dialog_loading_view);
        loadingView.playAnimation();

        connectNameText = view.findViewById(R.id.connect_device_name_tv);
        // These two are looked up in dialogView, not in the content view passed in.
        closeCardView = dialogView.findViewById(R.id.dialog_close_layout);
        closeInnerLayout = dialogView.findViewById(R.id.close_inner_layout);
        // In a Chinese locale the close card is transparent with a 1 dp light stroke on its inner
        // layout; otherwise it gets a solid grey fill and no stroke.
        if (LoopViewPager2.isChineseLocale(requireContext())) {
            closeCardView.setCardBackgroundColor(Color.TRANSPARENT);
            closeInnerLayout.getShapeDrawableBuilder()
                    .setStrokeColor(Color.parseColor("#FBFCFD"))
                    .setStrokeWidth(AppUtils.dpToPx(1f))
                    .intoBackground();
        } else {
            closeCardView.setCardBackgroundColor(Color.parseColor("#969698"));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (loadingView != null) {
            loadingView.pauseAnimation();
            loadingView.cancelAnimation();
        }
        if (closeCardView != null) {
            closeCardView = null;
        }
        if (closeInnerLayout != null) {
            closeInnerLayout = null;
        }
    }

    /**
     * onClose runs before dismiss, so the caller can stop the connection attempt while the dialog
     * is still attached.
     */
    private void onCloseClicked(View v) {
        if (onClose != null) {
            onClose.run();
        }
        dismiss();
    }

    public DeviceConnectDialog setDeviceName(String s) {
        this.deviceName = s;
        return this;
    }

    public DeviceConnectDialog setOnClose(Runnable onClose) {
        this.onClose = onClose;
        return this;
    }
}
