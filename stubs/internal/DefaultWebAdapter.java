// Stand-in for the ad SDK (not the real one): the web adapter of current platforms.
package internal;

public class DefaultWebAdapter implements WebAdapter {
    public final WebHost host;
    public final ClientSettings settings;
    public final boolean flag;

    public DefaultWebAdapter(WebHost host, ClientSettings settings, boolean flag) {
        this.host = host;
        this.settings = settings;
        this.flag = flag;
    }
}
