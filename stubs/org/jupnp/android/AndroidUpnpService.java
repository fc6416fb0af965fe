// Stand-in for the Android glue of Cling (AndroidUpnpService), which jUPnP does not ship: what the
// bound UPnP service hands its clients.
package org.jupnp.android;

import org.jupnp.UpnpService;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

public interface AndroidUpnpService {

    UpnpService get();

    Registry getRegistry();

    ControlPoint getControlPoint();
}
