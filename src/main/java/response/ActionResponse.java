package response;

/**
 * What the renderer answered to an action; result.error is null when it succeeded.
 */
public class ActionResponse {

    public final Result result;

    public ActionResponse(Error error) {
        result = new Result(error);
    }

    public static class Result {

        public final Error error;

        public Result(Error error) {
            this.error = error;
        }
    }

    public static class Error {

        /** The UPnP error code (e.g. 501 action failed, 701 transition not available). */
        public final int code;
        public final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
