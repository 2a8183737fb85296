// Stand-in for the ad SDK (not the real one): holds the SDK's shared components.
package component;

import webview.ActivityHelper;

public final class ComponentHolder {
    public static final ComponentHolder instance = new ComponentHolder();

    public final ActivityHelper activityHelper = new ActivityHelper();
}
