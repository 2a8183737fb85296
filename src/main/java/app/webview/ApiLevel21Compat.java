/*
 * API 21 level over the API 19 one: it supplies the cookie manager, a Material dialog theme, full
 * web resource responses and the default web adapter.
 */
package app.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import internal.ClientSettings;
import internal.CrashReporter;
import internal.DefaultWebAdapter;
import internal.RuntimeState;
import internal.WebAdapter;
import internal.WebHost;

import java.io.InputStream;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ApiLevel21Compat extends ApiLevel19Compat {
    public ApiLevel21Compat() {
    }

    @Override
    public final CookieManager getCookieManager(Context context) {
        // When WebView support is disabled, this returns null without touching the platform, so
        // callers must handle a null manager.
        if (WebViewSupport.isDisabled()) {
            return null;
        }
        try {
            return CookieManager.getInstance();
        } catch (Throwable error) {
            Logs.error("Failed to obtain CookieManager.", error);
            RuntimeState state = core.Services.instance.runtimeState;
            CrashReporter.getInstance(state.context, state.versionInfo).report(error, "ApiLevelUtil.getCookieManager");
            return null;
        }
    }

    @Override
    public final int getThemeResId() {
        return android.R.style.Theme_Material_Dialog_Alert;
    }

    @Override
    public final WebResourceResponse createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        // The constructor taking status code, reason phrase and headers exists only from API 21,
        // which is why it lives at this level.
        return new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }

    @Override
    public final WebAdapter createAdapter(WebHost host, ClientSettings settings, boolean flag) {
        return new DefaultWebAdapter(host, settings, flag);
    }
}
