package app.webview;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(19)
public class ApiLevel19Compat extends ApiCompat {
    public ApiLevel19Compat() {
    }

    @Override
    public final boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        // Both dimensions are MATCH_PARENT (-1).
        return new ViewGroup.LayoutParams(-1, -1);
    }
}
