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

import ff.b0_2;
import ff.u_2;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kf.l_2;

import listener.DeviceListener;
import listener.DeviceRegistryListener;

import of.h_2;

import dlna.LocalHttpServer;

/**
 * The CastManager class binds the UPnP service, searches for devices,
 * forwards device events to its listeners and starts the local link server.
 */
public class CastManager implements DeviceListener {

    public interface LaunchCallback {
        void onLaunchSucceeded(String link);

        void onLaunchFailed(String msg);
    }

    public static CastManager instance;
    public Application application;
    public DeviceRegistryListener eventHandler;
    public ue.c_2 serviceBinder;
    public UpnpServiceConnection serviceConnection;
    public xe.b_2 registry;
    public CastController controller;
    public int localPort;
    public Timer timer;
    public TimerTask timerTask;
    public l_2 deviceFilter;

    public List<DeviceListener> listeners;
    /**
     * Only used as the monitor guarding the listener list.
     */
    public final byte[] lock = new byte[0];

    public static synchronized CastManager getInstance() {
        if (instance == null) {
            instance = new CastManager();
        }
        return instance;
    }

    /**
     * Must run before binding or adding listeners; the listener list is null until then.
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
        application.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void addListener(DeviceListener listener) {
        if (listener == null) {
            return;
        }
        // A new listener first receives the devices already known, filtered when a filter is set,
        // before it is registered.
        if (serviceBinder != null) {
            if (serviceBinder.d().w()) {
                serviceBinder.d().j();
            }
            Collection<gf.c_2> devices;
            if (deviceFilter == null) {
                devices = serviceBinder.d().l();
            } else {
                devices = serviceBinder.d().q(deviceFilter);
            }
            if (devices != null && devices.size() > 0) {
                for (gf.c_2 device : devices) {
                    listener.onDeviceAdded(device);
                }
            }
        }

        // After release the list is null, so the listener is not kept; a duplicate is ignored.
        synchronized (lock) {
            if (null != listeners && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(DeviceListener listener) {
        synchronized (lock) {
            if (listeners != null) {
                listeners.remove(listener);
            }
            if (serviceBinder != null) {
                serviceBinder.d().a();
            }
        }
    }

    /**
     * Unregisters the event handler and drops the binder, handler and listener list; init is
     * needed before listeners can be kept again.
     */
    public final void release() {
        if (serviceBinder != null) {
            serviceBinder.d().y(eventHandler);
            serviceBinder = null;
        }
        if (eventHandler != null) {
            eventHandler = null;
        }
        if (listeners != null) {
            listeners = null;
        }
    }

    public void shutdown() {
        LocalHttpServer.stop();
    }

    @Override
    public void onDeviceRemoved(gf.c_2<?, ?, ?> d) {
        // Any device event ends the pending search timeout.
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped and search builds a fresh
            // one.
            timer.cancel();
            timer.purge();
            timer = null;
            if (timerTask != null) {
                timerTask = null;
            }
        }

        if (matchesFilter(d)) {
            synchronized (lock) {
                // Delivery holds the lock, so adding or removing listeners waits until it ends.
                for (DeviceListener listener : listeners) {
                    listener.onDeviceRemoved(d);
                }
            }
        }
    }

    @Override
    public void onDeviceAdded(gf.c_2<?, ?, ?> d) {
        // Only a matching device cancels the search timeout; other events leave it running.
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
                for (DeviceListener listener : listeners) {
                    listener.onDeviceAdded(d);
                }
            }
        }
    }

    @Override
    public void onDeviceUpdated(gf.c_2<?, ?, ?> d) {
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
                for (DeviceListener listener : listeners) {
                    listener.onDeviceUpdated(d);
                }
            }
        }
    }

    @Override
    public void onSearchFinished() {
        // Also reached from RefreshTask on the timer thread.
        synchronized (lock) {
            for (DeviceListener listener : listeners) {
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

    /**
     * Replaces System.in for the whole process; the server starts on a new thread, which also
     * calls the callback. If the pipe cannot be made, the error is only printed and the callback
     * never runs.
     */
    public void launchLocalLink(String localLink, LaunchCallback launchCallback) {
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
        // Directory is the part before the last slash, so "/sdcard/Music/a.mp3" gives
        // "/sdcard/Music"; a link with no slash makes substring throw.
        String directory = localLink.substring(0, localLink.lastIndexOf("/"));
        String[] clingLinkArgs = {"--host", localIpAddress, "--dir", directory};
        // Written on the background thread; getLocalPort returns it.
        localPort = LocalHttpServer.start(clingLinkArgs);
        if (launchCallback != null) {
            String contentUri = DidlUtils.toLocalServerUrl(application, localLink);
            if (contentUri != null) {
                launchCallback.onLaunchSucceeded(contentUri);
            } else {
                launchCallback.onLaunchFailed("Launch failed! Please try again!");
            }
        }
        Log.d("Marlow", "initLocalLinkService success,localIpAddress : " + localIpAddress + ", port : " + localPort);
    }

    /**
     * The filter stays in force for later device events; with no binder only the filter is stored
     * and no timeout starts.
     */
    public void search(l_2 deviceFilter, int seconds) {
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
            te.b_2 clingUpnpService = serviceBinder.get();
            clingUpnpService.d().C();
            clingUpnpService.c().b(deviceFilter == null ? new u_2() : new b0_2(deviceFilter), seconds);

            // A TimerTask cannot be scheduled twice, so a new task is made for each search; 5
            // seconds gives a 5000 ms timeout.
            if (timer == null) {
                timer = new Timer();
                if (timerTask == null) {
                    timerTask = new RefreshTask();
                }
                timer.schedule(timerTask, 1000L * seconds);
            }
        }
    }

    public final boolean matchesFilter(gf.c_2<?, ?, ?> d) {
        // A null filter matches every device.
        return deviceFilter == null || deviceFilter.equals(d.u());
    }

    public class UpnpServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ue.c_2 binder = (ue.c_2) service;
            // Reconnecting with the same binder skips handler registration, but registry and
            // controller are rebuilt every time.
            if (serviceBinder != binder) {
                serviceBinder = binder;
                of.d_2 upnpService = binder.d();
                Collection<h_2> handlers = upnpService.b();
                // Avoids registering the event handler twice.
                if (handlers == null || !handlers.contains(eventHandler)) {
                    upnpService.i(eventHandler);
                }
                // Seeds the handler with the devices already known.
                eventHandler.setDevices(binder.d().l());
            }

            registry = serviceBinder.c();
            controller = new UpnpCastController(registry);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (controller != null) {
                controller = null;
            }
            if (registry != null) {
                registry = null;
            }

            // Disconnect also stops the local server.
            release();
            LocalHttpServer.stop();
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // Only releases; controller, registry and local server stay as they are.
            release();
        }
    }

    // Runs when a search times out without a matching device event.
    public class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // Listeners hear the search finished before the timer is torn down.
            onSearchFinished();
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
