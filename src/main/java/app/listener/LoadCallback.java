package app.listener;

/**
 * Told how an ad load ended: the loaded result, or the failure message.
 */
public interface LoadCallback<T> {
    void onSuccess(T result);

    void onError(String message);
}
