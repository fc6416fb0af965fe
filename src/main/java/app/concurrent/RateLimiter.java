/*
 * Lets callers through at most once per minInterval ticks of the current Ticker, checking and
 * updating the last success time under one lock.
 */
package app.concurrent;

import timing.Ticker;

import javax.annotation.concurrent.GuardedBy;

public final class RateLimiter {

    public final Object lock = new Object();
    @GuardedBy("lock")
    public long lastAcquireTime = Long.MIN_VALUE;
    public long minInterval;

    // Succeeds at most once per minInterval.
    public final boolean tryAcquire() {
        synchronized (lock) {
            final long now = Ticker.current().read();

            // With minInterval 100 and the last success at 1000, a read of 1050 fails because 1100
            // > 1050, while a read of 1100 succeeds and becomes the new start.
            if (lastAcquireTime + minInterval > now)
                return false;

            lastAcquireTime = now;
            return true;
        }
    }

    public RateLimiter(long minInterval) {
        this.minInterval = minInterval;
    }

    public final void setMinInterval(long minInterval) {
        synchronized (lock) {
            this.minInterval = minInterval;
        }
    }

}
