/*
 * Shows a confirm dialog with an optional title and message and cancel and OK buttons. The caller
 * sets the text and listener through the chained setters before creation. onViewCreated finds the
 * four text views. onCreate applies the title and message, and onResume wires the two buttons.
 * Cancel only dismisses; OK first notifies the listener, then dismisses.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.gyf.immersionbar.ImmersionBar;

import app.base3.BaseDialog;

import screen.mirroring.screenmirroring.cast.R;

public class PermissionDialog extends BaseDialog {
    public AppCompatTextView titleText;
    public AppCompatTextView messageText;
    public AppCompatTextView cancelText;
    public AppCompatTextView okText;
    public String title;
    public String message;
    public ConfirmListener listener = null;

    @Override
    public int getBaseLayoutId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_permission;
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
        // A null or empty title or message is skipped, so the text from the layout stays. Example:
        // setTitle("") leaves the layout's title showing.
        if (null != title && !title.isEmpty()) {
            titleText.setText(title);
        }
        if (null != message && !message.isEmpty()) {
            messageText.setText(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are reattached on each resume, replacing the previous ones.
        cancelText.setOnClickListener(this::onCancelClicked);
        okText.setOnClickListener(this::onOkClicked);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        cancelText = view.findViewById(R.id.cancel_tv);
        okText = view.findViewById(R.id.ok_tv);
        titleText = view.findViewById(R.id.permission_title_tv);
        messageText = view.findViewById(R.id.permission_message_tv);
    }

    public static PermissionDialog newInstance() {
        return new PermissionDialog();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onOkClicked(View v) {
        // The listener is optional. With none set, OK behaves like cancel.
        if (null != listener) {
            listener.onConfirm();
        }
        dismiss();
    }

    public PermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PermissionDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
