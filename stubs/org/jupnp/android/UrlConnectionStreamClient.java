// Stand-in for the plain java.net transport of Cling (its HttpURLConnection StreamClient), which
// jUPnP no longer ships: requests to UPnP devices (descriptors, SOAP actions) over HttpURLConnection.
package org.jupnp.android;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.transport.spi.AbstractStreamClient;
import org.jupnp.transport.spi.StreamClientConfiguration;
import org.jupnp.util.io.IO;

/**
 * Sends jUPnP stream requests over HttpURLConnection. createRequest opens the connection with the
 * message's method, timeouts from the configuration, no redirects and the message headers, adding
 * a user agent when the message has none, and returns null on an I/O failure. The callable from
 * createCallable writes any body in fixed-length mode, then reads status, headers and body (the
 * error stream from status 400 on) into a StreamResponseMessage. abort disconnects; stop does
 * nothing.
 */
public class UrlConnectionStreamClient extends AbstractStreamClient<StreamClientConfiguration, HttpURLConnection> {

    private final StreamClientConfiguration configuration;

    public UrlConnectionStreamClient(StreamClientConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public StreamClientConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    protected HttpURLConnection createRequest(StreamRequestMessage requestMessage) {
        try {
            HttpURLConnection connection = (HttpURLConnection) requestMessage.getUri().toURL().openConnection();
            // HttpURLConnection knows GET and POST; SUBSCRIBE and NOTIFY fail here and the request is dropped.
            connection.setRequestMethod(requestMessage.getOperation().getHttpMethodName());
            connection.setConnectTimeout(configuration.getTimeoutSeconds() * 1000);
            connection.setReadTimeout(configuration.getTimeoutSeconds() * 1000);
            connection.setInstanceFollowRedirects(false);
            UpnpHeaders headers = requestMessage.getHeaders();
            if (!headers.containsKey(UpnpHeader.Type.USER_AGENT)) {
                connection.setRequestProperty(UpnpHeader.Type.USER_AGENT.getHttpName(),
                        configuration.getUserAgentValue(requestMessage.getUdaMajorVersion(), requestMessage.getUdaMinorVersion()));
            }
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            return connection;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected Callable<StreamResponseMessage> createCallable(final StreamRequestMessage requestMessage, final HttpURLConnection connection) {
        return () -> {
            if (requestMessage.hasBody()) {
                byte[] body = requestMessage.getBodyBytes();
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            StreamResponseMessage response = new StreamResponseMessage(new UpnpResponse(code, connection.getResponseMessage()));
            UpnpHeaders headers = new UpnpHeaders();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line comes under a null key.
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            response.setHeaders(headers);
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = in != null ? IO.readBytes(in) : new byte[0];
            if (body.length > 0 && response.isContentTypeMissingOrText()) {
                response.setBodyCharacters(body);
            } else if (body.length > 0) {
                response.setBody(UpnpMessage.BodyType.BYTES, body);
            }
            return response;
        };
    }

    @Override
    protected void abort(HttpURLConnection connection) {
        connection.disconnect();
    }

    @Override
    protected boolean logExecutionException(Throwable t) {
        return false;
    }

    @Override
    public void stop() {
    }
}
