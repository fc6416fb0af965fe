package listener;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

/**
 * Turns the events of the UPnP registry into DeviceSearchListener calls. A device already known
 * (given to setDevices, or added before) is not reported as added a second time.
 */
public class DeviceRegistryListener extends DefaultRegistryListener {

    private final DeviceSearchListener listener;
    private final Set<Device> devices = new HashSet<>();

    public DeviceRegistryListener(DeviceSearchListener listener) {
        this.listener = listener;
    }

    public synchronized void setDevices(Collection<Device> devices) {
        this.devices.clear();
        if (devices != null) {
            this.devices.addAll(devices);
        }
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        synchronized (this) {
            if (!devices.add(device)) {
                return;
            }
        }
        listener.onDeviceAdded(device);
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        synchronized (this) {
            devices.remove(device);
        }
        listener.onDeviceRemoved(device);
    }

    @Override
    public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
        listener.onDeviceUpdated(device);
    }
}
