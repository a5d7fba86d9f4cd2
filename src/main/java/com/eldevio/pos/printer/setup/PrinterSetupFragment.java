/*
 * Drives a screen for adding or editing one receipt printer: it fills the form from a printer held
 * in a static field, lets the user pick a Bluetooth or USB device, prints a sample receipt as a
 * test, and hands the resulting Printer to the hosting PrinterSettingsActivity to save or delete.
 * Changing the connection type clears any chosen device and rescans in a mode that only reselects
 * the saved printer's device. Opening the device dialog rescans in a mode that fills a new
 * DeviceListAdapter, which receives this fragment. A Bluetooth test connects through
 * BluetoothPrinterConnection and writes the receipt from the onConnected callback. A USB test asks
 * for permission and then pushes the same receipt through bulk transfers. The selected devices,
 * the dialog, the adapter and the printer connection are fields shared by all of these paths.
 */
package com.eldevio.pos.printer.setup;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import net.glxn.qrgen.android.QRCode;
import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Printer;
import com.eldevio.pos.printer.LayoutResourceIds;
import com.eldevio.pos.printer.PrintStrings;
import com.eldevio.pos.printer.PrinterViewIds;
import com.eldevio.pos.printer.adapter.DeviceListAdapter;
import com.eldevio.pos.printer.escpos.BluetoothPrinterConnection;
import com.eldevio.pos.printer.escpos.EscPosCommands;
import com.eldevio.pos.printer.util.PrintJobAdapter;
import com.eldevio.pos.printer.util.PrintJobAdapter.PrintListener;
import com.eldevio.pos.printer.escpos.QrPrintEncoder;
import com.eldevio.pos.print.activity.PrinterSettingsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PrinterSetupFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PrinterSetupFragment extends Fragment implements PrintListener {
    // printer being edited, null when adding a new one
    private static Printer savedPrinter;

    /**
     * The selected item strings are stored verbatim in the Printer's model, type and size, and are
     * matched back to positions by exact string lookup when an existing printer is loaded.
     */
    private Spinner modelSpinner, portSpinner, sizeSpinner;

    private View rootView;
    private MaterialDialog dialog;
    private RecyclerView deviceRecycler;
    private DeviceListAdapter deviceAdapter;
    /**
     * Only option offered for the model spinner, so every saved printer gets this model string.
     */
    String[] modelOptions = {"Other Model"};
    /**
     * Code elsewhere compares these strings case-insensitively with "bluetooth" and "usb".
     * Anything that is not Bluetooth goes down the USB path for scanning and for the test print.
     */
    String[] connectionTypes = {"Bluetooth", "USB"};
    /**
     * Passed as text to the Constant helpers, which size separator and item lines for the chosen
     * paper width.
     */
    String[] paperSizes = {"58mm", "80mm"};

    /**
     * Set only by onBluetoothDeviceSelected and cleared on every connection-type change. It gates
     * both the test connection and the copying of the address into the saved printer.
     */
    public BluetoothDevice bluetoothDevice = null;

    /**
     * Set only by onUsbDeviceSelected and cleared on every connection-type change. Saving copies
     * its product id, vendor id and name only when it is non-null.
     */
    public UsbDevice usbDevice = null;

    /**
     * Created on the first Bluetooth test and then reused for later tests. It is also the target
     * of every write in onConnected.
     */
    private BluetoothPrinterConnection printerWriter = null;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param printer printer to edit, or null for a new one.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PrinterSetupFragment.
     */
    public static PrinterSetupFragment newInstance(Printer printer, String param2) {
        // The printer is kept in a static field rather than in the arguments Bundle. Every call
        // replaces it for all instances, and null means a new printer is being added.
        PrinterSetupFragment fragment = new PrinterSetupFragment();
        Bundle args = new Bundle();
        savedPrinter = printer;
        // Only this key is stored in the arguments.
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutResourceIds.fragmentPrinterSetup, container, false);
        modelSpinner = rootView.findViewById(PrinterViewIds.modelSpinner);
        // Delete makes sense only for a printer that already exists, so the button is hidden when
        // adding.
        if (savedPrinter != null) {
            rootView.findViewById(PrinterViewIds.deleteButton).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(PrinterViewIds.deleteButton).setVisibility(View.GONE);
        }
        rootView.findViewById(PrinterViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is delegated to the activity, so leaving discards unsaved form changes.
                getActivity().onBackPressed();
            }
        });
        // Each spinner shares the same pattern: a platform item layout for the closed state and
        // the app's own dropdown row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelOptions);
        adapter.setDropDownViewResource(LayoutResourceIds.spinnerDropdownItem);
        modelSpinner.setAdapter(adapter);
        portSpinner = rootView.findViewById(PrinterViewIds.typeSpinner);
        ArrayAdapter<String> connectionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, connectionTypes);
        connectionAdapter.setDropDownViewResource(LayoutResourceIds.spinnerDropdownItem);
        portSpinner.setAdapter(connectionAdapter);
        sizeSpinner = rootView.findViewById(PrinterViewIds.sizeSpinner);
        ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, paperSizes);
        sizeAdapter.setDropDownViewResource(LayoutResourceIds.spinnerDropdownItem);
        sizeSpinner.setAdapter(sizeAdapter);
        rootView.findViewById(PrinterViewIds.selectDeviceButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeviceDialog();
            }
        });
        rootView.findViewById(PrinterViewIds.testPrintButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Test printing depends on the connection type chosen now, not on the saved
                    // printer's type. Any exception thrown while starting either path is caught
                    // and shown as a single short toast.
                    if (portSpinner.getSelectedItem().toString().equalsIgnoreCase("bluetooth")) {
                        connectBluetooth();
                    } else {
                        // The USB path requests permission and prints through bulk transfers
                        // rather than through printerWriter.
                        requestUsbPermission(usbDevice);
                    }
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), PrintStrings.testPrintFailed, Toast.LENGTH_SHORT).show();
                }
            }
        });

        rootView.findViewById(PrinterViewIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving reads the current form state, including any device picked in the dialog.
                savePrinterSettings();

            }
        });

        rootView.findViewById(PrinterViewIds.deleteButton).setOnClickListener(new View.OnClickListener() {
            // The hosting activity is cast to PrinterSettingsActivity, so this fragment can only
            // be hosted there. The cast throws otherwise.
            @Override
            public void onClick(View view) {
                ((PrinterSettingsActivity) getActivity()).deletePrinter(savedPrinter);
            }
        });

        // Changing the type empties the device field and both device references, so a device of
        // the old type cannot be saved under the new type. The rescan passes true, which only
        // reselects the saved printer's device if it is found again.
        portSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((EditText) rootView.findViewById(PrinterViewIds.deviceNameText)).setText("");
                // Both references are cleared because savePrinterSettings copies from whichever
                // one matches the selected type.
                bluetoothDevice = null;
                usbDevice = null;
                if (portSpinner.getSelectedItem().toString().equalsIgnoreCase("bluetooth")) {
                    discoverBluetoothDevices(true);
                } else {
                    scanUsbDevices(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Fills the form from the printer being edited. A saved type of "USB", for example, moves
        // the type spinner to position 1, which in turn triggers a USB rescan for the saved
        // product and vendor ids.
        if (savedPrinter != null) {
            ((TextView) rootView.findViewById(PrinterViewIds.printerNameText)).setText(savedPrinter.getName());
            // indexOf uses exact, case-sensitive equality, so the stored strings must match the
            // option arrays character for character.
            modelSpinner.setSelection(Arrays.asList(modelOptions).indexOf(savedPrinter.getModel()), true);
            portSpinner.setSelection(Arrays.asList(connectionTypes).indexOf(savedPrinter.getType()), true);
            ((TextView) rootView.findViewById(PrinterViewIds.deviceNameText)).setText(savedPrinter.getModelName());
            sizeSpinner.setSelection(Arrays.asList(paperSizes).indexOf(savedPrinter.getSize()));
            // Currency stays empty when the saved printer has none. The test print then shows bare
            // amounts such as "500".
            if (savedPrinter.getC() != null) {
                ((TextView) rootView.findViewById(PrinterViewIds.currencyText)).setText(savedPrinter.getC());
            }
            ((Switch) rootView.findViewById(PrinterViewIds.qrSwitch)).setChecked(savedPrinter.isQr());
            ((Switch) rootView.findViewById(PrinterViewIds.spaceSwitch)).setChecked(savedPrinter.isSpace());
            ((Switch) rootView.findViewById(PrinterViewIds.autoPrintSwitch)).setChecked(savedPrinter.isAuto());
            ((Switch) rootView.findViewById(PrinterViewIds.copySwitch)).setChecked(savedPrinter.isCopy());
        }

        return rootView;
    }

    /**
     * Builds a new device-picker dialog on each call and replaces the dialog and deviceAdapter
     * fields, so the previous adapter's list is not reused.
     */
    private void showDeviceDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(LayoutResourceIds.deviceListDialog, false);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        dialog = builder.show();
        dialog.getCustomView().findViewById(PrinterViewIds.closeDialogButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The title follows the type chosen at the moment the dialog opens.
        if (portSpinner.getSelectedItem().toString().equalsIgnoreCase("bluetooth")) {
            ((TextView) dialog.getCustomView().findViewById(PrinterViewIds.dialogTitle)).setText(PrintStrings.bluetoothDevicesTitle);
        } else {
            ((TextView) dialog.getCustomView().findViewById(PrinterViewIds.dialogTitle)).setText(PrintStrings.usbDevicesTitle);
        }
        deviceRecycler = dialog.getCustomView().findViewById(PrinterViewIds.deviceRecyclerView);
        // The adapter starts empty and receives the device name field, the dialog, this fragment
        // and a flag that tells it whether the list holds Bluetooth or USB devices.
        deviceAdapter = new DeviceListAdapter(getActivity(), new ArrayList<>(), (EditText) rootView.findViewById(PrinterViewIds.deviceNameText), dialog, this, portSpinner.getSelectedItem().toString().equalsIgnoreCase("bluetooth"));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        deviceRecycler.setLayoutManager(mLayoutManager);
        deviceRecycler.setItemAnimator(new DefaultItemAnimator());
        deviceRecycler.setAdapter(deviceAdapter);
        deviceRecycler.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                mLayoutManager.getOrientation());
        deviceRecycler.addItemDecoration(dividerItemDecoration);
        // Scanning runs only after deviceAdapter is assigned, because both scan methods add
        // devices only when the adapter is non-null.
        if (portSpinner.getSelectedItem().toString().equalsIgnoreCase("bluetooth")) {
            discoverBluetoothDevices(false);
        } else {
            scanUsbDevices(false);
        }
    }

    // When shouldStopNow is set, only the saved printer is looked for and selected;
    // otherwise every found device is added to the dialog list.
    void discoverBluetoothDevices(boolean shouldStopNow) {
        // Every call registers another receiver on the activity for found devices. Each registered
        // receiver keeps acting on later discovery results.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        getActivity().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // When discovery finds a device
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    // Get the BluetoothDevice object from the Intent
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // A blank name is left null. Matching and de-duplication below rely only on
                    // the MAC address.
                    String deviceName = null;
                    if (device.getName() != null && !device.getName().isEmpty()) {
                        deviceName = device.getName();
                    }
                    String mac = device.getAddress();

                    // In reselect mode, only a device whose address equals the saved one, ignoring
                    // case, becomes the selection. For example "AA:BB:…" matches "aa:bb:…".
                    if (shouldStopNow) {
                        if (savedPrinter != null && savedPrinter.getAddress() != null && savedPrinter.getAddress().equalsIgnoreCase(device.getAddress())) {
                            onBluetoothDeviceSelected(device);
                        }
                    } else {
                        // Devices whose address is already in deviceNames are skipped, so a
                        // printer that is both paired and discovered appears only once.
                        if (deviceAdapter != null && !deviceAdapter.deviceNames.contains(device.getAddress())) {
                            deviceAdapter.addBluetoothDevice(device);
                        }
                    }
                }
            }
        }, filter);

        // Discovery starts before the enabled check, so results from it can still reach the
        // receiver later.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.startDiscovery();
        }
        BluetoothAdapter bluetoothAdapter1 = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter1 == null) {
            return;
        }
        // When Bluetooth is off, the user is asked to enable it and the paired list is not read on
        // this call. It is read again only on a later scan.
        if (!bluetoothAdapter1.isEnabled()) {
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBluetooth, -1);
        } else {
            // Paired devices are available without discovery, so they can be matched or listed at
            // once.
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter1.getBondedDevices();

            // Paired devices are listed at once. Devices found by discovery arrive later through
            // the receiver above, and both paths skip addresses already in deviceNames.
            for (BluetoothDevice iterator : pairedDevices) {
                if (shouldStopNow) {
                    if (savedPrinter != null && savedPrinter.getAddress() != null && savedPrinter.getAddress().equalsIgnoreCase(iterator.getAddress())) {
                        onBluetoothDeviceSelected(iterator);
                    }
                } else {
                    if (deviceAdapter != null && !deviceAdapter.deviceNames.contains(iterator.getAddress())) {
                        deviceAdapter.addBluetoothDevice(iterator);
                    }
                }

            }
        }

    }

    /**
     * Connecting is asynchronous. The receipt is written in onConnected, the PrintListener
     * callback this fragment implements, which is wired through the PrintJobAdapter built here.
     */
    private void connectBluetooth() {
        if (bluetoothDevice != null) {
            if (printerWriter == null) {
                printerWriter = new BluetoothPrinterConnection(getActivity(), new PrintJobAdapter(this));
            }
            // Reconnects on every test press, even when printerWriter already exists.
            printerWriter.connect(bluetoothDevice);
        } else {
            // Without a chosen Bluetooth device, the test only shows this hint.
            Toast.makeText(getActivity(), PrintStrings.selectPrinterFirst, Toast.LENGTH_LONG).show();
        }
    }

    // Sends a sample receipt straight to the USB printer's bulk endpoint.
    private void printUsb(UsbManager usbManager, UsbDevice usbDevice1) {
        // Interface 0 and endpoint 1 are fixed indices, so this path expects printers whose first
        // interface has its output endpoint at index 1.
        UsbInterface usbInterface = usbDevice1.getInterface(0);
        final UsbEndpoint endpoint = usbInterface.getEndpoint(1);
        final UsbDeviceConnection usbConnection = usbManager.openDevice(usbDevice1);
        // Passing true forces the interface to be claimed even if a kernel driver holds it.
        usbConnection.claimInterface(usbInterface, true);
        // Calling run() rather than start() executes the body synchronously on the calling thread,
        // so the views read inside are read on that thread.
        new Thread(new Runnable() {
            public void run() {
                // The currency text, when present, is prefixed to item prices. For example "Rs."
                // gives "Rs.500" and "Rs.1,500".
                String priceString = "";
                if (((EditText) rootView.findViewById(PrinterViewIds.currencyText)).getText().length() > 0) {
                    priceString = ((EditText) rootView.findViewById(PrinterViewIds.currencyText)).getText().toString();
                }
                // A timeout of 0 makes each bulk transfer wait without limit. The command order
                // matters: alignment, font and style bytes stay in effect for the text that
                // follows until the next command changes them.
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_CENTER, EscPosCommands.ALIGN_CENTER.length, 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.SELECT_FONT, EscPosCommands.SELECT_FONT.length, 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.TEXT_BOLD, EscPosCommands.TEXT_BOLD.length, 0);
                usbConnection.bulkTransfer(endpoint, "ACME STORE\n".getBytes(), "ACME STORE\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.TEXT_SIZE_NORMAL, EscPosCommands.TEXT_SIZE_NORMAL.length, 0);
                usbConnection.bulkTransfer(endpoint, "12 Sample Road, Example Town\n".getBytes(), "12 Sample Road, Example Town\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, " - 000000 ,XX\n".getBytes(), " - 000000 ,XX\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, "+00 0000000000\n".getBytes(), "+00 0000000000\n".length(), 0);
                // The separator line is built for the paper size chosen now, so switching between
                // 58mm and 80mm changes its width without saving.
                usbConnection.bulkTransfer(endpoint, Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).getBytes(), Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.LINE_FEED, EscPosCommands.LINE_FEED.length, 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.TEXT_SIZE_LARGE, EscPosCommands.TEXT_SIZE_LARGE.length, 0);
                usbConnection.bulkTransfer(endpoint, "AG-45\n".getBytes(), "AG-45\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.LINE_FEED, EscPosCommands.LINE_FEED.length, 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.TEXT_STYLE_NORMAL, EscPosCommands.TEXT_STYLE_NORMAL.length, 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_LEFT, EscPosCommands.ALIGN_LEFT.length, 0);
                usbConnection.bulkTransfer(endpoint, "by : Owner\n".getBytes(), "by : Owner\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, "15 june 2019 4:43pm\n".getBytes(), "15 june 2019 4:43pm\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_CENTER, EscPosCommands.ALIGN_CENTER.length, 0);
                usbConnection.bulkTransfer(endpoint, Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).getBytes(), Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).length(), 0);
                usbConnection.bulkTransfer(endpoint, "Customer Name\n".getBytes(), "Customer Name\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, "Customer Number\n".getBytes(), "Customer Number\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).getBytes(), Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_LEFT, EscPosCommands.ALIGN_LEFT.length, 0);
                usbConnection.bulkTransfer(endpoint, "ITEM 1\n".getBytes(), "ITEM 1\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_RIGHT, EscPosCommands.ALIGN_RIGHT.length, 0);
                // The item row is composed by Constant.getStringUSB from the quantity label and
                // the prefixed price for the chosen paper size.
                usbConnection.bulkTransfer(endpoint, Constant.getStringUSB("1 x 5kg", priceString + "500", sizeSpinner.getSelectedItem().toString()).getBytes(), Constant.getStringUSB("1 x 5kg", priceString + "500", sizeSpinner.getSelectedItem().toString()).length(), 0);
                // The spacing switch inserts one extra line feed between the two items, on this
                // path and in onConnected.
                if (((Switch) rootView.findViewById(PrinterViewIds.spaceSwitch)).isChecked()) {
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.LINE_FEED, EscPosCommands.LINE_FEED.length, 0);
                }
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_LEFT, EscPosCommands.ALIGN_LEFT.length, 0);
                usbConnection.bulkTransfer(endpoint, "ITEM 2\n".getBytes(), "ITEM 2\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_RIGHT, EscPosCommands.ALIGN_RIGHT.length, 0);
                usbConnection.bulkTransfer(endpoint, Constant.getStringUSB("5 x 1kg", priceString + "1,500", sizeSpinner.getSelectedItem().toString()).getBytes(), Constant.getStringUSB("5 x 1kg", priceString + "1,500", sizeSpinner.getSelectedItem().toString()).length(), 0);
                usbConnection.bulkTransfer(endpoint, Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).getBytes(), Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.TEXT_BOLD, EscPosCommands.TEXT_BOLD.length, 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_RIGHT, EscPosCommands.ALIGN_RIGHT.length, 0);
                usbConnection.bulkTransfer(endpoint, "TOTAL   Rs.4,500\n".getBytes(), "TOTAL   Rs.4,500\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.TEXT_STYLE_NORMAL, EscPosCommands.TEXT_STYLE_NORMAL.length, 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_RIGHT, EscPosCommands.ALIGN_RIGHT.length, 0);
                usbConnection.bulkTransfer(endpoint, "Cash                          #7\n".getBytes(), "Cash                          #7\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.LINE_FEED, EscPosCommands.LINE_FEED.length, 0);
                // When the QR switch is on, the encoded QR raster is sent between the payment line
                // and the closing text.
                if (((Switch) rootView.findViewById(PrinterViewIds.qrSwitch)).isChecked()) {
                    usbConnection.bulkTransfer(endpoint, buildQrCodeBytes(), buildQrCodeBytes().length, 0);
                }
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_CENTER, EscPosCommands.ALIGN_CENTER.length, 0);
                usbConnection.bulkTransfer(endpoint, "-THANK YOU VISIT AGAIN-\n".getBytes(), "-THANK YOU VISIT AGAIN-\n".length(), 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_RIGHT, EscPosCommands.ALIGN_RIGHT.length, 0);
                usbConnection.bulkTransfer(endpoint, "SAMPLE ONLY-v1\n".getBytes(), "SAMPLE ONLY-v1\n".length(), 0);
                // Feeding before cutting ends the first receipt.
                usbConnection.bulkTransfer(endpoint, EscPosCommands.FEED_PAPER, EscPosCommands.FEED_PAPER.length, 0);
                usbConnection.bulkTransfer(endpoint, EscPosCommands.CUT_PAPER, EscPosCommands.CUT_PAPER.length, 0);

                // Second copy with quantities only
                if (((Switch) rootView.findViewById(PrinterViewIds.copySwitch)).isChecked()) {
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_CENTER, EscPosCommands.ALIGN_CENTER.length, 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.SELECT_FONT, EscPosCommands.SELECT_FONT.length, 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.TEXT_BOLD, EscPosCommands.TEXT_BOLD.length, 0);
                    usbConnection.bulkTransfer(endpoint, "AG-45\n".getBytes(), "AG-45\n".length(), 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.LINE_FEED, EscPosCommands.LINE_FEED.length, 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.TEXT_STYLE_NORMAL, EscPosCommands.TEXT_STYLE_NORMAL.length, 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_LEFT, EscPosCommands.ALIGN_LEFT.length, 0);
                    usbConnection.bulkTransfer(endpoint, "by : Owner\n".getBytes(), "by : Owner\n".length(), 0);
                    usbConnection.bulkTransfer(endpoint, "15 june 2019 4:43pm\n".getBytes(), "15 june 2019 4:43pm\n".length(), 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_CENTER, EscPosCommands.ALIGN_CENTER.length, 0);
                    usbConnection.bulkTransfer(endpoint, Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).getBytes(), Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).length(), 0);
                    usbConnection.bulkTransfer(endpoint, "Customer Name\n".getBytes(), "Customer Name\n".length(), 0);
                    usbConnection.bulkTransfer(endpoint, "Customer Number\n".getBytes(), "Customer Number\n".length(), 0);
                    usbConnection.bulkTransfer(endpoint, Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).getBytes(), Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).length(), 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_LEFT, EscPosCommands.ALIGN_LEFT.length, 0);
                    usbConnection.bulkTransfer(endpoint, "ITEM 1 5kg\n".getBytes(), "ITEM 1 5kg\n".length(), 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_RIGHT, EscPosCommands.ALIGN_RIGHT.length, 0);
                    usbConnection.bulkTransfer(endpoint, "1\n".getBytes(), "1\n".length(), 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_LEFT, EscPosCommands.ALIGN_LEFT.length, 0);
                    usbConnection.bulkTransfer(endpoint, "ITEM 2 1kg\n".getBytes(), "ITEM 2 1kg\n".length(), 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.ALIGN_RIGHT, EscPosCommands.ALIGN_RIGHT.length, 0);
                    usbConnection.bulkTransfer(endpoint, "5\n".getBytes(), "5\n".length(), 0);
                    usbConnection.bulkTransfer(endpoint, Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).getBytes(), Constant.getStringDotsUSB(sizeSpinner.getSelectedItem().toString()).length(), 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.LINE_FEED, EscPosCommands.LINE_FEED.length, 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.FEED_PAPER, EscPosCommands.FEED_PAPER.length, 0);
                    usbConnection.bulkTransfer(endpoint, EscPosCommands.CUT_PAPER, EscPosCommands.CUT_PAPER.length, 0);
                }

                // Closed only after every transfer, including the copy, has been issued.
                usbConnection.close();
            }
        }).run();
    }

    /**
     * Saving requires a non-empty name. When editing, the existing Printer object is updated in
     * place; otherwise a new one is filled.
     */
    private void savePrinterSettings() {
        if (((EditText) rootView.findViewById(PrinterViewIds.printerNameText)).getText().length() > 0) {
            Printer printer;
            if (savedPrinter != null) {
                printer = savedPrinter;
            } else {
                printer = new Printer();
            }
            if (portSpinner.getSelectedItem().toString().equalsIgnoreCase("bluetooth")) {

                // Device fields are overwritten only when a device was chosen. An edited Bluetooth
                // printer with no new selection keeps its old address and model name.
                if (bluetoothDevice != null) {
                    printer.setAddress(bluetoothDevice.getAddress());
                    printer.setModelName(bluetoothDevice.getName());
                }
            } else if (portSpinner.getSelectedItem().toString().equalsIgnoreCase("usb")) {
                if (usbDevice != null) {
                    // Ids are stored as decimal strings, so product id 1234 becomes "1234". This
                    // matches the string comparison in scanUsbDevices.
                    printer.setPid(usbDevice.getProductId() + "");
                    printer.setVid(usbDevice.getVendorId() + "");
                    printer.setModelName(usbDevice.getDeviceName());
                }
            }
            // Type, model and size are always stored as the spinners' current text, even if no
            // device was chosen.
            printer.setType(portSpinner.getSelectedItem().toString());
            printer.setModel(modelSpinner.getSelectedItem().toString());
            printer.setSize(sizeSpinner.getSelectedItem().toString());
            printer.setAuto(((Switch) rootView.findViewById(PrinterViewIds.autoPrintSwitch)).isChecked());
            printer.setName(((EditText) rootView.findViewById(PrinterViewIds.printerNameText)).getText().toString());
            printer.setQr(((Switch) rootView.findViewById(PrinterViewIds.qrSwitch)).isChecked());
            printer.setSpace(((Switch) rootView.findViewById(PrinterViewIds.spaceSwitch)).isChecked());
            printer.setCopy(((Switch) rootView.findViewById(PrinterViewIds.copySwitch)).isChecked());
            // Currency is written only when non-empty, so clearing the field on an edited printer
            // leaves its previous currency in place.
            if (((EditText) rootView.findViewById(PrinterViewIds.currencyText)).getText().length() > 0) {
                printer.setC(((EditText) rootView.findViewById(PrinterViewIds.currencyText)).getText().toString());
            }
            printer.setSpace(((Switch) rootView.findViewById(PrinterViewIds.spaceSwitch)).isChecked());
            ((PrinterSettingsActivity) getActivity()).savePrinter(printer, savedPrinter != null ? true : false);

        } else {
            // Without a name nothing is saved and the activity is not called.
            Toast.makeText(getActivity(), "Name cannot be empty", Toast.LENGTH_LONG).show();
        }
    }

    // When shouldStopNow is set, only the saved printer is looked for and selected;
    // otherwise every attached device is added to the dialog list.
    private void scanUsbDevices(boolean shouldStopNow) {
        // Reads a single snapshot of attached USB devices. Devices plugged in later appear only on
        // the next scan.
        UsbManager manager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        if (deviceList.size() > 0) {
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            // The toast appends the device count to the localized prefix.
            Toast.makeText(getActivity(), getString(PrintStrings.usbDevicesFound) + String.valueOf(deviceList.size()), Toast.LENGTH_SHORT).show();
            // Both lists are emptied before refilling, so a rescan never leaves entries from an
            // earlier scan in the dialog.
            if (deviceAdapter != null) {
                deviceAdapter.deviceNames.clear();
                deviceAdapter.usbDevices.clear();
            }
            while (deviceIterator.hasNext()) {
                UsbDevice device = deviceIterator.next();
                // In reselect mode, a device is chosen only when both its product id and vendor
                // id, as decimal strings, equal the saved ones. A printer saved without ids never
                // matches.
                if (shouldStopNow) {
                    if (savedPrinter != null && savedPrinter.getPid() != null && savedPrinter.getVid() != null &&
                            savedPrinter.getPid().equalsIgnoreCase(device.getProductId() + "") &&
                            savedPrinter.getVid().equalsIgnoreCase(device.getVendorId() + "")) {
                        onUsbDeviceSelected(device);
                    }
                } else {
                    // Otherwise each device is checked against deviceNames before it is added to
                    // the dialog list.
                    if (deviceAdapter != null && !deviceAdapter.deviceNames.contains(device.getProductId() + device.getVendorId())) {
                        deviceAdapter.addUsbDevice(device);

                    }
                }

            }
        } else {
            // With no devices attached, any open picker dialog is closed because it would stay
            // empty.
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(getActivity(), PrintStrings.noUsbDeviceFound, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the Bluetooth connection 3000 ms later, on the looper of the thread that creates the
     * Handler, rather than right after the last write.
     */
    private void closeAfterDelay(final BluetoothPrinterConnection connection) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection.close();
            }
        }, 3000L);
    }

    // Prints a sample receipt once the Bluetooth printer is connected.
    @Override
    public void onConnected() {
        // The connect toast appears only while a device is selected and the fragment is attached.
        // The printing below runs regardless.
        if (bluetoothDevice != null && getActivity() != null) {
            Toast.makeText(getActivity(), "Printer Connected : " + bluetoothDevice.getName(), Toast.LENGTH_LONG).show();
        }
        // Same currency prefix rule as the USB path. For example "Rs." gives "TOTAL   Rs.2,000" in
        // the total line.
        String priceString = "";
        if (((EditText) rootView.findViewById(PrinterViewIds.currencyText)).getText().length() > 0) {
            priceString = ((EditText) rootView.findViewById(PrinterViewIds.currencyText)).getText().toString();
        }
        printerWriter.write(EscPosCommands.ALIGN_CENTER);
        printerWriter.write(EscPosCommands.LINE_FEED);
        printerWriter.write(EscPosCommands.ALIGN_CENTER);
        printerWriter.write(EscPosCommands.SELECT_FONT);
        printerWriter.write(EscPosCommands.TEXT_BOLD);
        printerWriter.printText("ACME STORE", "");
        printerWriter.write(EscPosCommands.TEXT_SIZE_NORMAL);
        printerWriter.printText("12 Sample Road, Example Town", "");
        printerWriter.printText(" - 000000 ,XX", "");
        printerWriter.printText("+00 0000000000", "");
        // The Bluetooth path uses Constant.getStringDots and Constant.getString instead of the USB
        // helpers. The item rows are sized from the separator string rather than from the size
        // name.
        printerWriter.printText(Constant.getStringDots(sizeSpinner.getSelectedItem().toString()), "");
        printerWriter.write(EscPosCommands.LINE_FEED);
        printerWriter.write(EscPosCommands.TEXT_SIZE_LARGE);
        printerWriter.printText("AG-45", "");
        printerWriter.write(EscPosCommands.LINE_FEED);
        printerWriter.write(EscPosCommands.TEXT_STYLE_NORMAL);
        printerWriter.write(EscPosCommands.ALIGN_LEFT);
        printerWriter.printText("by : Owner", "");
        printerWriter.printText("15 june 2019 4:43pm", "");
        printerWriter.write(EscPosCommands.ALIGN_CENTER);
        printerWriter.printText(Constant.getStringDots(sizeSpinner.getSelectedItem().toString()), "");
        printerWriter.printText("Customer Name", "");
        printerWriter.printText("Customer Number", "");
        printerWriter.printText(Constant.getStringDots(sizeSpinner.getSelectedItem().toString()), "");
        printerWriter.write(EscPosCommands.ALIGN_LEFT);
        printerWriter.printText("ITEM 1", "");
        printerWriter.write(EscPosCommands.ALIGN_RIGHT);
        printerWriter.printText(Constant.getString("1 x 5kg", priceString + "500", Constant.getStringDots(sizeSpinner.getSelectedItem().toString())), "");
        // Extra blank line between items when the spacing switch is on.
        if (((Switch) rootView.findViewById(PrinterViewIds.spaceSwitch)).isChecked()) {
            printerWriter.write(EscPosCommands.LINE_FEED);
        }
        printerWriter.write(EscPosCommands.ALIGN_LEFT);
        printerWriter.printText("ITEM 2", "");
        printerWriter.write(EscPosCommands.ALIGN_RIGHT);
        printerWriter.printText(Constant.getString("5 x 1kg", priceString + "1,500", Constant.getStringDots(sizeSpinner.getSelectedItem().toString())), "");
        printerWriter.printText(Constant.getStringDots(sizeSpinner.getSelectedItem().toString()), "");
        printerWriter.write(EscPosCommands.TEXT_BOLD);
        printerWriter.write(EscPosCommands.ALIGN_RIGHT);
        printerWriter.printText("TOTAL   " + priceString + "2,000", "");
        printerWriter.write(EscPosCommands.TEXT_STYLE_NORMAL);
        printerWriter.write(EscPosCommands.ALIGN_RIGHT);
        printerWriter.printText("Cash                          #6", "");
        printerWriter.write(EscPosCommands.LINE_FEED);
        // The QR image is encoded and written inside printQrCode, between the payment line and the
        // closing lines.
        if (((Switch) rootView.findViewById(PrinterViewIds.qrSwitch)).isChecked()) {
            printQrCode(printerWriter);
        }
        printerWriter.write(EscPosCommands.LINE_FEED);
        printerWriter.write(EscPosCommands.ALIGN_CENTER);
        printerWriter.printText("-THANK YOU VISIT AGAIN-", "");
        printerWriter.write(EscPosCommands.ALIGN_RIGHT);
        printerWriter.printText("SAMPLE ONLY-v1", "");
        // Feed then cut ends the first receipt before the optional copy starts.
        printerWriter.write(EscPosCommands.FEED_PAPER);
        printerWriter.write(EscPosCommands.CUT_PAPER);
        // Second copy with quantities only
        if (((Switch) rootView.findViewById(PrinterViewIds.copySwitch)).isChecked()) {
            printerWriter.write(EscPosCommands.ALIGN_CENTER);
            printerWriter.write(EscPosCommands.SELECT_FONT);
            printerWriter.write(EscPosCommands.TEXT_BOLD);
            printerWriter.printText("AG-45", "");
            printerWriter.write(EscPosCommands.LINE_FEED);
            printerWriter.write(EscPosCommands.TEXT_STYLE_NORMAL);
            printerWriter.write(EscPosCommands.ALIGN_LEFT);
            // Unlike the first receipt, the copy prints the signed-in user's display name when one
            // is set, and the current date and time.
            if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null) {
                printerWriter.printText("by : " + FirebaseAuth.getInstance().getCurrentUser().getDisplayName(), "");
            }
            // The pattern gives day, short English month, four-digit year and a 12-hour time with
            // AM/PM, fixed to the US locale.
            printerWriter.printText(new SimpleDateFormat("dd MMM yyyy - h:mm a", Locale.US).format(new Date()), "");
            printerWriter.write(EscPosCommands.ALIGN_CENTER);
            printerWriter.printText(Constant.getStringDots(sizeSpinner.getSelectedItem().toString()), "");
            printerWriter.printText("Customer Name", "");
            printerWriter.printText("Customer Number", "");
            printerWriter.printText(Constant.getStringDots(sizeSpinner.getSelectedItem().toString()), "");
            printerWriter.write(EscPosCommands.ALIGN_LEFT);
            printerWriter.printText("ITEM 1 5kg", "");
            printerWriter.write(EscPosCommands.ALIGN_RIGHT);
            printerWriter.printText("1", "");
            printerWriter.write(EscPosCommands.ALIGN_LEFT);
            printerWriter.printText("ITEM 2 1kg", "");
            printerWriter.write(EscPosCommands.ALIGN_RIGHT);
            printerWriter.printText("5", "");
            printerWriter.printText(Constant.getStringDots(sizeSpinner.getSelectedItem().toString()), "");
            printerWriter.write(EscPosCommands.LINE_FEED);
            printerWriter.write(EscPosCommands.FEED_PAPER);
            printerWriter.write(EscPosCommands.CUT_PAPER);
            // Both branches schedule the delayed close, so the connection closes whether or not a
            // copy was printed.
            closeAfterDelay(printerWriter);
        } else {
            closeAfterDelay(printerWriter);
        }
    }

    // Renders the invoice link as a QR image and writes it to the printer.
    public String printQrCode(BluetoothPrinterConnection printer) {
        // Renders a QR code into a file, draws that file onto the encoder's canvas, and writes the
        // resulting raster command centered. The return value is always an empty string.
        QrPrintEncoder qrEncoder = new QrPrintEncoder();
        qrEncoder.initCanvas(400);
        qrEncoder.initPaint();
        // The encoded text joins the selected business id with the id returned by
        // Reff.business.document(), so each call may encode a different document id.
        qrEncoder.drawImage(0.0F, 0.0F, QRCode.from("https://receipts.example/invoice/" + LocalSave.getSelectedBusinessId(getActivity()) + "/" + Reff.business.document().getId()).file().getPath());
        byte[] b = qrEncoder.buildRasterCommand();
        printer.write(EscPosCommands.ALIGN_CENTER);
        printer.write(b);
        return "";
    }

    /**
     * Builds the same QR raster as printQrCode but returns the bytes so the USB path can send them
     * with bulkTransfer.
     */
    public byte[] buildQrCodeBytes() {
        QrPrintEncoder qrEncoder = new QrPrintEncoder();
        qrEncoder.initCanvas(400);
        qrEncoder.initPaint();
        qrEncoder.drawImage(0.0F, 0.0F, QRCode.from("https://receipts.example/invoice/" + LocalSave.getSelectedBusinessId(getActivity()) + "/" + Reff.business.document().getId()).file().getPath());
        byte[] qrcodeBytes = qrEncoder.buildRasterCommand();
        return qrcodeBytes;
    }

    /**
     * Prints right away when permission is already held. Otherwise it asks the user and registers
     * a receiver that prints once the matching permission broadcast reports a grant.
     */
    public void requestUsbPermission(final UsbDevice usbDevice1) {
        final UsbManager usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        // The same action string is used for the PendingIntent and the filter, so only this
        // permission reply reaches the receiver.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(getActivity(), 0, new Intent("com.android.example.USB_PERMISSION"), 0);
        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
        if (usbManager.hasPermission(usbDevice1)) {
            printUsb(usbManager, usbDevice1);
        } else {
            // The request is sent before the receiver is registered. Each call without permission
            // registers one more receiver on the activity.
            usbManager.requestPermission(usbDevice1, permissionIntent);
            BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.android.example.USB_PERMISSION".equalsIgnoreCase(action)) {
                        synchronized (this) {
                            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                            // On a grant, the device from the intent is checked only for null.
                            // Printing uses the device passed to this method.
                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                if (device != null) {
                                    printUsb(usbManager, usbDevice1);
                                }
                            } else {
                                // A denial shows a toast and nothing is printed.
                                Toast.makeText(context, PrintStrings.usbPermissionDenied, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            };
            getActivity().registerReceiver(mUsbReceiver, filter);


        }
    }

    /**
     * Called by both scan methods in reselect mode. The field shows the device name, or the MAC
     * address when the name is null.
     */
    public void onBluetoothDeviceSelected(BluetoothDevice device) {
        bluetoothDevice = device;
        ((EditText) rootView.findViewById(PrinterViewIds.deviceNameText)).setText(device.getName() != null ? device.getName() : device.getAddress());
    }

    /**
     * Called by scanUsbDevices in reselect mode. The fallback text joins the product and vendor
     * ids, for example "1234:5678".
     */
    public void onUsbDeviceSelected(UsbDevice device) {
        usbDevice = device;
        ((EditText) rootView.findViewById(PrinterViewIds.deviceNameText)).setText(device.getDeviceName() != null ? device.getDeviceName() : device.getProductId() + ":" + device.getVendorId());
    }

    @Override
    public void onConnectFailed() {
        // Connection callbacks show a toast only while a Bluetooth device is selected and the
        // fragment is attached to an activity.
        if (bluetoothDevice != null && getActivity() != null) {
            Toast.makeText(getActivity(), PrintStrings.connectionFailed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDisconnected() {
        // Same guard as onConnectFailed, so no toast appears after the fragment is detached.
        if (bluetoothDevice != null && getActivity() != null) {
            Toast.makeText(getActivity(), PrintStrings.printerDisconnected, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPrintDone() {
        // Same guard as the other callbacks, applied to the print-completed notice.
        if (bluetoothDevice != null && getActivity() != null) {
            Toast.makeText(getActivity(), PrintStrings.printCompleted, Toast.LENGTH_LONG).show();
        }
    }
}
