// Stand-in for the ad SDK (not the real one): the executors the SDK runs its callbacks on.
package internal;

import java.util.concurrent.Executor;

public final class AdExecutors {
    /** Runs each task at once on the calling thread. */
    public static final Executor defaultExecutor = Runnable::run;
}
