package response;

/**
 * A volume of the renderer (0 to 100); result is null when the action failed.
 */
public class VolumeResponse {

    public final Integer result;

    public VolumeResponse(Integer result) {
        this.result = result;
    }
}
