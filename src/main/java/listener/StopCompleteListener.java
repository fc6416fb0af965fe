/*
 * The ActionResponse passed to either callback holds any error the renderer returned.
 */
package listener;

import response.ActionResponse;

/**
 * Told how CastController.stop went.
 */
public interface StopCompleteListener {

    void onStopSuccess(ActionResponse actionResponse);

    void onStopFailed(ActionResponse actionResponse);
}
