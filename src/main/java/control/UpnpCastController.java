/*
 * Turns each CastController call into a jUPnP action callback that the shared ControlPoint runs
 * against the current device's AVTransport or RenderingControl service, looked up when the call is
 * made. Each action's success and failure callbacks are mapped onto the matching listener methods.
 * A failure's ActionResponse carries an error code taken from the action failure, else the HTTP
 * status, else ACTION_FAILED. The paused flag, shared across calls, lets play tell a resume from a
 * fresh start; setDevice and successful playMedia, play and stop calls clear it. stopProjection
 * chains a stop, then drops the device and reports to the projection listener.
 */
package control;

import dlna.DidlUtils;

import event.ProjectionEvent;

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

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionException;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.support.avtransport.callback.GetPositionInfo;
import org.jupnp.support.avtransport.callback.GetTransportInfo;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.renderingcontrol.callback.GetVolume;
import org.jupnp.support.renderingcontrol.callback.SetVolume;

import response.ActionResponse;
import response.PositionResponse;
import response.TransportInfoResponse;
import response.VolumeResponse;

/**
 * CastController over the AVTransport and RenderingControl services of a UPnP MediaRenderer.
 */
public class UpnpCastController implements CastController {

    /**
     * Service types are looked up on the device at every call rather than cached, so setDevice
     * takes effect on the next call.
     */
    private static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");
    private static final UDAServiceType RENDERING_CONTROL = new UDAServiceType("RenderingControl");

    private final ControlPoint controlPoint;
    /**
     * Written by setDevice and by stopProjection's stop callback and read at the start of every
     * call; volatile so each thread sees the latest value.
     */
    private volatile Device<?, ?, ?> device;
    /**
     * Read inside stop callbacks, so a listener set after stopProjection but before its stop
     * completes gets the outcome.
     */
    private volatile ProjectionListener projectionListener;
    // Set by a pause that went through, so the next play reports a resume.
    private volatile boolean paused;

    /**
     * The control point runs every action and calls back the anonymous callbacks below.
     */
    public UpnpCastController(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public void setDevice(Device<?, ?, ?> device) {
        this.device = device;
        // A new renderer starts unpaused, so its first play reports onPlaySuccess, not a resume.
        paused = false;
    }

    @Override
    public void playMedia(int castType, String url, String title, Long duration, PlayMediaListener listener) {
        Service<?, ?> service = service(AV_TRANSPORT);
        // With no device, or a device without AVTransport, the failure is reported at once on the
        // caller's thread, not later.
        if (service == null) {
            listener.onNextFailed(noRenderer());
            return;
        }
        // Builds the DIDL-Lite item with id "1" for the given cast type, URL and title.
        String metadata = DidlUtils.createItemXml(castType, "1", url, title, null);
        // createItemXml writes no duration: the length goes on the res element it wrote.
        if (metadata != null && duration != null) {
            // Inserts the attribute right after the tag name, for example "<res protocolInfo=..."
            // becomes "<res duration="..." protocolInfo=..."; every "<res " in the metadata gets
            // it, and durations beyond Int range are cut by intValue.
            metadata = metadata.replace("<res ", "<res duration=\"" + DidlUtils.formatDuration(duration.intValue()) + "\" ");
        }
        controlPoint.execute(new SetAVTransportURI(service, url, metadata) {
            @Override
            public void success(ActionInvocation invocation) {
                // Newly set media is not paused, so the following play is reported as a fresh
                // start.
                paused = false;
                // Success here only means the renderer took the URI; playback still needs play.
                listener.onPlayCompleted(succeeded());
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                listener.onNextFailed(failed(invocation, operation, defaultMsg));
            }
        });
    }

    @Override
    public void play(PlaybackListener listener) {
        Service<?, ?> service = service(AV_TRANSPORT);
        if (service == null) {
            if (listener != null) {
                listener.onPlayFailed(noRenderer());
            }
            return;
        }
        // Captured before the action is sent, so a pause finishing while play is in flight cannot
        // change which callback fires.
        final boolean resuming = paused;
        controlPoint.execute(new Play(service) {
            @Override
            public void success(ActionInvocation invocation) {
                // Any successful play clears the flag, whether it was a resume or not.
                paused = false;
                if (listener == null) {
                    return;
                }
                if (resuming) {
                    listener.onResumeSuccess(succeeded());
                } else {
                    listener.onPlaySuccess(succeeded());
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener == null) {
                    return;
                }
                if (resuming) {
                    listener.onResumeFailed(failed(invocation, operation, defaultMsg));
                } else {
                    listener.onPlayFailed(failed(invocation, operation, defaultMsg));
                }
            }
        });
    }

    @Override
    public void pause(PauseListener listener) {
        Service<?, ?> service = service(AV_TRANSPORT);
        if (service == null) {
            listener.onPauseFailed(noRenderer());
            return;
        }
        controlPoint.execute(new Pause(service) {
            @Override
            public void success(ActionInvocation invocation) {
                // Only a pause the renderer accepted sets the flag; a failed pause leaves it as it
                // was.
                paused = true;
                listener.onPauseSuccess(succeeded());
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                listener.onPauseFailed(failed(invocation, operation, defaultMsg));
            }
        });
    }

    @Override
    public void stop(StopCompleteListener listener) {
        Service<?, ?> service = service(AV_TRANSPORT);
        if (service == null) {
            listener.onStopFailed(noRenderer());
            return;
        }
        controlPoint.execute(new Stop(service) {
            @Override
            public void success(ActionInvocation invocation) {
                // A stopped renderer is not paused, so a later play counts as a fresh start.
                paused = false;
                listener.onStopSuccess(succeeded());
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                listener.onStopFailed(failed(invocation, operation, defaultMsg));
            }
        });
    }

    @Override
    public void seek(int position, SeekListener listener) {
        Service<?, ?> service = service(AV_TRANSPORT);
        if (service == null) {
            listener.onSeekFailed(noRenderer());
            return;
        }
        // The millisecond position is formatted the same way as durations and sent as a relative
        // time target.
        controlPoint.execute(new Seek(service, DidlUtils.formatDuration(position)) {
            @Override
            public void success(ActionInvocation invocation) {
                listener.onSeekSuccess(succeeded());
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                listener.onSeekFailed(failed(invocation, operation, defaultMsg));
            }
        });
    }

    @Override
    public void setVolume(int volume, VolumeListener listener) {
        Service<?, ?> service = service(RENDERING_CONTROL);
        if (service == null) {
            // No renderer and a failed action look the same: a response with a null volume.
            listener.onVolumeSet(new VolumeResponse(null));
            return;
        }
        controlPoint.execute(new SetVolume(service, volume) {
            @Override
            public void success(ActionInvocation invocation) {
                // Echoes the requested volume; the renderer's actual level is not read back.
                listener.onVolumeSet(new VolumeResponse(volume));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                listener.onVolumeSet(new VolumeResponse(null));
            }
        });
    }

    @Override
    public void getVolume(VolumeChangeListener listener) {
        Service<?, ?> service = service(RENDERING_CONTROL);
        // No renderer means no callback at all, and the empty failure handler below is silent too.
        if (service == null) {
            return;
        }
        controlPoint.execute(new GetVolume(service) {
            @Override
            public void received(ActionInvocation<?> invocation, int currentVolume) {
                listener.onVolumeChanged(new VolumeResponse(currentVolume));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
            }
        });
    }

    @Override
    public void getPosition(PositionListener listener) {
        Service<?, ?> service = service(AV_TRANSPORT);
        if (service == null) {
            listener.onPositionFailed(new PositionResponse(null));
            return;
        }
        controlPoint.execute(new GetPositionInfo(service) {
            @Override
            public void received(ActionInvocation<?> invocation, PositionInfo positionInfo) {
                // Passes on the relative time string as the renderer reported it, without parsing
                // it.
                listener.onPositionChanged(new PositionResponse(new PositionResponse.Result(positionInfo.getRelTime())));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                listener.onPositionFailed(new PositionResponse(null));
            }
        });
    }

    @Override
    public void getTransportInfo(TransportListener listener) {
        Service<?, ?> service = service(AV_TRANSPORT);
        if (service == null) {
            listener.onTransportInfoFailed(new TransportInfoResponse(null));
            return;
        }
        controlPoint.execute(new GetTransportInfo(service) {
            @Override
            public void received(ActionInvocation<?> invocation, TransportInfo transportInfo) {
                // Reports the renderer's current transport state as its enum value.
                listener.onTransportStateChanged(new TransportInfoResponse(
                        new TransportInfoResponse.Result(transportInfo.getCurrentTransportState())));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                listener.onTransportInfoFailed(new TransportInfoResponse(null));
            }
        });
    }

    @Override
    public void stopProjection(ProjectionListener listener) {
        // Stored before the stop starts, so the outcome goes to whichever projection listener is
        // set when the stop completes.
        setProjectionListener(listener);
        stop(new StopCompleteListener() {
            @Override
            public void onStopSuccess(ActionResponse actionResponse) {
                // The device is dropped only after a successful stop; later calls then fail with
                // noRenderer, while a failed stop keeps the device.
                device = null;
                ProjectionListener current = projectionListener;
                if (current != null) {
                    current.onDisconnected(new ProjectionEvent());
                }
            }

            @Override
            public void onStopFailed(ActionResponse actionResponse) {
                ProjectionListener current = projectionListener;
                if (current != null) {
                    current.onError(new ProjectionEvent());
                }
            }
        });
    }

    @Override
    public void setProjectionListener(ProjectionListener listener) {
        projectionListener = listener;
    }

    /**
     * Returns null when no device is set or the device lacks the service; each caller treats null
     * as no renderer.
     */
    private Service<?, ?> service(UDAServiceType type) {
        Device<?, ?, ?> current = device;
        return current != null ? current.findService(type) : null;
    }

    /**
     * A response with a null error stands for success.
     */
    private static ActionResponse succeeded() {
        return new ActionResponse(null);
    }

    private static ActionResponse noRenderer() {
        // Uses the generic UPnP action-failed code with a fixed message for calls made while no
        // renderer is available.
        return new ActionResponse(new ActionResponse.Error(ErrorCode.ACTION_FAILED.getCode(), "No renderer"));
    }

    private static ActionResponse failed(ActionInvocation invocation, UpnpResponse operation, String message) {
        // Prefers the UPnP fault code from the action, then the HTTP status of the response, then
        // ACTION_FAILED; for example, a response with HTTP status 404 and no action failure yields
        // 404. The message is always the one jUPnP passed in.
        ActionException failure = invocation.getFailure();
        int code = failure != null ? failure.getErrorCode()
                : operation != null ? operation.getStatusCode() : ErrorCode.ACTION_FAILED.getCode();
        return new ActionResponse(new ActionResponse.Error(code, message));
    }
}
