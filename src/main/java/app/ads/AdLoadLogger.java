package app.ads;

import android.util.Log;

import com.renvera.share.files.openAdd.MultiDex;

import initialization.InitListener;
import initialization.InitStatus;

public final class AdLoadLogger implements InitListener {

    /**
     * Created once at class load; it holds no state, so one shared instance is enough.
     */
    public static final AdLoadLogger instance;

    static {
        AdLoadLogger logger = new AdLoadLogger();
        instance = logger;
    }

    @Override
    public final void onAdLoaded(InitStatus status) {
        int state = MultiDex.state;
        Log.e("TAG", "Loaded Ads");
    }
}
