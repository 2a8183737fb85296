// Stand-in for the ad SDK (not the real one): the app-event listener interface of a binder.
package b5;

import android.os.IInterface;

public interface dq extends IInterface {
}
