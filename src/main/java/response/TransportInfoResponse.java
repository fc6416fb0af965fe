package response;

import org.jupnp.support.model.TransportState;

/**
 * The transport state the renderer reported; result is null when the query failed.
 */
public class TransportInfoResponse {

    public final Result result;

    public TransportInfoResponse(Result result) {
        this.result = result;
    }

    public static class Result {

        public final TransportState state;

        public Result(TransportState state) {
            this.state = state;
        }
    }
}
