package app.listener;

/**
 * Told that a confirm dialog was confirmed; a dialog with a checkbox reports its state instead.
 */
public interface ConfirmListener {
    void onConfirm();

    void onConfirmChecked(boolean checked);
}
