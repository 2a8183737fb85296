package workers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;

import com.renvera.share.files.bluetoothActivity.fragment.AvailableBluetoothF;

/**
 * Registers the available-devices screen's receivers for a discovery run: found devices and the
 * end of the scan go to discoveryReceiver, bond changes to bondReceiver. The screen unregisters
 * both in onDestroyView.
 */
public class DiscoveryTask implements Runnable {
    public final AvailableBluetoothF fragment;

    public DiscoveryTask(AvailableBluetoothF fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        fragment.requireActivity().registerReceiver(fragment.discoveryReceiver, discoveryFilter);
        fragment.requireActivity().registerReceiver(fragment.bondReceiver,
                new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
    }
}
