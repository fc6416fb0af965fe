/*
 * Process-wide Observable that passes posted string messages to its observers, created lazily
 * through double-checked locking.
 */
package cast;

import java.util.Observable;

/**
 * Notifies observers of posted messages.
 */

public class StatusNotifier extends Observable {

    public static StatusNotifier instance;

    public static StatusNotifier getInstance() {
        if (null == instance) {
            synchronized (StatusNotifier.class) {
                if (null == instance) {
                    instance = new StatusNotifier();
                }
            }
        }
        return instance;
    }

    public void postMessage(String message) {
        // notifyObservers delivers nothing unless setChanged is called first.
        setChanged();
        notifyObservers(message);
    }

}
