package app.ads.identifier;

/**
 * Parcel helper of the advertising ID client; reading flag loads the class.
 */
public final class ParcelHelper {
    public static int flag;
}
