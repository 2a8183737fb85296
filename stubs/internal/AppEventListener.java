// Stand-in for the ad SDK (not the real one): the app-event listener interface of a binder.
package internal;

import android.os.IInterface;

public interface AppEventListener extends IInterface {
}
