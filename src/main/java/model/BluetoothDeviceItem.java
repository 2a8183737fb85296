package model;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth device as the device screens list it: its name, the label shown (name, a space,
 * then the address) and the device itself.
 */
public class BluetoothDeviceItem {
    public String name;
    public String label;
    public BluetoothDevice device;

    public BluetoothDeviceItem(String name, String label, BluetoothDevice device) {
        this.name = name;
        this.label = label;
        this.device = device;
    }
}
