/*
 * Both callbacks carry the ActionResponse; a failed seek has result.error set.
 */
package listener;

import response.ActionResponse;

/**
 * Told how CastController.seek went.
 */
public interface SeekListener {

    void onSeekSuccess(ActionResponse actionResponse);

    void onSeekFailed(ActionResponse actionResponse);
}
