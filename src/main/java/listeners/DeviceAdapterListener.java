package listeners;

/**
 * The screen a DeviceAdapter lists devices for (AvailableBluetoothF); the adapter hands it the
 * pairing dialog it opens through the screen's pairingDialog and pairingState fields.
 */
public interface DeviceAdapterListener {
}
