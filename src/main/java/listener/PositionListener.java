package listener;

import response.PositionResponse;

/**
 * Given the playing position by CastController.getPosition.
 */
public interface PositionListener {

    void onPositionChanged(PositionResponse positionResponse);

    void onPositionFailed(PositionResponse positionResponse);
}
