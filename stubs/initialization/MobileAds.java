// Stand-in for the ad SDK (not the real one): starts the SDK. It keeps the application context and
// tells the listener it is done.
package initialization;

import android.content.Context;

import core.Services;

public final class MobileAds {
    public static void initialize(Context context, InitListener listener) {
        Services.instance.runtimeState.context = context.getApplicationContext();
        listener.onInitializationComplete(new InitStatus());
    }
}
