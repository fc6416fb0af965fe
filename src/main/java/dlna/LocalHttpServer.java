package dlna;

import android.app.Application;

import java.io.File;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.SimpleWebServer;

/**
 * The local media server: a NanoHTTPD SimpleWebServer over one folder, so a renderer can fetch a
 * file of this device by URL. One runs at a time.
 */
public class LocalHttpServer {

    private static SimpleWebServer server;

    /**
     * Takes SimpleWebServer's command line ("--host ip --dir folder"), stops the server already
     * running, serves the folder on a free port of that address and returns the port (-1 when it
     * could not start).
     */
    public static synchronized int start(String[] args) {
        String host = null;
        String dir = ".";
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--host".equals(args[i])) {
                host = args[i + 1];
            } else if ("--dir".equals(args[i])) {
                dir = args[i + 1];
            }
        }
        stop();
        SimpleWebServer webServer = new SimpleWebServer(host, 0, new File(dir), true);
        try {
            webServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            return -1;
        }
        server = webServer;
        return server.getListeningPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * "http://ip:port" of the running server, the ip being this device's Wi-Fi address; null when
     * no server runs.
     */
    public static synchronized String getServerAddress(Application application) {
        if (server == null) {
            return null;
        }
        return "http://" + NetworkUtils.getLocalIpAddress(application) + ":" + server.getListeningPort();
    }

    /** A path of a file on this device, as opposed to a URL a renderer can fetch by itself. */
    public static boolean isLocalMediaUrl(String url) {
        return url.startsWith("/");
    }
}
