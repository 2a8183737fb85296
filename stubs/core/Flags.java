// Stand-in for the ad SDK (not the real one): the SDK's feature flags. The stand-in has no server
// to fetch flags from, so each flag keeps its default.
package core;

import android.content.Context;

public final class Flags {
    public static final Flag CUSTOM_TABS_OPT_OUT = new Flag(false);
    public static final Flag PREPARE_INTENT = new Flag(false);

    /** Loads the flags for this context; there are none beyond the defaults to load. */
    public static void init(Context context) {
    }

    public static final class Flag {
        public final Boolean defaultValue;

        public Flag(Boolean defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
