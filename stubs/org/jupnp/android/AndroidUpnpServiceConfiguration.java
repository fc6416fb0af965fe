// Stand-in for the Android glue of Cling (AndroidUpnpServiceConfiguration), which jUPnP does not
// ship: jUPnP on one address only, with transports that need no Jetty or servlets.
package org.jupnp.android;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.AbstractStreamClientConfiguration;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    protected final InetAddress bindAddress;

    /** Every socket binds to this address, and multicast goes only over the interface holding it. */
    public AndroidUpnpServiceConfiguration(InetAddress bindAddress) {
        super(0, 0, false);
        this.bindAddress = bindAddress;
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new SingleAddressFactory(streamListenPort, multicastResponsePort, bindAddress);
    }

    @Override
    public StreamClient createStreamClient() {
        return new UrlConnectionStreamClient(new AbstractStreamClientConfiguration(getSyncProtocolExecutorService()) {
        });
    }

    @Override
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
        return new NanoHttpdStreamServer(networkAddressFactory.getStreamListenPort());
    }

    /** The interface discovery of jUPnP skips loopback: this keeps the one given address instead. */
    static class SingleAddressFactory extends NetworkAddressFactoryImpl {

        SingleAddressFactory(int streamListenPort, int multicastResponsePort, InetAddress address) {
            super(streamListenPort, multicastResponsePort);
            networkInterfaces.clear();
            bindAddresses.clear();
            try {
                NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
                if (networkInterface != null) {
                    networkInterfaces.add(networkInterface);
                    bindAddresses.add(address);
                }
            } catch (SocketException e) {
                throw new InitializationException("No interface for " + address, e);
            }
        }

        @Override
        protected boolean requiresNetworkInterface() {
            return false;
        }
    }
}
