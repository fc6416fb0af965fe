package response;

/**
 * The playing position the renderer reported; result is null when the query failed.
 */
public class PositionResponse {

    public final Result result;

    public PositionResponse(Result result) {
        this.result = result;
    }

    public static class Result {

        /** Time into the media, "h:mm:ss". */
        public final String position;

        public Result(String position) {
            this.position = position;
        }
    }
}
