/*
 * Each callback receives the renderer's ActionResponse, whose result.error marks a failure.
 */
package listener;

import response.ActionResponse;

/**
 * Told how CastController.pause went.
 */
public interface PauseListener {

    void onPauseSuccess(ActionResponse actionResponse);

    void onPauseFailed(ActionResponse actionResponse);
}
