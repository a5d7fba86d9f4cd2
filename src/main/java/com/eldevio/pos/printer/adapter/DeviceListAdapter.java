/*
 * Lists nearby Bluetooth or USB devices inside a picker dialog and hands the tapped one to the
 * printer setup fragment. The bluetoothMode flag, fixed at construction, picks which of the two
 * lists is counted, bound and used on click, and the other list is ignored. Devices arrive through
 * the add methods, each of which refreshes the whole list. A tap reports the device and then
 * dismisses the dialog.
 */
package com.eldevio.pos.printer.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.printer.LayoutResourceIds;
import com.eldevio.pos.printer.PrinterViewIds;
import com.eldevio.pos.printer.setup.PrinterSetupFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceHolder> {
    public List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    public List<UsbDevice> usbDevices = new ArrayList<>();
    public List<String> deviceNames = new ArrayList<>();
    private final PrinterSetupFragment listener;
    private final MaterialDialog dialog;
    boolean bluetoothMode = true;

    public DeviceListAdapter(Context context, List<BluetoothDevice> bluetoothDevices, EditText devicesIp, MaterialDialog dialog, PrinterSetupFragment listener, boolean bluetoothMode) {
        // A null list keeps the empty default so the add methods can still append; a non-null list
        // is held by reference, so the caller's later changes show up here after the next refresh.
        if (bluetoothDevices != null) {
            this.bluetoothDevices = bluetoothDevices;
        }

        this.dialog = dialog;
        this.listener = listener;
        this.bluetoothMode = bluetoothMode;
    }

    public void addBluetoothDevice(BluetoothDevice device) {
        bluetoothDevices.add(device);
        notifyDataSetChanged();
    }

    public void addUsbDevice(UsbDevice device) {
        usbDevices.add(device);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DeviceHolder holder, int i) {

        if (bluetoothMode) {
            // Unnamed Bluetooth devices fall back to their hardware address so the row is never
            // blank.
            if (bluetoothDevices.get(i).getName() != null) {
                holder.nameView.setText(bluetoothDevices.get(i).getName());
            } else {
                holder.nameView.setText(bluetoothDevices.get(i).getAddress());
            }
        } else {
            if (usbDevices.get(i).getDeviceName() != null) {
                holder.nameView.setText(usbDevices.get(i).getDeviceName());
            } else {
                // Without a device name the row shows product id, then vendor id, joined by a
                // colon; for example, product 8 and vendor 1234 give "8:1234".
                holder.nameView.setText(usbDevices.get(i).getProductId() + ":" + usbDevices.get(i).getVendorId());
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time through getAdapterPosition rather than the
                // bound index i, so the device chosen matches the row's current place after
                // devices are added.
                if (bluetoothMode) {
                    listener.onBluetoothDeviceSelected(bluetoothDevices.get(holder.getAdapterPosition()));
                } else {
                    listener.onUsbDeviceSelected(usbDevices.get(holder.getAdapterPosition()));
                }
                // Dismissal comes after the callback, so the picker closes only once the choice
                // has been reported.
                dialog.dismiss();
            }
        });

    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutResourceIds.deviceListItem, viewGroup, false);
        return new DeviceHolder(view);
    }

    @Override
    public int getItemCount() {
        // Must read the same list as onBindViewHolder, or binding would index past the end of the
        // shorter list.
        if (bluetoothMode) {
            return bluetoothDevices.size();
        } else {
            return usbDevices.size();

        }
    }

    public class DeviceHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public DeviceHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(PrinterViewIds.nameText);
            TextView autoBadge = (TextView) itemView.findViewById(PrinterViewIds.autoBadge);
            TextView detailView = (TextView) itemView.findViewById(PrinterViewIds.detailText);


        }
    }
}
