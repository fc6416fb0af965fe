package control;

import listener.PlayMediaListener;
import listener.PauseListener;
import listener.PlaybackListener;
import listener.PositionListener;
import listener.ProjectionListener;
import listener.StopCompleteListener;
import listener.SeekListener;
import listener.TransportListener;
import listener.VolumeChangeListener;
import listener.VolumeListener;

import org.jupnp.model.meta.Device;

/**
 * Drives one DLNA renderer. Every call returns at once; its listener hears the outcome later on a
 * UPnP worker thread, and a renderer that cannot be reached (or none set) reports a failure.
 */
public interface CastController {

    /** The renderer the calls go to: a device found by CastManager.search, or null for none. */
    void setDevice(Device<?, ?, ?> device);

    /**
     * Hands the renderer a URL with DIDL-Lite metadata for the cast type (1 image, 2 video,
     * 3 audio); duration is the media's length in ms for the metadata, null when not known. The
     * listener hears onPlayCompleted once the renderer has taken the media (play starts it).
     */
    void playMedia(int castType, String url, String title, Long duration, PlayMediaListener listener);

    /** Starts or resumes playing; the listener may be null. */
    void play(PlaybackListener listener);

    void pause(PauseListener listener);

    void stop(StopCompleteListener listener);

    /** Moves to a position in ms from the start. */
    void seek(int position, SeekListener listener);

    /** Sets the volume, 0 to 100. */
    void setVolume(int volume, VolumeListener listener);

    /** Reads the volume; the listener is not called when the renderer does not answer. */
    void getVolume(VolumeChangeListener listener);

    void getPosition(PositionListener listener);

    void getTransportInfo(TransportListener listener);

    /**
     * Stops the renderer and lets it go; the listener (kept as the projection listener) hears
     * onDisconnected, or onError when the renderer did not stop.
     */
    void stopProjection(ProjectionListener listener);

    void setProjectionListener(ProjectionListener listener);
}
