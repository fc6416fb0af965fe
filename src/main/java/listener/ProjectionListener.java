package listener;

import event.ProjectionEvent;

/**
 * Told that the projection to the renderer ended, or that ending it failed.
 */
public interface ProjectionListener {

    void onDisconnected(ProjectionEvent projectionEvent);

    void onError(ProjectionEvent projectionEvent);
}
