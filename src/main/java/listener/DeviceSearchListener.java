package listener;

import org.jupnp.model.meta.Device;

/**
 * Told of the devices a search finds, loses and sees again, and of a search that ran out of time.
 */
public interface DeviceSearchListener {

    void onDeviceAdded(Device<?, ?, ?> device);

    void onDeviceRemoved(Device<?, ?, ?> device);

    void onDeviceUpdated(Device<?, ?, ?> device);

    void onSearchFinished();
}
