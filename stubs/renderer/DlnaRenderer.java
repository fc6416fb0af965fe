// Stand-in for a DLNA TV on the network (a device, not rebuilt): a jUPnP MediaRenderer:1 with
// AVTransport and RenderingControl that keeps its state, fetches over HTTP the URL it is told to
// play, and answers position, transport state, media info and volume.
package renderer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.UUID;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.avtransport.AVTransportErrorCode;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.model.Channel;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PlayMode;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.util.io.IO;

public class DlnaRenderer {

    private final UpnpService upnpService;
    private String uri = "";
    private String metadata = "";
    private byte[] content = new byte[0];
    private TransportState state = TransportState.NO_MEDIA_PRESENT;
    private long positionMillis;
    private long playingSince;
    private long volume = 50;
    private boolean mute;

    /** Starts a renderer that answers and announces itself on the given address only. */
    @SuppressWarnings("unchecked")
    public DlnaRenderer(InetAddress address, String friendlyName) throws Exception {
        AnnotationLocalServiceBinder binder = new AnnotationLocalServiceBinder();
        // The device offers only AVTransport and RenderingControl. UPnP MediaRenderer:1 also
        // requires a ConnectionManager service, so a control point that looks one up on this
        // device finds none.
        LocalService<AVTransport> avTransport = binder.read(AbstractAVTransportService.class);
        avTransport.setManager(new DefaultServiceManager<AVTransport>(avTransport, null) {
            @Override
            protected AVTransport createServiceInstance() {
                return new AVTransport();
            }
        });
        LocalService<RenderingControl> renderingControl = binder.read(AbstractAudioRenderingControl.class);
        renderingControl.setManager(new DefaultServiceManager<RenderingControl>(renderingControl, null) {
            @Override
            protected RenderingControl createServiceInstance() {
                return new RenderingControl();
            }
        });
        LocalDevice device = new LocalDevice(new DeviceIdentity(new UDN(UUID.randomUUID())),
                new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails(friendlyName, new ManufacturerDetails("Stand-in")),
                new LocalService[]{avTransport, renderingControl});
        upnpService = new UpnpServiceImpl(new AndroidUpnpServiceConfiguration(address));
        upnpService.startup();
        upnpService.getRegistry().addDevice(device);
    }

    /** Says goodbye on the network and closes every socket. */
    public void shutdown() {
        upnpService.shutdown();
    }

    public synchronized String getUri() {
        return uri;
    }

    /** The DIDL-Lite metadata that came with the URL. */
    public synchronized String getMetadata() {
        return metadata;
    }

    /** The bytes fetched from the URL it was told to play. */
    public synchronized byte[] getContent() {
        return content;
    }

    public synchronized TransportState getState() {
        return state;
    }

    public synchronized long getVolume() {
        return volume;
    }

    public synchronized long getPositionMillis() {
        return state == TransportState.PLAYING ? positionMillis + System.currentTimeMillis() - playingSince : positionMillis;
    }

    public class AVTransport extends AbstractAVTransportService {

        @Override
        public void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData)
                throws AVTransportException {
            byte[] fetched;
            try {
                // A real renderer streams the media. This one reads the whole resource into memory
                // before the action answers, and any I/O failure answers error 716 (resource not
                // found) instead.
                HttpURLConnection connection = (HttpURLConnection) new URL(currentURI).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    fetched = IO.readBytes(in);
                }
            } catch (IOException e) {
                throw new AVTransportException(AVTransportErrorCode.RESOURCE_NOT_FOUND, currentURI);
            }
            synchronized (DlnaRenderer.this) {
                uri = currentURI;
                metadata = currentURIMetaData;
                content = fetched;
                state = TransportState.STOPPED;
                positionMillis = 0;
            }
        }

        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes instanceId, String nextURI, String nextURIMetaData)
                throws AVTransportException {
            // Optional transport actions are not offered: next URI, record, next, previous, play
            // mode and record quality. Each answers that the optional action is not implemented.
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId) {
            synchronized (DlnaRenderer.this) {
                return new MediaInfo(uri, metadata);
            }
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId) {
            return new TransportInfo(getState());
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId) {
            String time = ModelUtil.toTimeString(getPositionMillis() / 1000);
            // Track duration is reported as NOT_IMPLEMENTED, and the absolute time always equals
            // the relative time.
            return new PositionInfo(1, "NOT_IMPLEMENTED", getUri(), time, time);
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes instanceId) {
            return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId) {
            return new TransportSettings(PlayMode.NORMAL);
        }

        @Override
        public void stop(UnsignedIntegerFourBytes instanceId) {
            synchronized (DlnaRenderer.this) {
                if (state != TransportState.NO_MEDIA_PRESENT) {
                    state = TransportState.STOPPED;
                }
                positionMillis = 0;
            }
        }

        @Override
        public void play(UnsignedIntegerFourBytes instanceId, String speed) throws AVTransportException {
            synchronized (DlnaRenderer.this) {
                if (state == TransportState.NO_MEDIA_PRESENT) {
                    throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "No media");
                }
                if (state != TransportState.PLAYING) {
                    playingSince = System.currentTimeMillis();
                    state = TransportState.PLAYING;
                }
            }
        }

        @Override
        public void pause(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            synchronized (DlnaRenderer.this) {
                if (state != TransportState.PLAYING) {
                    throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "Not playing");
                }
                positionMillis = getPositionMillis();
                state = TransportState.PAUSED_PLAYBACK;
            }
        }

        @Override
        public void record(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void seek(UnsignedIntegerFourBytes instanceId, String unit, String target) throws AVTransportException {
            synchronized (DlnaRenderer.this) {
                if (state == TransportState.NO_MEDIA_PRESENT) {
                    throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "No media");
                }
                // The unit argument is ignored, and the target is always read as a time string.
                // This differs from UPnP, which also defines track-number and other seek units.
                positionMillis = ModelUtil.fromTimeString(target) * 1000;
                playingSince = System.currentTimeMillis();
            }
        }

        @Override
        public void next(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void previous(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void setPlayMode(UnsignedIntegerFourBytes instanceId, String newPlayMode) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes instanceId, String newRecordQualityMode)
                throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION);
        }

        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes instanceId) {
            switch (getState()) {
                case PLAYING:
                    return new TransportAction[]{TransportAction.Stop, TransportAction.Pause, TransportAction.Seek};
                case NO_MEDIA_PRESENT:
                    return new TransportAction[0];
                default:
                    return new TransportAction[]{TransportAction.Play, TransportAction.Stop, TransportAction.Seek};
            }
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{getDefaultInstanceID()};
        }
    }

    public class RenderingControl extends AbstractAudioRenderingControl {

        @Override
        public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) {
            synchronized (DlnaRenderer.this) {
                return mute;
            }
        }

        @Override
        public void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute) {
            synchronized (DlnaRenderer.this) {
                mute = desiredMute;
            }
        }

        @Override
        public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) {
            return new UnsignedIntegerTwoBytes(DlnaRenderer.this.getVolume());
        }

        @Override
        public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume) {
            synchronized (DlnaRenderer.this) {
                // Any 16-bit value is stored as the volume, with no device range check.
                volume = desiredVolume.getValue();
            }
        }

        @Override
        protected Channel[] getCurrentChannels() {
            return new Channel[]{Channel.Master};
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{getDefaultInstanceID()};
        }
    }
}
