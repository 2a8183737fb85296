package callbacks;

/**
 * Told when a Wi-Fi Direct link breaks; true when this side ended it.
 */
public interface ConnectionCallback {
    void onConnectionBreak(boolean endedHere);
}
