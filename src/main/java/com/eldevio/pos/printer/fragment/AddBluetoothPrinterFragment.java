/*
 * Shows the paired Bluetooth devices in a RecyclerView and turns a tapped one into an ESC/POS
 * printer config. The list is read from the default Bluetooth adapter when the view is created and
 * again on each refresh tap. The nested adapter fills and displays the fragment's devices list.
 * Its row click calls openDevice, which logs an event and swaps in PrinterFragment with the config
 * from buildBluetoothConfig.
 */
package com.eldevio.pos.printer.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.model.PrinterConfig;
import com.eldevio.pos.printer.PrinterIds;
import com.eldevio.pos.printer.PrinterLayouts;
import com.eldevio.pos.printer.databinding.AddBluetoothPrinterBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices. Picking one opens PrinterFragment with a new Bluetooth
 * config for it, in the place of this screen.
 */
public class AddBluetoothPrinterFragment extends Fragment {

    public AddBluetoothPrinterBinding binding;
    /**
     * The fragment and DeviceAdapter share this list; only refreshDevices fills it, and binding
     * reads rows from it by position.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();

    public static AddBluetoothPrinterFragment newInstance() {
        AddBluetoothPrinterFragment fragment = new AddBluetoothPrinterFragment();
        // The Bundle is empty because the screen takes no arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The device's name (or its address when it has none) fills name and model name; the other
     * connection fields stay empty.
     */
    private PrinterConfig buildBluetoothConfig(BluetoothDevice device) {
        String name = device.getName() != null ? device.getName() : device.getAddress();
        PrinterConfig printerConfig = new PrinterConfig();
        // Later, EscPosPrinterService.getPrinter and ReceiptPrintService.send find the printer
        // through the bluetooth mode and the MAC address set here.
        printerConfig.setModelType("escpos");
        printerConfig.setName(name);
        printerConfig.setModelName(name);
        printerConfig.setBluetoothMacAddress(device.getAddress());
        printerConfig.setNetworkIpAddress("");
        printerConfig.setUsbDeviceName("");
        printerConfig.setUsbProductId("");
        printerConfig.setUsbVendorId("");
        printerConfig.setConnectionMode("bluetooth");
        return printerConfig;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AddBluetoothPrinterBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The content starts 300 px to the right and fully transparent, then slides back into
        // place while it fades in.
        binding.container.setAlpha(0f);
        binding.container.setX(300f);
        ViewCompat.animate(binding.container).alpha(1f).xBy(-300f).setInterpolator(new DecelerateInterpolator());

        final DeviceAdapter adapter = new DeviceAdapter();
        binding.deviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.deviceList.setAdapter(adapter);
        // Each tap rebuilds the list from the devices bonded at that moment.
        binding.refreshButton.setOnClickListener(v -> adapter.refreshDevices());
        // The initial load fills the list as soon as the view appears.
        adapter.refreshDevices();
    }

    private void openDevice(BluetoothDevice device) {
        Common.addEvent(getContext(), "printer_settings_add_new_bluetooth_chooseprinter", null, false);
        // The transaction replaces this screen without addToBackStack, so pressing back does not
        // return to this list.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(PrinterIds.containerId, PrinterFragment.newInstance(buildBluetoothConfig(device), true))
                .commit();
    }

    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceHolder> {

        class DeviceHolder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final TextView detailView;

            DeviceHolder(View view) {
                super(view);
                // Both views come from the row layout inflated in onCreateViewHolder.
                nameView = view.findViewById(PrinterIds.deviceNameId);
                detailView = view.findViewById(PrinterIds.deviceDetailId);
            }
        }

        /**
         * Rebuilds the list from the adapter's paired devices. Without Bluetooth, or without the
         * permission to read them, the list ends up empty.
         */
        void refreshDevices() {
            // The list is cleared first, so a missing adapter or a thrown SecurityException leaves
            // it empty rather than stale.
            devices.clear();
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            try {
                if (bluetoothAdapter != null && bluetoothAdapter.getBondedDevices() != null) {
                    // getBondedDevices can throw SecurityException when the Bluetooth connect
                    // permission is not granted; the catch below swallows it.
                    devices.addAll(bluetoothAdapter.getBondedDevices());
                }
            } catch (SecurityException ignored) {
            }
            // Any part of the list may have changed, so every row is rebound.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeviceHolder(LayoutInflater.from(parent.getContext()).inflate(PrinterLayouts.usbDeviceItem, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
            // The click listener keeps the device bound to this row, and every row is rebound
            // after each refresh.
            final BluetoothDevice device = devices.get(holder.getAbsoluteAdapterPosition());
            // An unnamed device shows its address, the same fallback buildBluetoothConfig stores
            // as the name.
            holder.nameView.setText(device.getName() != null ? device.getName() : device.getAddress());
            holder.detailView.setText(device.getAddress());
            holder.itemView.setOnClickListener(v -> openDevice(device));
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }
}
