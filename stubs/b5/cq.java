// Stand-in for the ad SDK (not the real one): the app-event listener proxy over a remote binder.
package b5;

import android.os.IBinder;

public class cq implements dq {
    public final IBinder remote;

    public cq(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
