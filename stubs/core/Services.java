// Stand-in for the ad SDK (not the real one): the SDK's shared services.
package core;

import internal.RuntimeState;

public final class Services {
    public static final Services instance = new Services();

    public final RuntimeState runtimeState = new RuntimeState();
    public final Clock clock = new Clock();
}
