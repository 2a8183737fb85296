package listeners;

/**
 * The owner of a Bluetooth link; its threads keep it so the dialogs can reach back (see
 * Home.TransferListener).
 */
public interface TransferListener {
}
