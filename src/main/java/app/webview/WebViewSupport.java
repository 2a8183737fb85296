package app.webview;

import android.os.Build;
import android.webkit.WebView;

public final class WebViewSupport {
    /**
     * True when the device has no WebView provider, so nothing that needs WebView can work.
     */
    public static boolean isDisabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && WebView.getCurrentWebViewPackage() == null;
    }
}
