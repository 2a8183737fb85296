/*
 * Turns a major device class constant into a fixed upper-case name through one switch with eleven
 * cases and a default.
 */
package util;

import android.bluetooth.BluetoothClass;

/**
 * Names a Bluetooth major device class the way BluetoothClass.Device.Major spells it, so callers
 * can compare with "PHONE".
 */
public class BluetoothClassUtils {

    /**
     * Expects a major class, as getMajorDeviceClass gives. A full device class such as
     * Device.PHONE_SMART equals no major constant and yields UNKNOWN.
     */
    public static String getDeviceTypeName(int majorDeviceClass) {
        switch (majorDeviceClass) {
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                return "AUDIO_VIDEO";
            case BluetoothClass.Device.Major.COMPUTER:
                return "COMPUTER";
            case BluetoothClass.Device.Major.HEALTH:
                return "HEALTH";
            case BluetoothClass.Device.Major.IMAGING:
                return "IMAGING";
            case BluetoothClass.Device.Major.MISC:
                // Major.MISC is zero, so an argument of 0 reads MISC, not UNKNOWN.
                return "MISC";
            case BluetoothClass.Device.Major.NETWORKING:
                return "NETWORKING";
            case BluetoothClass.Device.Major.PERIPHERAL:
                return "PERIPHERAL";
            case BluetoothClass.Device.Major.PHONE:
                return "PHONE";
            case BluetoothClass.Device.Major.TOY:
                return "TOY";
            case BluetoothClass.Device.Major.UNCATEGORIZED:
                return "UNCATEGORIZED";
            case BluetoothClass.Device.Major.WEARABLE:
                return "WEARABLE";
            default:
                // Every int outside the eleven listed constants lands here.
                return "UNKNOWN";
        }
    }
}
