// Stand-in for the ad SDK (not the real one): told when the SDK's context becomes available.
package core;

import android.content.Context;

public interface ContextListener {
    void onContextAvailable(boolean clientMode, Context appContext, ContextInfo contextInfo);
}
