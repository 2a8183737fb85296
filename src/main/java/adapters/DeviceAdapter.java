/*
 * Binds each discovered BluetoothDeviceItem to a row that shows its label. The row count follows
 * the size of devices, so whoever changes that list must notify the adapter. A tap starts bonding
 * with the platform's createBond and stores the pairing dialog and a pairing state on the listener
 * given to the constructor. That listener must therefore be an AvailableBluetoothF.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvera.share.files.R;
import com.renvera.share.files.bluetoothActivity.fragment.AvailableBluetoothF;

import java.util.ArrayList;

import listeners.DeviceAdapterListener;
import model.BluetoothDeviceItem;

/**
 * Lists the phones found by discovery. The screen adds to devices and shows or hides emptyView
 * itself; a tap asks to pair with the phone and opens the pairing dialog the screen closes once
 * bonding completes.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    public Context context;
    public TextView emptyView;
    public DeviceAdapterListener listener;
    /**
     * The owner fills this list. getItemCount and onBindViewHolder read it directly, so adapter
     * positions index straight into it.
     */
    public ArrayList<BluetoothDeviceItem> devices = new ArrayList<>();

    public DeviceAdapter(Context context, TextView emptyView, DeviceAdapterListener listener) {
        this.context = context;
        this.emptyView = emptyView;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceName;

        public ViewHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.deviceName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bluetooth_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BluetoothDeviceItem item = devices.get(position);
        holder.deviceName.setText(item.label);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This cast requires the listener passed to the constructor to be an
                // AvailableBluetoothF; otherwise the tap throws ClassCastException.
                AvailableBluetoothF screen = (AvailableBluetoothF) listener;
                // createBond only starts bonding and the outcome arrives later, so the dialog
                // stays open after this call.
                item.device.createBond();
                screen.pairingDialog = new AlertDialog.Builder(context).setMessage("Pairing with " + item.label).create();
                screen.pairingDialog.show();
                screen.pairingState = 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
