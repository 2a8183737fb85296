// Stand-in for the ad SDK (not the real one): reads the SDK's flag values.
package core;

public final class Settings {
    public static final Settings instance = new Settings();

    public final Reader reader = new Reader();

    public static final class Reader {
        public Boolean get(Flags.Flag flag) {
            return flag.defaultValue;
        }
    }
}
