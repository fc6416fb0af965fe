package listener;

import response.ActionResponse;

/**
 * Told how CastController.playMedia went: the renderer took the media, or it did not.
 */
public interface PlayMediaListener {

    void onPlayCompleted(ActionResponse actionResponse);

    void onNextFailed(ActionResponse actionResponse);
}
