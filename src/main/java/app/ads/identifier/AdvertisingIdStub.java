package app.ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends Binder implements AdvertisingIdService, IInterface {
    /**
     * Zero transaction flags mean an ordinary two-way call.
     */
    public static final int NO_FLAGS = 0;
}
