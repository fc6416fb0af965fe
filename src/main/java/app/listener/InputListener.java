package app.listener;

/**
 * Asked whether an input dialog's text is acceptable, and told the text once it is confirmed.
 */
public interface InputListener {
    void onConfirm(String input);

    boolean isValid(String input);
}
