// Stand-in for the plain stream server of Cling, which jUPnP no longer ships (it serves through
// Jetty or servlets): answers descriptor and SOAP requests to local UPnP devices through NanoHTTPD.
package org.jupnp.android;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

import org.jupnp.model.message.Connection;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpRequest;
import org.jupnp.transport.Router;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.StreamServer;
import org.jupnp.transport.spi.StreamServerConfiguration;
import org.jupnp.transport.spi.UpnpStream;

/**
 * Serves incoming HTTP on the bind address through an embedded NanoHTTPD server that init starts,
 * so init must run before getPort or stop. Each request becomes a jUPnP StreamRequestMessage
 * carrying the method, the URI with its query, the headers and a body read up to the
 * content-length header. That message goes synchronously through a UpnpStream built from the
 * router's protocol factory, and the result is copied back with its status, content type and other
 * headers. A null result answers 404, and any exception answers 500 with the exception text.
 */
public class NanoHttpdStreamServer implements StreamServer<StreamServerConfiguration> {

    private final StreamServerConfiguration configuration;
    private NanoHTTPD server;

    public NanoHttpdStreamServer(int listenPort) {
        configuration = () -> listenPort;
    }

    @Override
    public synchronized void init(InetAddress bindAddress, Router router) throws InitializationException {
        server = new NanoHTTPD(bindAddress.getHostAddress(), configuration.getListenPort()) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    return toResponse(process(session, bindAddress, router));
                } catch (Exception e) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
                }
            }
        };
        try {
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new InitializationException("Could not start the stream server on " + bindAddress, e);
        }
    }

    static StreamResponseMessage process(NanoHTTPD.IHTTPSession session, InetAddress localAddress, Router router) throws IOException {
        String query = session.getQueryParameterString();
        StreamRequestMessage request = new StreamRequestMessage(
                UpnpRequest.Method.getByHttpName(session.getMethod().name()),
                URI.create(session.getUri() + (query != null ? "?" + query : "")));
        request.setConnection(new Connection() {
            @Override
            public boolean isOpen() {
                return true;
            }

            @Override
            public InetAddress getRemoteAddress() {
                try {
                    return InetAddress.getByName(session.getRemoteIpAddress());
                } catch (UnknownHostException e) {
                    return null;
                }
            }

            @Override
            public InetAddress getLocalAddress() {
                return localAddress;
            }
        });
        UpnpHeaders headers = new UpnpHeaders();
        for (Map.Entry<String, String> header : session.getHeaders().entrySet()) {
            headers.add(header.getKey(), header.getValue());
        }
        request.setHeaders(headers);
        String length = session.getHeaders().get("content-length");
        byte[] body = new byte[length != null ? Integer.parseInt(length.trim()) : 0];
        new DataInputStream(session.getInputStream()).readFully(body);
        if (body.length > 0 && request.isContentTypeMissingOrText()) {
            request.setBodyCharacters(body);
        } else if (body.length > 0) {
            request.setBody(UpnpMessage.BodyType.BYTES, body);
        }
        return new UpnpStream(router.getProtocolFactory()) {
            @Override
            public void run() {
            }
        }.process(request);
    }

    static NanoHTTPD.Response toResponse(StreamResponseMessage message) {
        if (message == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "");
        }
        final int code = message.getOperation().getStatusCode();
        final String reason = message.getOperation().getStatusMessage();
        byte[] body = message.hasBody() ? message.getBodyBytes() : new byte[0];
        List<String> contentType = message.getHeaders().get("Content-Type");
        NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(new NanoHTTPD.Response.IStatus() {
            @Override
            public String getDescription() {
                return code + " " + reason;
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        }, contentType != null ? contentType.get(0) : null, new ByteArrayInputStream(body), body.length);
        for (Map.Entry<String, List<String>> header : message.getHeaders().entrySet()) {
            if (!header.getKey().equalsIgnoreCase("Content-Type") && !header.getKey().equalsIgnoreCase("Content-Length")) {
                for (String value : header.getValue()) {
                    response.addHeader(header.getKey(), value);
                }
            }
        }
        return response;
    }

    @Override
    public synchronized int getPort() {
        return server.getListeningPort();
    }

    @Override
    public synchronized void stop() {
        server.stop();
    }

    @Override
    public StreamServerConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public void run() {
        // NanoHTTPD accepts on its own thread, started in init.
    }
}
