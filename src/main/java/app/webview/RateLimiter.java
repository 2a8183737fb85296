/*
 * Thread-safe gate that allows an action at most once per interval, timed by the shared service
 * clock.
 */
package app.webview;

import androidx.annotation.GuardedBy;

public final class RateLimiter {
    // An acquisition succeeds only once minIntervalMs has passed since the last successful one.
    public long minIntervalMs;
    public final Object lock = new Object();
    @GuardedBy("lock")
    public long lastAcquireTime = Long.MIN_VALUE;
    public RateLimiter(final long millis) {
        this.minIntervalMs = millis;
    }
    public final boolean tryAcquire() {
        synchronized (this.lock) {
            long now = core.Services.instance.clock.now();
            // With an interval of 1000 and the last success at 5000, a call at 5500 fails because
            // 6000 > 5500, and a call at 6000 succeeds. Failures keep the timestamp.
            if (this.lastAcquireTime + this.minIntervalMs > now) {
                return false;
            }
            this.lastAcquireTime = now;
            return true;
        }
    }
}
