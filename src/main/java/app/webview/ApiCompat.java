package app.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;

import internal.ClientSettings;
import internal.DefaultWebAdapter;
import internal.WebAdapter;
import internal.WebHost;

import java.io.InputStream;
import java.util.Map;

/**
 * Calls whose form depends on the API level. This base gives the forms from before API 21;
 * each level's subclass replaces those it has its own for.
 */
public abstract class ApiCompat {
    public abstract boolean isAttachedToWindow(View view);

    public abstract ViewGroup.LayoutParams createLayoutParams();

    public CookieManager getCookieManager(Context context) {
        // Before API 21 the cookie store had to be started through CookieSyncManager.
        CookieSyncManager.createInstance(context);
        return CookieManager.getInstance();
    }

    public int getThemeResId() {
        return android.R.style.Theme_Holo_Dialog;
    }

    /**
     * Before API 21 a response carries no status code, reason phrase or headers.
     */
    public WebResourceResponse createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        return new WebResourceResponse(mimeType, encoding, data);
    }

    public WebAdapter createAdapter(WebHost host, ClientSettings settings, boolean flag) {
        return new DefaultWebAdapter(host, settings, flag);
    }
}
