/*
 * Keeps one process-wide manager that binds an Android UPnP service, runs device searches and
 * passes device events on to registered search listeners. init must run first, because it sets the
 * application and creates the listener list. bindUpnpService then connects, and
 * UpnpServiceConnection registers a DeviceRegistryListener built with this manager on the service
 * registry and builds the cast controller. search clears remote devices, sends a search and arms a
 * timer whose RefreshTask reports the search finished unless a matching device event cancels it
 * first. search, the device callbacks and RefreshTask change timer state while holding the
 * manager's own monitor, and the listener list is guarded by lock. launchLocalLink separately
 * starts a local HTTP server for a file's directory on a new thread.
 */
package cast;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenvaro.cling_cast.service.ClingUpnpService;

import control.CastController;
import control.UpnpCastController;

import dlna.DidlUtils;
import dlna.NetworkUtils;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import listener.DeviceSearchListener;
import listener.DeviceRegistryListener;

import org.jupnp.UpnpService;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.message.header.STAllHeader;
import org.jupnp.model.message.header.UDADeviceTypeHeader;
import org.jupnp.model.meta.Device;
import org.jupnp.model.types.DeviceType;
import org.jupnp.registry.Registry;
import org.jupnp.registry.RegistryListener;

import dlna.LocalHttpServer;

/**
 * The CastManager class binds the UPnP service, searches for devices,
 * forwards device events to its listeners and starts the local link server.
 */
public class CastManager implements DeviceSearchListener {

    /**
     * Receives the outcome of launchLocalLink on the worker thread: the link is the URL built by
     * DidlUtils for the local server, and msg is a fixed failure text.
     */
    public interface LaunchCallback {
        void onLaunchSucceeded(String link);

        void onLaunchFailed(String msg);
    }

    /**
     * Lazily created shared instance; getInstance is the only place that assigns it.
     */
    public static CastManager instance;
    public Application application;
    public DeviceRegistryListener eventHandler;
    public AndroidUpnpService serviceBinder;
    public UpnpServiceConnection serviceConnection;
    public ControlPoint controlPoint;
    public CastController controller;
    /**
     * Port returned by LocalHttpServer.start; it stays 0 until a local link has been launched.
     */
    public int localPort;
    /**
     * Timer and task for the pending search timeout; both are non-null only from search until a
     * device event cancels them or RefreshTask clears them.
     */
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Type set by the last search; null means every device matches.
     */
    public DeviceType deviceFilter;

    public List<DeviceSearchListener> listeners;
    /**
     * Zero-length array used only as a monitor for the listener list.
     */
    public final byte[] lock = new byte[0];

    /**
     * Synchronized so that concurrent first calls all get the same instance.
     */
    public static synchronized CastManager getInstance() {
        if (instance == null) {
            instance = new CastManager();
        }
        return instance;
    }

    /**
     * Must run before addListener, since a listener is only stored once the list exists, and
     * before bindUpnpService, which needs the application.
     */
    public void init(Application application) {
        this.application = application;
        serviceConnection = new UpnpServiceConnection();
        eventHandler = new DeviceRegistryListener(this);
        listeners = new ArrayList<>();
    }

    public void bindUpnpService() {
        if (serviceConnection == null) {
            serviceConnection = new UpnpServiceConnection();
        }
        Intent serviceIntent = new Intent(application, ClingUpnpService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the registry work happens
        // later in onServiceConnected.
        application.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void addListener(DeviceSearchListener listener) {
        if (listener == null) {
            return;
        }
        // A new listener is first replayed every matching device already in the registry, so it
        // need not wait for the next search. This replay is skipped before the service connects.
        // The registry is resumed here because removeListener pauses it.
        if (serviceBinder != null) {
            if (serviceBinder.getRegistry().isPaused()) {
                serviceBinder.getRegistry().resume();
            }
            Collection<Device> devices;
            if (deviceFilter == null) {
                devices = serviceBinder.getRegistry().getDevices();
            } else {
                devices = serviceBinder.getRegistry().getDevices(deviceFilter);
            }
            if (devices != null && devices.size() > 0) {
                for (Device device : devices) {
                    listener.onDeviceAdded(device);
                }
            }
        }

        synchronized (lock) {
            if (null != listeners && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(DeviceSearchListener listener) {
        synchronized (lock) {
            if (listeners != null) {
                listeners.remove(listener);
            }
            if (serviceBinder != null) {
                // The registry is paused on every removal, even when other listeners remain; the
                // next addListener resumes it.
                serviceBinder.getRegistry().pause();
            }
        }
    }

    /**
     * Unregisters the event handler, drops the binder, handler and listener list and cancels a
     * pending search timeout; init or a new connection is needed before listeners can be kept
     * again.
     */
    public final void release() {
        if (serviceBinder != null) {
            // Detaching the handler stops registry events from reaching this manager.
            serviceBinder.getRegistry().removeListener(eventHandler);
            serviceBinder = null;
        }
        if (eventHandler != null) {
            eventHandler = null;
        }
        if (listeners != null) {
            listeners = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    public void shutdownCore() {
        // Stops only the local HTTP server; the service binding and listeners stay in place.
        LocalHttpServer.stop();
    }

    @Override
    public synchronized void onDeviceRemoved(Device<?, ?, ?> d) {
        // Any device event ends the pending search timeout.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            if (timerTask != null) {
                timerTask = null;
            }
        }

        // Only the notification is filtered; the timeout above is cancelled even for a device of
        // another type.
        if (matchesFilter(d)) {
            synchronized (lock) {
                for (DeviceSearchListener listener : listeners) {
                    listener.onDeviceRemoved(d);
                }
            }
        }
    }

    @Override
    public synchronized void onDeviceAdded(Device<?, ?, ?> d) {
        // Only a matching device cancels the timeout, so a filtered search keeps waiting through
        // events for other device types.
        if (matchesFilter(d)) {

            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
                if (timerTask != null) {
                    timerTask = null;
                }
            }

            synchronized (lock) {
                for (DeviceSearchListener listener : listeners) {
                    listener.onDeviceAdded(d);
                }
            }
        }
    }

    @Override
    public synchronized void onDeviceUpdated(Device<?, ?, ?> d) {
        if (matchesFilter(d)) {

            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
                if (timerTask != null) {
                    timerTask = null;
                }
            }

            synchronized (lock) {
                for (DeviceSearchListener listener : listeners) {
                    listener.onDeviceUpdated(d);
                }
            }
        }
    }

    @Override
    public void onSearchFinished() {
        synchronized (lock) {
            for (DeviceSearchListener listener : listeners) {
                listener.onSearchFinished();
            }
        }
    }

    public CastController getController() {
        return controller;
    }

    public int getLocalPort() {
        return localPort;
    }

    public void launchLocalLink(String localLink, LaunchCallback launchCallback) {
        // The server is started on a new thread, so this returns at once. If creating the pipe
        // throws, the exception is only printed and the callback is never called.
        try {
            PipedOutputStream pipedOutputStream = new PipedOutputStream();
            PipedInputStream pipedInputStream = new PipedInputStream(pipedOutputStream);
            System.setIn(pipedInputStream);
            new Thread(() -> startLocalLinkService(localLink, launchCallback)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocalLinkService(final String localLink, LaunchCallback launchCallback) {
        String localIpAddress = NetworkUtils.getLocalIpAddress(application);
        // The served directory is everything before the last slash, e.g. "/sdcard/Movies/a.mp4"
        // gives "/sdcard/Movies". A link with no slash makes lastIndexOf return -1, and substring
        // throws.
        String directory = localLink.substring(0, localLink.lastIndexOf("/"));
        String[] clingLinkArgs = {"--host", localIpAddress, "--dir", directory};
        localPort = LocalHttpServer.start(clingLinkArgs);
        if (launchCallback != null) {
            String contentUri = DidlUtils.toLocalServerUrl(application, localLink);
            // Success depends only on DidlUtils producing a URL, not on the returned port.
            if (contentUri != null) {
                launchCallback.onLaunchSucceeded(contentUri);
            } else {
                launchCallback.onLaunchFailed("Launch failed! Please try again!");
            }
        }
        Log.d("Marlow", "initLocalLinkService success,localIpAddress : " + localIpAddress + ", port : " + localPort);
    }

    /**
     * Any earlier timeout is cancelled first, so at most one search timer is pending. Without a
     * bound service nothing is sent and no timer is armed, but the filter is still stored.
     */
    public synchronized void search(DeviceType deviceFilter, int seconds) {
        this.deviceFilter = deviceFilter;

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            if (timerTask != null) {
                timerTask = null;
            }
        }

        if (serviceBinder != null) {
            UpnpService upnpService = serviceBinder.get();
            // Clearing remote devices makes devices that answer again be reported as added.
            upnpService.getRegistry().removeAllRemoteDevices();
            // With no filter an ssdp:all search goes out; otherwise the search targets the given
            // device type.
            upnpService.getControlPoint().search(deviceFilter == null ? new STAllHeader() : new UDADeviceTypeHeader(deviceFilter), seconds);

            if (timer == null) {
                timer = new Timer();
                if (timerTask == null) {
                    timerTask = new RefreshTask();
                }
                // The timeout is scheduled in milliseconds, e.g. seconds = 5 schedules RefreshTask
                // after 5000 ms.
                timer.schedule(timerTask, 1000L * seconds);
            }
        }
    }

    public final boolean matchesFilter(Device<?, ?, ?> d) {
        // A null filter accepts every device; otherwise the device's type must equal the filter.
        return deviceFilter == null || deviceFilter.equals(d.getType());
    }

    public class UpnpServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder returned by the service is assumed to implement AndroidUpnpService.
            AndroidUpnpService binder = (AndroidUpnpService) service;
            // Reconnecting with the same binder skips handler registration, but control point and
            // controller are rebuilt every time.
            if (serviceBinder != binder) {
                serviceBinder = binder;
                // After release the handler and listener list are made again, as init makes them.
                if (eventHandler == null) {
                    eventHandler = new DeviceRegistryListener(CastManager.this);
                    listeners = new ArrayList<>();
                }
                Registry registry = binder.getRegistry();
                Collection<RegistryListener> handlers = registry.getListeners();
                // The check keeps the same handler from being registered twice on the registry.
                if (handlers == null || !handlers.contains(eventHandler)) {
                    registry.addListener(eventHandler);
                }
                // Seeds the handler with the devices the registry already holds.
                eventHandler.setDevices(binder.getRegistry().getDevices());
            }

            controlPoint = serviceBinder.getControlPoint();
            controller = new UpnpCastController(controlPoint);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // On disconnect the controller and control point are dropped, listeners are released
            // and the local server stops.
            if (controller != null) {
                controller = null;
            }
            if (controlPoint != null) {
                controlPoint = null;
            }

            release();
            LocalHttpServer.stop();
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // Only releases; controller, control point and local server stay as they are.
            release();
        }
    }

    // Runs when a search times out without a matching device event.
    public class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // Listeners hear the search finished before the timer is torn down; a newer search's
            // timer and task are left to it.
            onSearchFinished();
            synchronized (CastManager.this) {
                if (timerTask != this) {
                    return;
                }
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask = null;
                }
            }
        }
    }
}
