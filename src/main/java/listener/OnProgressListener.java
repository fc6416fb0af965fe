package listener;

/**
 * Told a playing video's position and its duration, in milliseconds, while it plays.
 */
public interface OnProgressListener {
    void onProgress(long position, long duration);
}
