/*
 * Binder base for the service, holding the zero flags value that proxy transactions pass.
 */
package app.ads.identifier;

import android.os.Binder;

public abstract class AdvertisingIdStub extends Binder implements AdvertisingIdService {
    public static final int NO_FLAGS = 0;
}
