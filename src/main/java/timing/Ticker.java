package timing;

/**
 * A source of monotonic time in nanoseconds.
 */
public abstract class Ticker {

    private static final Ticker SYSTEM = new Ticker() {
        @Override
        public long read() {
            return System.nanoTime();
        }
    };

    public abstract long read();

    public static Ticker current() {
        return SYSTEM;
    }
}
