package listener;

import response.TransportInfoResponse;

/**
 * Given the transport state by CastController.getTransportInfo.
 */
public interface TransportListener {

    void onTransportStateChanged(TransportInfoResponse transportInfoResponse);

    void onTransportInfoFailed(TransportInfoResponse transportInfoResponse);
}
