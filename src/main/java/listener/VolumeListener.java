package listener;

import response.VolumeResponse;

/**
 * Told how CastController.setVolume went: the volume asked for on success, a null result on
 * failure.
 */
public interface VolumeListener {

    void onVolumeSet(VolumeResponse volumeResponse);
}
