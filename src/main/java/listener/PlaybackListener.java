package listener;

import response.ActionResponse;

/**
 * Told how CastController.play went: the play pair when the renderer was not paused, the resume
 * pair when play took it out of a pause.
 */
public interface PlaybackListener {

    void onPlaySuccess(ActionResponse actionResponse);

    void onPlayFailed(ActionResponse actionResponse);

    void onResumeSuccess(ActionResponse actionResponse);

    void onResumeFailed(ActionResponse actionResponse);
}
