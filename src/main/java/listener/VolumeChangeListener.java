package listener;

import response.VolumeResponse;

/**
 * Given the renderer's volume by CastController.getVolume.
 */
public interface VolumeChangeListener {

    void onVolumeChanged(VolumeResponse volumeResponse);
}
