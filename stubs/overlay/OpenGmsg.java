// Stand-in for the ad SDK (not the real one): an ad's request to open something.
package overlay;

import android.content.Intent;

public class OpenGmsg {
    public Intent intent;
    public boolean useWebView;
    public String url;
    public String mimeType;
    public String packageName;
    public String componentName;
    public String intentFlags;
}
