/*
 * Prints sales invoices as ESC/POS receipts on a thermal printer over Bluetooth or USB, and fills
 * an HTML invoice template read from the app's assets. Shared static fields hold the current
 * invoice, the auto printer from business settings, the Bluetooth or USB device found for it, the
 * open Bluetooth job and a currency prefix, so callers set invoice and call getInstance with a
 * Context before printing. On Bluetooth, startBluetoothJob opens printJob, and printReceipt writes
 * the receipt to it and closes it after a delay. On USB, requestUsbPermission waits for the user's
 * permission broadcast, then printUsbReceipt writes the receipt on a worker thread through the
 * nested UsbPrinterConnection. autoConnectPrinter picks the auto printer from the settings and
 * looks for its device ahead of time.
 */
package com.eldevio.pos.printing.invoice;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.model.Printer;
import com.eldevio.pos.common.model.SortModel;
import com.eldevio.pos.printing.PrintStrings;
import com.eldevio.pos.printer.callback.PrintStatusListener;
import com.eldevio.pos.printer.escpos.BluetoothPrinterConnection;
import com.eldevio.pos.printer.escpos.EscPosCommands;
import com.eldevio.pos.printer.escpos.PrintJobAdapter;
import com.eldevio.pos.printer.escpos.QrPrintEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.glxn.qrgen.android.QRCode;

/**
 * Every member except the private constructor is static, so all callers share the fields below and
 * one print can overwrite state another print still reads.
 */
public class InvoicePrinter {

    /**
     * USB device whose product and vendor ids match autoPrinter, set by autoDetectUsb;
     * printToConfiguredPrinter prints to it, or runs autoConnectPrinter when it is still null.
     */
    public static UsbDevice usbDevice;
    /**
     * Bluetooth device for the auto printer; every assignment in this class first checks that it
     * is null, so the first match found is kept and is never replaced.
     */
    public static BluetoothDevice bluetoothDevice;
    /**
     * Bluetooth connection for the current job, replaced on every startBluetoothJob call;
     * printReceipt writes to it and schedules its close.
     */
    public static BluetoothPrinterConnection printJob;
    /**
     * Printer used by the current USB job and by deviceReceiver; printUsbReceipt sets it and then
     * reads its paper size and its spacing, QR and copy flags.
     */
    public static Printer printer;
    public static PrintStatusListener statusListener;
    /**
     * Printed after a '#' beside the payment mode on both the Bluetooth and the USB receipt.
     */
    public static double balance;
    private static InvoicePrinter instance;
    /**
     * Printer marked auto in the business printer settings; when more than one is marked,
     * autoConnectPrinter keeps the last one its map iteration reaches.
     */
    public static Printer autoPrinter;
    /**
     * Invoice being printed or rendered; every print path and buildInvoiceHtml read it directly,
     * so it must be set first.
     */
    public static Invoice invoice;
    /**
     * Context stored by getInstance and used for toasts, system services, the permission
     * PendingIntent and the saved number and date settings; it stays null until getInstance runs.
     */
    private static Context appContext;

    /**
     * Currency text taken from a printer's C field, trimmed and followed by one space, then put
     * between "TOTAL" and the amount; it keeps the value from the last printer that had one.
     */
    private static String printerPrefix = "";

    /**
     * Discovery receiver for auto printing that records the first found device whose address
     * equals autoPrinter's, ignoring case; autoPrinter must already be set when results arrive.
     */
    private static final BroadcastReceiver autoDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getName() != null && !device.getName().isEmpty())
                    device.getName();
                // A device is taken only while bluetoothDevice is still null, so later discovery
                // results cannot replace an earlier match.
                if (autoPrinter.getAddress() != null
                        && autoPrinter.getAddress().equalsIgnoreCase(device.getAddress())
                        && bluetoothDevice == null) {
                    bluetoothDevice = device;
                }
                device.getAddress();
            }
        }
    };

    /**
     * Discovery receiver registered by connectBluetoothPrinter; it records a found device only
     * when its address matches printer and printer's address also matches autoPrinter's, so a
     * printer chosen by hand that is not the auto printer is never stored here.
     */
    private static final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getName() != null && !device.getName().isEmpty())
                    device.getName();
                if (printer.getAddress() != null
                        && printer.getAddress().equalsIgnoreCase(device.getAddress())
                        && autoPrinter != null && printer.getAddress().equalsIgnoreCase(autoPrinter.getAddress())
                        && bluetoothDevice == null) {
                    bluetoothDevice = device;
                }
                device.getAddress();
            }
        }
    };

    /**
     * Private so that getInstance is the only place an instance is made.
     */
    private InvoicePrinter() {
    }

    /**
     * Scans the attached USB devices and stores the one whose product and vendor ids, turned into
     * decimal strings, equal autoPrinter's pid and vid ignoring case; for example a product id of
     * 1234 is compared as "1234". The loop does not stop at a match, so the last matching device
     * wins.
     */
    private static void autoDetectUsb() {
        if (appContext != null) {
            UsbManager usbManager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            if (deviceList.size() > 0) {
                for (UsbDevice device : deviceList.values()) {
                    // autoPrinter and both ids are checked for null here because this runs for
                    // each device in the list.
                    if (autoPrinter != null && autoPrinter.getPid() != null && autoPrinter.getVid() != null && autoPrinter.getPid().equalsIgnoreCase("" + device.getProductId()) && autoPrinter.getVid().equalsIgnoreCase("" + device.getVendorId())) {
                        usbDevice = device;
                    }
                }
            }
        }
    }

    /**
     * Registers deviceReceiver on the activity and starts discovery, then looks through the paired
     * devices for blPrinter's address and prints through a new Bluetooth job when one matches.
     * When Bluetooth is off it asks the user to turn it on; no device is found in that call, so
     * the not-found toast shows as well.
     */
    public static void connectBluetoothPrinter(final Printer blPrinter, Activity activity, PrintJobAdapter.PrintListener mListener) {
        if (blPrinter != null && blPrinter.getC() != null) {
            // The currency prefix is set before any lookup, so it changes even when no device is
            // found afterwards.
            printerPrefix = blPrinter.getC().trim() + " ";
        }
        // Stored before discovery starts because deviceReceiver reads printer's address on every
        // result.
        printer = blPrinter;
        IntentFilter adFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        activity.registerReceiver(deviceReceiver, adFilter);
        BluetoothAdapter.getDefaultAdapter().startDiscovery();

        BluetoothDevice device = null;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // A negative request code means no result comes back to onActivityResult, so this call
            // does not wait for the user's choice.
            activity.startActivityForResult(enableBtIntent, -1);
        } else {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice d : pairedDevices) {
                // The device == null test keeps the first paired device with a matching address.
                if (blPrinter != null && blPrinter.getAddress() != null && blPrinter.getAddress().equalsIgnoreCase(d.getAddress())
                        && device == null) {
                    device = d;
                }
            }
        }
        if (device == null) {
            // The toast uses appContext, so getInstance must have run before this.
            Toast.makeText(appContext, appContext.getString(PrintStrings.bluetoothPrinterNotFound), Toast.LENGTH_LONG).show();
        } else {
            printViaBluetooth(device, mListener);
        }
    }

    /**
     * Registers autoDeviceReceiver on appContext, starts discovery, and also stores any paired
     * device with autoPrinter's address in bluetoothDevice unless one is already stored. When
     * Bluetooth is off it casts appContext to Activity to ask the user to enable it, so
     * getInstance must then have been given an Activity.
     */
    public static void autoConnectBluetooth() {
        if (appContext != null) {
            IntentFilter adFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            appContext.registerReceiver(autoDeviceReceiver, adFilter);
            BluetoothAdapter mbl = BluetoothAdapter.getDefaultAdapter();
            if (mbl != null)
                mbl.startDiscovery();

            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                return;
            }
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                ((Activity) appContext).startActivityForResult(enableBtIntent, -1);
            } else {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                for (BluetoothDevice d : pairedDevices) {
                    // Paired devices fill bluetoothDevice at once, while discovery results arrive
                    // later through autoDeviceReceiver; both keep the first device found.
                    if (autoPrinter != null && autoPrinter.getAddress() != null && autoPrinter.getAddress().equalsIgnoreCase(d.getAddress())
                            && bluetoothDevice == null) {
                        bluetoothDevice = d;
                    }
                }
            }
        }
    }

    /**
     * Closes the connection 3000 ms later through a Handler bound to the calling thread's Looper,
     * so it must be called on a thread that has one, such as the main thread.
     */
    private static void finishAfterDelay(final BluetoothPrinterConnection connection) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                connection.close();
            }
        }, 3000);
    }

    /**
     * Picks a day-first or month-first layout from the saved timestamp setting; both add the time
     * in 12-hour form with an AM/PM marker.
     */
    private static String getDatePattern(Context context) {
        if (isDayFirstDateFormat(context)) {
            return "dd MMM yyyy - h:mm a";
        } else {
            return "MMM dd yyyy - h:mm a";
        }
    }

    /**
     * Creates the single instance once but replaces appContext on every call, so the most recent
     * Context is the one all static methods use.
     */
    public static InvoicePrinter getInstance(Context context) {
        if (instance == null)
            instance = new InvoicePrinter();
        appContext = context;
        return instance;
    }

    /**
     * Reads the invoice.html asset, swaps each placeholder tag for business data from
     * AppState.business and for the invoice's customer, bill, date, totals, charge rows and item
     * rows, and returns the filled HTML. It returns null when the asset cannot be read.
     */
    public static String buildInvoiceHtml(Business b, Context ctx) {
        Business business = AppState.business;

        InputStream is;
        try {
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            QRCode.from("hello").bitmap().compress(Bitmap.CompressFormat.PNG, 100, bas);
            bas.toByteArray();
            is = ctx.getAssets().open("invoice.html");
            // The buffer is sized by available() and filled with one read, then decoded with the
            // platform's default charset.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String temp = new String(buffer);
            // String.replace swaps every occurrence of the literal tag, and null business fields
            // become empty text.
            temp = temp.replace("<%= business.name %>", business.getName() != null ? business.getName().toUpperCase() : "");
            temp = temp.replace("<%= business.address %>", business.getAddress() != null ? business.getAddress() : "");
            temp = temp.replace("<%= business.tax_no %>", business.getTax_no() != null ? business.getTax_no() : "");
            temp = temp.replace("<%= business.website %>", business.getWebsite() != null ? business.getWebsite() : "");
            temp = temp.replace("<%= business.phone %>", business.getPhone() != null ? business.getPhone() : "");
            temp = temp.replace("<%= customer.name %>", invoice.getUserName() != null ? invoice.getUserName() : "");
            // The phone code is added only when a customer number exists, with no space between
            // code and number.
            temp = temp.replace("<%= customer.phoneCode+customer.number %>", invoice.getUserNumber() != null ? invoice.getPhoneCode() + invoice.getUserNumber() : "");
            temp = temp.replace("<%= oId %>", invoice.getBill() != null ? invoice.getBill() : "");
            // The creation time is formatted with the pattern chosen by getDatePattern and the
            // default locale.
            temp = temp.replace("<%= date %>", invoice.getcAt() != null ? new SimpleDateFormat(getDatePattern(ctx)).format(invoice.getcAt().toDate()) : "");
            temp = temp.replace("<%= mode %>", invoice.getMode());
            // When the business has no closing message the default line from the string resources
            // is used.
            temp = temp.replace("<%= lastLine %>", business.getLastMessage() != null ? business.getLastMessage() : ctx.getString(PrintStrings.defaultLastLine));
            temp = temp.replace("<%= items.length %>", "" + invoice.getItems().size());
            // Amounts use a DecimalFormat pattern from the saved number setting, with the currency
            // stuck on the front; for example, if the pattern were "#,##0.00", currency "$" and
            // total 1234.5 would give "$1,234.50".
            temp = temp.replace("<%= total %>", invoice.getCurrency() + new DecimalFormat(LocalSave.getNumberSystem(ctx)).format(invoice.getTotal()));
            // Total and subtotal are each inserted as a four-cell table row with the label and
            // amount in the two right cells.
            temp = temp.replace("<%= currency+total %>", "<tr><td class=\"emptyrow\"></td><td class=\"emptyrow\"></td><td class=\"emptyrow text-xs-right\"><strong>TOTAL</strong></td>\n" +
                    "<td class=\"emptyrow text-xs-right\">" + invoice.getCurrency() + new DecimalFormat(LocalSave.getNumberSystem(ctx)).format(invoice.getTotal()) + "</td></tr>");
            temp = temp.replace("<%= currency+subtotal %>", "<tr><td class=\"emptyrow\"></td><td class=\"emptyrow\"></td><td class=\"emptyrow text-xs-right\">SUBTOTAL</td>\n" +
                    "<td class=\"emptyrow text-xs-right\">" + invoice.getCurrency() + new DecimalFormat(LocalSave.getNumberSystem(ctx)).format(invoice.getSubtotal()) + "</td></tr>");
            String charges = "";
            // Each charge map holds t for the type, a for the rate, v for the computed value, p
            // for whether the rate is a percent, and an optional name. For example {t: "tax", p:
            // true, a: 5, v: 2.5} with currency "$" gives the label "TAX(5%)" and, under a
            // "#,##0.00" pattern, the amount "$2.50".
            for (Map<String, Object> m : invoice.getCharges()) {
                String isPercentString = "";
                String curr = "";
                // A missing p counts as a flat amount here, and then the currency is shown in
                // front of the rate.
                if (m.get("p") != null && (boolean) m.get("p")) {
                    isPercentString = "%";
                } else {
                    curr = invoice.getCurrency();
                }
                String negativeString = "";
                // Discounts get a minus sign before the currency; t must be present, as it is read
                // without a null check.
                if (m.get("t").toString().equalsIgnoreCase("discount")) {
                    negativeString = "-";
                }
                // The name, when present and not empty, is used as given; otherwise the type is
                // shown in upper case.
                charges += "<tr><td class=\"emptyrow\"></td><td class=\"emptyrow\"></td><td class=\"emptyrow text-xs-right\">" +
                        (m.get("name") != null && !m.get("name").toString().isEmpty() ? m.get("name").toString() : m.get("t").toString().toUpperCase()) + "(" + curr + m.get("a").toString() + isPercentString + ")" + "</td>\n" +
                        "                <td class=\"emptyrow text-xs-right\">\n" +
                        "                    " + negativeString + invoice.getCurrency() + new DecimalFormat(LocalSave.getNumberSystem(ctx)).format(Double.parseDouble(m.get("v").toString())) +
                        "                </td>" +
                        "            </tr>";
            }
            temp = temp.replace("<%= types %>", charges);
            // Item rows are built in name order from sortedItemIndices, whose indices point back
            // into the unsorted item list.
            StringBuffer itemsData = new StringBuffer();
            double totalQuantity = 0.0;
            List<SortModel> sortedItems = sortedItemIndices(invoice.getItems());
            for (int i = 0; i < sortedItems.size(); i++) {
                SortModel s = sortedItems.get(i);
                // getIndex refers to the original position, so the map read here is the same item
                // whose name was sorted.
                Map<String, Object> m = invoice.getItems().get(s.getIndex());
                String uom = Common.getUnitName(m, ctx);
                StringBuffer item = new StringBuffer();
                String temp_ = "<tr> <td> <%= items.name %> </td>";
                // The item name is bold, with the unit name on the next line of the same cell.
                temp_ = temp_.replace("<%= items.name %>", "<strong>" + m.get("name").toString() + "</strong><br>" + uom);
                item.append(temp_);
                temp_ = "<td class=\"text-xs-center\"> <%= currency+items.price %> </td>";
                temp_ = temp_.replace("<%= currency+items.price %>",
                        invoice.getCurrency() + new DecimalFormat(LocalSave.getNumberSystem(ctx)).format(Common.getPricePrint(m)));
                item.append(temp_);
                double total = 0.0;
                // ff marks an item sold by a fractional amount in f, which must be a Double;
                // otherwise q holds a whole count and must be a Long, or the cast fails. For
                // example f = 1.5 at price 4 gives 6.0, and q = 3 at price 2 gives 6.0.
                if ((boolean) m.get("ff")) {
                    totalQuantity = totalQuantity + (double) m.get("f");
                    total = (double) m.get("f") * Common.getPricePrint(m);
                    temp_ = "<td class=\"text-xs-center\"> <%= items.q %> </td>";
                    temp_ = temp_.replace("<%= items.q %>",
                            m.get("f").toString());
                    item.append(temp_);
                } else {
                    // The whole count is added to a double total, so mixed items add up correctly,
                    // as in 1.5 + 3 = 4.5.
                    totalQuantity = totalQuantity + (long) m.get("q");
                    temp_ = "<td class=\"text-xs-center\"> <%= items.q %> </td>";
                    temp_ = temp_.replace("<%= items.q %>",
                            m.get("q").toString());
                    item.append(temp_);
                    total = (long) m.get("q") * Common.getPricePrint(m);
                }

                temp_ = "<td class=\"text-xs-right\"> <%= currency+items.price*items.q %> </td> </tr>";
                temp_ = temp_.replace("<%= currency+items.price*items.q %>",
                        invoice.getCurrency() + new DecimalFormat(LocalSave.getNumberSystem(ctx)).format(total));

                itemsData.append(item.append(temp_));
            }
            // The total quantity prints as a double, so whole counts alone still show a decimal,
            // as in "3.0".
            temp = temp.replace("<%= items.quantity %>", "" + totalQuantity);
            // String.replace takes any CharSequence, so the StringBuffer is passed in directly.
            temp = temp.replace("<%= itemsList %>", itemsData);
            return temp;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false on a device with no Bluetooth adapter instead of failing.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * Day-first only when the saved setting is exactly "dd-mm-yyyy"; any other value, null
     * included, gives month-first.
     */
    private static Boolean isDayFirstDateFormat(Context context) {
        if (TextUtils.equals(LocalSave.getTimestampSystem(context), "dd-mm-yyyy")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Each call builds a new connection around a PrintJobAdapter made from the listener and starts
     * connecting; the receipt itself is written later by printReceipt through the printJob field.
     */
    private static void startBluetoothJob(BluetoothDevice bluetoothDevice, PrintJobAdapter.PrintListener mListener) {
        InvoicePrinter.printJob = new BluetoothPrinterConnection(appContext, new PrintJobAdapter(mListener));
        InvoicePrinter.printJob.connect(bluetoothDevice);
    }


    /**
     * Prints through autoPrinter, which must already be set. For Bluetooth it starts a job only
     * when a device is stored and the adapter is on. For USB it asks for permission after a 1000
     * ms delay and passes a null printer, so printUsbReceipt falls back to autoPrinter; with no
     * USB device stored it runs autoConnectPrinter to look for one and prints nothing in this
     * call. Any other type does nothing.
     */
    public static void printToConfiguredPrinter(final Activity activity, final PrintJobAdapter.PrintListener mListener) {
        if (autoPrinter.getC() != null) {
            printerPrefix = autoPrinter.getC().trim() + " ";
        }
        // A Bluetooth printer with no stored device falls through to the USB check, which fails,
        // so nothing is printed.
        if (autoPrinter.getType().equalsIgnoreCase("Bluetooth") && bluetoothDevice != null) {
            if (isBluetoothEnabled()) {
                startBluetoothJob(bluetoothDevice, mListener);
            }
        } else if (autoPrinter.getType().equalsIgnoreCase("usb")) {
            if (usbDevice != null) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        requestUsbPermission(usbDevice, activity, null);
                    }
                }, 1000);

            } else {
                autoConnectPrinter(null);
            }
        }
    }

    /**
     * Draws a QR code for the invoice link, made from the selected business id and the invoice's
     * oId, onto a 400-wide encoder canvas, turns it into raster printer bytes and sends a
     * centre-align command followed by those bytes.
     */
    public static String writeQrCode(final BluetoothPrinterConnection connection) {
        QrPrintEncoder qrPrintEncoder=new QrPrintEncoder();
        String addressOfQr="";
        qrPrintEncoder.initCanvas(400);
        qrPrintEncoder.initPaint();
        // QRGen writes the code image to a file and its path is handed to the encoder for drawing.
        qrPrintEncoder.drawImage(0, 0, QRCode.from("https://receipts.example/invoice/" + LocalSave.getSelectedBusinessId(appContext) + "/" + invoice.getoId()).file().getPath());
        byte[] qrBytes = qrPrintEncoder.buildRasterCommand();
        connection.write(EscPosCommands.ALIGN_CENTER);
        connection.write(qrBytes);
        return addressOfQr;
    }
    /**
     * Builds the same QR raster as writeQrCode but returns the bytes without writing them; the USB
     * receipt sends them under whatever alignment is active at that point.
     */
    public static byte[] buildQrCodeBytes() {
        QrPrintEncoder qrPrintEncoder=new QrPrintEncoder();
        qrPrintEncoder.initCanvas(400);
        qrPrintEncoder.initPaint();
        qrPrintEncoder.drawImage(0, 0, QRCode.from("https://receipts.example/invoice/" + LocalSave.getSelectedBusinessId(appContext) + "/" + invoice.getoId()).file().getPath());
        return qrPrintEncoder.buildRasterCommand();
    }

    /**
     * With permission already granted it prints at once on the USB path; otherwise it asks the
     * system for permission and registers a receiver on the activity to wait for the answer. The
     * receiver prints when permission is granted and the broadcast carries a device, and shows a
     * toast when it is denied.
     */
    public static void requestUsbPermission(final UsbDevice usbDevice, final Activity activity, final Printer prt) {
        final UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // The system sends this broadcast back with the user's answer; the filter below listens
        // for the same action string.
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(appContext, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");;
        if (usbManager.hasPermission(usbDevice)) {
            printUsbReceipt(usbManager, usbDevice, prt);
        } else {
            final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.android.example.USB_PERMISSION".equalsIgnoreCase(action)) {
                        // The receiver unregisters itself on the first matching broadcast, so each
                        // request is answered once and the receiver is not left registered on the
                        // activity.
                        activity.unregisterReceiver(this);
                        synchronized (this) {
                            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                if (device != null) {
                                    //call method to set up device communication
                                    printUsbReceipt(usbManager, usbDevice, prt);
                                }
                            } else {
                                Toast.makeText(context, "PERMISSION DENIED FOR THIS DEVICE", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            };
            // Permission is requested before the receiver is registered; the user's answer arrives
            // later, after this method has returned.
            usbManager.requestPermission(usbDevice, mPermissionIntent);
            activity.registerReceiver(usbReceiver, filter);
        }
    }

    /**
     * Sets the shared printer to prt, or to autoPrinter when prt is null, opens a
     * UsbPrinterConnection on the calling thread, then writes the whole receipt on a new thread
     * because every bulk transfer uses a timeout of 0 and waits until it finishes.
     */
    private static void printUsbReceipt(final UsbManager usbManager, final UsbDevice usbDevice, Printer prt) {
        if (prt == null) {
            printer = autoPrinter;
        } else {
            printer = prt;
        }
        // Opening the connection claims the device's first interface before the worker thread
        // starts writing.
        final UsbPrinterConnection connection = new UsbPrinterConnection(usbManager, usbDevice);
        new Thread(new Runnable() {
            public void run() {
                connection.write(EscPosCommands.ALIGN_CENTER);
                connection.write(EscPosCommands.BOLD_ON);
                connection.write(EscPosCommands.TEXT_DOUBLE_SIZE);
                // Header: the business name in bold double size, then address, phone, website and
                // tax number in small text, each only when present and not empty.
                connection.printText(AppState.business.getName(), "");
                connection.write(EscPosCommands.TEXT_SMALL);
                if (AppState.business.getAddress() != null && !AppState.business.getAddress().isEmpty())
                    connection.printText(AppState.business.getAddress(), "");
                if (AppState.business.getPhone() != null && !AppState.business.getPhone().isEmpty())
                    connection.printText(AppState.business.getPhone(), "");
                if (AppState.business.getWebsite() != null && !AppState.business.getWebsite().isEmpty())
                    connection.printText(AppState.business.getWebsite(), "");
                if (AppState.business.getTax_no() != null && !AppState.business.getTax_no().isEmpty())
                    connection.printText(AppState.business.getTax_no(), "");
                // The dotted divider's width comes from the printer's paper size.
                connection.printText(Constant.getStringDots(printer.getSize()), "");
                connection.write(EscPosCommands.LINE_FEED);
                connection.write(EscPosCommands.TEXT_DOUBLE_HEIGHT);
                connection.printText(invoice.getBill(), "");
                connection.write(EscPosCommands.LINE_FEED);

                connection.write(EscPosCommands.TEXT_NORMAL);
                connection.write(EscPosCommands.ALIGN_LEFT);
                // Reads the signed-in Firebase user's display name, so a user must be signed in
                // while printing.
                if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null)
                    connection.printText("by : " + FirebaseAuth.getInstance().getCurrentUser().getDisplayName(), "");
                // The time printed is the moment of printing, not the invoice's creation time,
                // with US month names.
                connection.printText(new SimpleDateFormat(getDatePattern(appContext), Locale.US).format(new Date()), "");
                connection.write(EscPosCommands.ALIGN_CENTER);
                // A divider goes above the customer block only when a name or number exists.
                if (invoice.getUserName() != null || invoice.getUserNumber() != null)
                    connection.printText(Constant.getStringDots(printer.getSize()), "");
                if (invoice.getUserName() != null)
                    connection.printText(invoice.getUserName(), "");
                if (invoice.getUserNumber() != null) {
                    connection.printText(invoice.getUserNumber(), "");
                }
                connection.printText(Constant.getStringDots(printer.getSize()), "");
                // Items print in stored order here, while the Bluetooth receipt sorts them by
                // name.
                for (Map<String, Object> m : invoice.getItems()) {
                    if (printer.isSpace())
                        connection.write(EscPosCommands.LINE_FEED);
                    connection.write(EscPosCommands.ALIGN_LEFT);

                    connection.printText(m.get("name").toString(), "");
                    connection.write(EscPosCommands.ALIGN_RIGHT);
                    // Line totals multiply the print price by the quantity: f parsed as a double
                    // for fractional items, or q parsed with Integer.parseInt; for example q = 2
                    // at price 3.5 prints "2 x" and the unit on the left and 7 formatted on the
                    // right.
                    if ((boolean) m.get("ff")) {
                        connection.printText(Constant.getString(m.get("f") + " " + Common.getUnitName(m, null),
                                new DecimalFormat(LocalSave.getNumberSystem(appContext)).format(Common.getPricePrint(m) * Double.parseDouble(m.get("f").toString())), printer.getSize()), "");
                    } else {
                        connection.printText(Constant.getString(m.get("q") + " x " + Common.getUnitName(m, null),
                                new DecimalFormat(LocalSave.getNumberSystem(appContext)).format(Common.getPricePrint(m) * (Integer.parseInt(m.get("q").toString()))), printer.getSize()), "");
                    }
                    // Modifier lines come from Common with true on the customer receipt and false
                    // on the copy slip.
                    List<String> modifiersArray = Common.getMoifierPrint(m, appContext, true);
                    for (String modifierString : modifiersArray) {
                        connection.printText(modifierString, "");
                    }
                }
                connection.printText(Constant.getStringDots(printer.getSize()), "");
                connection.write(EscPosCommands.ALIGN_RIGHT);
                // Charge labels use the name or else the raw type, plus the rate in brackets; p
                // must be present, as a null cannot be unboxed to boolean here.
                for (Map<String, Object> charge : invoice.getCharges()) {
                    String title = "";
                    if (charge.containsKey("name") && !charge.get("name").toString().isEmpty()) {
                        title = charge.get("name").toString();
                    } else {
                        title = charge.get("t").toString();
                    }
                    if ((boolean) charge.get("p")) {
                        title += " (" + charge.get("a") + "%)";
                    } else {
                        title += " (" + charge.get("a") + ")";
                    }
                    String amount = "";
                    // Discounts print with a leading minus; other charges print their value as it
                    // stands.
                    if (charge.get("t").toString().equalsIgnoreCase("discount")) {
                        amount = "-" + new DecimalFormat(LocalSave.getNumberSystem(appContext)).format(Double.parseDouble(charge.get("v").toString()));
                    } else {
                        amount = new DecimalFormat(LocalSave.getNumberSystem(appContext)).format(Double.parseDouble(charge.get("v").toString()));
                    }
                    connection.printText(Constant.getString(title, amount, printer.getSize()), "");

                }
                connection.write(EscPosCommands.TEXT_DOUBLE_SIZE);
                connection.write(EscPosCommands.LINE_FEED);
                connection.write(EscPosCommands.ALIGN_RIGHT);
                // The total is joined as a raw double, not through DecimalFormat; for example a
                // prefix of "$ " and total 12.5 print "TOTAL   $ 12.5".
                connection.printText("TOTAL   " + printerPrefix + invoice.getTotal(), "");
                connection.write(EscPosCommands.TEXT_NORMAL);
                connection.write(EscPosCommands.ALIGN_RIGHT);
                // Payment mode on the left, and '#' with the shared balance on the right.
                connection.printText(Constant.getString(invoice.getMode(), "#" + balance, printer.getSize()), "");
                // Received and change lines appear only for cash with an amount received above
                // zero; for example 20 received on a 12.5 total prints "Return : 7.5".
                if (invoice.getMode().equalsIgnoreCase("cash")) {
                    if (invoice.getmReceived() > 0) {
                        connection.printText(Constant.getString("Receive : " + invoice.getmReceived(), "", printer.getSize()), "");
                        connection.printText(Constant.getString("Return : " + (invoice.getmReceived() - invoice.getTotal()), "", printer.getSize()), "");
                    }

                }
                if (printer.isQr()) {
                    connection.write(InvoicePrinter.buildQrCodeBytes());
                }
                connection.write(EscPosCommands.LINE_FEED);
                connection.write(EscPosCommands.ALIGN_CENTER);
                if (AppState.business.getLastMessage() != null && !AppState.business.getLastMessage().isEmpty())
                    connection.printText(AppState.business.getLastMessage(), "");
                connection.write(EscPosCommands.ALIGN_RIGHT);
                // A fixed "v1" marker is printed right-aligned above the cut.
                connection.printText("v1", "");
                // Feed and cut end the customer receipt before the optional copy starts.
                connection.write(EscPosCommands.FEED_PAPER);
                connection.write(EscPosCommands.CUT_PAPER);
                // The copy slip repeats the bill number, cashier, print time and customer, then
                // item names and quantities with no prices, charges or totals; the connection is
                // closed at the end of both branches.
                if (printer.isCopy()) {
                    connection.write(EscPosCommands.ALIGN_CENTER);
                    connection.write(EscPosCommands.BOLD_ON);
                    connection.write(EscPosCommands.TEXT_DOUBLE_SIZE);
                    connection.printText(invoice.getBill(), "");
                    connection.write(EscPosCommands.LINE_FEED);
                    connection.write(EscPosCommands.TEXT_NORMAL);
                    connection.write(EscPosCommands.ALIGN_LEFT);
                    if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null)
                        connection.printText("by : " + FirebaseAuth.getInstance().getCurrentUser().getDisplayName(), "");
                    connection.printText(new SimpleDateFormat(getDatePattern(appContext), Locale.US).format(new Date()), "");
                    connection.write(EscPosCommands.ALIGN_CENTER);
                    if (invoice.getUserName() != null || invoice.getUserNumber() != null)
                        connection.printText(Constant.getStringDots(printer.getSize()), "");
                    if (invoice.getUserName() != null)
                        connection.printText(invoice.getUserName(), "");
                    if (invoice.getUserNumber() != null) {
                        connection.printText(invoice.getUserNumber(), "");
                    }

                    connection.printText(Constant.getStringDots(printer.getSize()), "");
                    for (Map<String, Object> m : invoice.getItems()) {
                        connection.write(EscPosCommands.ALIGN_LEFT);
                        String name = "";
                        if (m.get("name") != null) {
                            name = m.get("name").toString();
                        }
                        String uom = Common.getUnitName(m, null);
                        connection.printText(name + " " + uom, "");
                        connection.write(EscPosCommands.ALIGN_RIGHT);
                        if ((boolean) m.get("ff"))
                            connection.printText(m.get("f").toString(), "");
                        else
                            connection.printText(m.get("q").toString(), "");
                        List<String> modifiersArray = Common.getMoifierPrint(m, appContext, false);
                        for (String modifierString : modifiersArray) {
                            connection.printText(modifierString, "");
                        }
                    }
                    connection.printText(Constant.getStringDots(printer.getSize()), "");
                    connection.write(EscPosCommands.LINE_FEED);
                    connection.write(EscPosCommands.FEED_PAPER);
                    connection.write(EscPosCommands.CUT_PAPER);
                    connection.close();
                } else {
                    connection.close();
                }


            }
        }).start();
    }

    /**
     * Starts a Bluetooth job for the device; writing the receipt is left to printReceipt.
     */
    public static void printViaBluetooth(final BluetoothDevice bluetoothDevice, PrintJobAdapter.PrintListener mListener) {
        startBluetoothJob(bluetoothDevice, mListener);
    }

    /**
     * Starts the USB permission flow with an explicit printer, so printUsbReceipt uses prt instead
     * of autoPrinter.
     */
    public static void connectUsb(final UsbDevice usbDevice, final Activity activity, Printer prt) {
        requestUsbPermission(usbDevice, activity, prt);
    }

    /**
     * Writes the receipt to printJob, which must already be open from startBluetoothJob. The
     * printer used is prt or else autoPrinter in a local variable, so the shared printer field is
     * left unchanged. Compared with the USB receipt it sorts items by name, adds a table number
     * and accepts a ready-made amount text per item.
     */
    public static void printReceipt(final Context context, Printer prt) {
        Printer printer = null;
        if (prt == null) {
            printer = autoPrinter;
        } else {
            printer = prt;
        }
        ArrayList<SortModel> sortedItems = new ArrayList<>();
        // Items are sorted by name into index pairs; the loop below reads each item through its
        // original index.
        fillSortedItems(sortedItems, invoice.getItems());

        printJob.write(EscPosCommands.ALIGN_CENTER);
        printJob.write(EscPosCommands.BOLD_ON);
        printJob.write(EscPosCommands.TEXT_DOUBLE_SIZE);
        printJob.printText(AppState.business.getName(), "");
        printJob.write(EscPosCommands.TEXT_SMALL);
        if (AppState.business.getAddress() != null && !AppState.business.getAddress().isEmpty())
            printJob.printText(AppState.business.getAddress(), "");
        if (AppState.business.getPhone() != null && !AppState.business.getPhone().isEmpty())
            printJob.printText(AppState.business.getPhone(), "");
        if (AppState.business.getWebsite() != null && !AppState.business.getWebsite().isEmpty())
            printJob.printText(AppState.business.getWebsite(), "");
        if (AppState.business.getTax_no() != null && !AppState.business.getTax_no().isEmpty())
            printJob.printText(AppState.business.getTax_no(), "");
        printJob.printText(Constant.getStringDots(printer.getSize()), "");
        printJob.write(EscPosCommands.LINE_FEED);
        printJob.write(EscPosCommands.TEXT_DOUBLE_HEIGHT);
        printJob.printText(invoice.getBill(), "");
        printJob.write(EscPosCommands.LINE_FEED);
        // The table line is printed in double height only when the invoice has a table number.
        if (invoice.getTableNumber() != null) {
            printJob.write(EscPosCommands.TEXT_DOUBLE_HEIGHT);
            printJob.printText("Table : " + invoice.getTableNumber(), "");
            printJob.write(EscPosCommands.LINE_FEED);
        }

        printJob.write(EscPosCommands.TEXT_NORMAL);
        printJob.write(EscPosCommands.ALIGN_LEFT);
        if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null)
            printJob.printText("by : " + FirebaseAuth.getInstance().getCurrentUser().getDisplayName(), "");
        printJob.printText(new SimpleDateFormat(getDatePattern(context), Locale.US).format(new Date()), "");
        printJob.write(EscPosCommands.ALIGN_CENTER);
        // A divider always precedes the customer block here, and a second one follows when the
        // name or number is not empty.
        printJob.printText(Constant.getStringDots(printer.getSize()), "");
        if (invoice.getUserName() != null)
            printJob.printText(invoice.getUserName(), "");
        if (invoice.getUserNumber() != null) {
            printJob.printText(invoice.getUserNumber(), "");
        }
        if (!TextUtils.isEmpty(invoice.getUserName()) || !TextUtils.isEmpty(invoice.getUserNumber())) {
            printJob.printText(Constant.getStringDots(printer.getSize()), "");
        }
        for (int i = 0; i < sortedItems.size(); i++) {
            SortModel s = sortedItems.get(i);
            Map<String, Object> m = invoice.getItems().get(s.getIndex());
            if (printer.isSpace())
                printJob.write(EscPosCommands.LINE_FEED);
            printJob.write(EscPosCommands.ALIGN_LEFT);
            printJob.printText(m.get("name").toString(), "");
            printJob.write(EscPosCommands.ALIGN_RIGHT);
            String uom = Common.getUnitName(m, null);
            // When an item has g, that text is printed as the amount as it is, and must be a
            // String; otherwise the amount is computed from price and quantity as on the USB
            // receipt.
            if (m.get("g") != null) {
                if ((boolean) m.get("ff")) {
                    printJob.printText(Constant.getString(m.get("f") + " " + uom, (String) m.get("g"), printer.getSize()), "");
                } else {
                    printJob.printText(Constant.getString(m.get("q") + " x " + uom, (String) m.get("g"), printer.getSize()), "");
                }
            } else {
                if ((boolean) m.get("ff")) {
                    printJob.printText(Constant.getString(m.get("f") + " " + uom,
                            new DecimalFormat(LocalSave.getNumberSystem(context)).format(Common.getPricePrint(m) * Double.parseDouble(m.get("f").toString())), printer.getSize()), "");
                } else {
                    printJob.printText(Constant.getString(m.get("q") + " x " + uom,
                            new DecimalFormat(LocalSave.getNumberSystem(context)).format(Common.getPricePrint(m) * (Integer.parseInt(m.get("q").toString()))), printer.getSize()), "");
                }

            }

            // Modifiers print left-aligned, then the alignment goes back to right.
            printJob.write(EscPosCommands.ALIGN_LEFT);
            List<String> modifiersArray = Common.getMoifierPrint(m, context, true);
            for (String modifierString : modifiersArray) {
                printJob.printText(modifierString, "");
            }
            printJob.write(EscPosCommands.ALIGN_RIGHT);
        }
        printJob.printText(Constant.getStringDots(printer.getSize()), "");
        printJob.write(EscPosCommands.ALIGN_RIGHT);
        for (Map<String, Object> charge : invoice.getCharges()) {
            String title = "";
            if (charge.containsKey("name") && !charge.get("name").toString().isEmpty()) {
                title = charge.get("name").toString();
            } else {
                title = charge.get("t").toString();
            }
            if ((boolean) charge.get("p")) {
                // Unlike the USB receipt there is no space before the bracket here, giving labels
                // such as "Service(10%)".
                title += "(" + charge.get("a") + "%)";
            } else {
                title += "(" + charge.get("a") + ")";
            }
            String amount = "";
            if (charge.get("t").toString().equalsIgnoreCase("discount")) {
                amount = "-" + new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(charge.get("v").toString()));
            } else {
                amount = new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(charge.get("v").toString()));
            }
            printJob.printText(Constant.getString(title, amount, printer.getSize()), "");
        }
        printJob.write(EscPosCommands.TEXT_DOUBLE_SIZE);
        printJob.write(EscPosCommands.LINE_FEED);
        printJob.write(EscPosCommands.ALIGN_RIGHT);
        printJob.printText("TOTAL   " + printerPrefix + invoice.getTotal(), "");
        printJob.write(EscPosCommands.TEXT_NORMAL);
        printJob.write(EscPosCommands.ALIGN_RIGHT);
        printJob.printText(Constant.getString(invoice.getMode(), "#" + balance, printer.getSize()), "");
        if (invoice.getMode().equalsIgnoreCase("cash")) {
            if (invoice.getmReceived() > 0) {
                printJob.printText(Constant.getString("Receive : " + invoice.getmReceived(), "", printer.getSize()), "");
                printJob.printText(Constant.getString("Return : " + (invoice.getmReceived() - invoice.getTotal()), "", printer.getSize()), "");
            }

        }
        // The QR code is written with centre alignment by writeQrCode before the closing message.
        if(printer.isQr()){
            InvoicePrinter.writeQrCode(printJob);
        }
        printJob.write(EscPosCommands.LINE_FEED);
        printJob.write(EscPosCommands.ALIGN_CENTER);
        if (AppState.business.getLastMessage() != null && !AppState.business.getLastMessage().isEmpty())
            printJob.printText(AppState.business.getLastMessage(), "");
        printJob.write(EscPosCommands.ALIGN_RIGHT);
        printJob.printText("v1", "");
        printJob.write(EscPosCommands.FEED_PAPER);
        printJob.write(EscPosCommands.CUT_PAPER);
        // The optional copy slip matches the USB one: bill, cashier, time, customer, item names
        // with quantities, with no prices.
        if (printer.isCopy()) {
            printJob.write(EscPosCommands.ALIGN_CENTER);
            printJob.write(EscPosCommands.BOLD_ON);
            printJob.write(EscPosCommands.TEXT_DOUBLE_SIZE);
            printJob.printText(invoice.getBill(), "");
            printJob.write(EscPosCommands.LINE_FEED);
            printJob.write(EscPosCommands.TEXT_NORMAL);
            printJob.write(EscPosCommands.ALIGN_LEFT);
            if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null)
                printJob.printText("by : " + FirebaseAuth.getInstance().getCurrentUser().getDisplayName(), "");
            printJob.printText(new SimpleDateFormat(getDatePattern(context), Locale.US).format(new Date()), "");
            printJob.write(EscPosCommands.ALIGN_CENTER);
            if (invoice.getUserName() != null || invoice.getUserNumber() != null)
                printJob.printText(Constant.getStringDots(printer.getSize()), "");
            if (invoice.getUserName() != null)
                printJob.printText(invoice.getUserName(), "");
            if (invoice.getUserNumber() != null) {
                printJob.printText(invoice.getUserNumber(), "");
            }
            printJob.printText(Constant.getStringDots(printer.getSize()), "");
            for (Map<String, Object> m : invoice.getItems()) {
                printJob.write(EscPosCommands.ALIGN_LEFT);
                String name = "";
                if (m.get("name") != null) {
                    name = m.get("name").toString();
                }
                String uom = Common.getUnitName(m, null);
                printJob.printText(name + " " + uom, "");
                printJob.write(EscPosCommands.ALIGN_RIGHT);
                if ((boolean) m.get("ff"))
                    printJob.printText(m.get("f").toString(), "");
                else
                    printJob.printText(m.get("q").toString(), "");

                List<String> modifiersArray = Common.getMoifierPrint(m, context, false);
                for (String modifierString : modifiersArray) {
                    printJob.printText(modifierString, "");
                }
            }
            printJob.printText(Constant.getStringDots(printer.getSize()), "");
            printJob.write(EscPosCommands.ALIGN_CENTER);
            printJob.write(EscPosCommands.LINE_FEED);
            printJob.write(EscPosCommands.FEED_PAPER);
            printJob.write(EscPosCommands.CUT_PAPER);
            // Both branches close printJob 3000 ms later, so this must run on a thread with a
            // Looper.
            finishAfterDelay(printJob);
        } else {
            finishAfterDelay(printJob);
        }
    }

    /**
     * Stores the listener in the shared field, replacing any earlier one.
     */
    public static void setStatusListener(PrintStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Turns each printer settings entry into a Printer and keeps the last one marked auto; when
     * none is marked, an earlier autoPrinter stays. If its device is not yet known it looks for
     * it: for Bluetooth only when blPrinter is non-null and the adapter is on, and for USB through
     * autoDetectUsb. blPrinter serves only as that non-null switch.
     */
    public static void autoConnectPrinter(String blPrinter) {

        if (AppState.business != null && AppState.business.getPrinterSettings() != null) {
            for (Map.Entry<String, Object> entry : AppState.business.getPrinterSettings().entrySet()) {
                Gson gson = new Gson();
                // Serialising the stored value to JSON and back maps its fields onto a Printer.
                Printer p = gson.fromJson(gson.toJson(entry.getValue()), Printer.class);
                if (p.isAuto()) {
                    // Parsed again, so autoPrinter is a separate object from p.
                    autoPrinter = gson.fromJson(gson.toJson(entry.getValue()), Printer.class);
                }
            }
            if (autoPrinter != null) {
                if (autoPrinter.getType().equalsIgnoreCase("Bluetooth") && bluetoothDevice == null) {
                    if (blPrinter != null && isBluetoothEnabled()) {
                        autoConnectBluetooth();
                    }
                } else if (autoPrinter.getType().equalsIgnoreCase("usb") && usbDevice == null) {
                    autoDetectUsb();
                }
            }
        }

    }

    /**
     * Pairs each item's index with its name and sorts with SortModel's own ordering, so callers
     * can visit items by name without reordering the invoice list; names must be Strings or the
     * cast fails.
     */
    private static List<SortModel> sortedItemIndices(List<Map<String, Object>> items) {
        List list = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            String name = (String) items.get(i).get("name");
            list.add(new SortModel(i, name));
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Same pairing and sort as sortedItemIndices, added to the caller's list; the list is not
     * cleared first, so it should be empty when passed in.
     */
    public static void fillSortedItems(ArrayList<SortModel> list, List<Map<String, Object>> items) {
        for (int i = 0; i < items.size(); i++) {
            String name = (String) items.get(i).get("name");
            list.add(new SortModel(i, name));
        }
        Collections.sort(list);
    }

    /**
     * Sets the currency prefix, then looks for an attached device whose product and vendor ids
     * equal the printer's pid and vid parsed as decimal integers, keeping the last match. A match
     * goes through the permission flow with usbPrinter; otherwise a toast says the printer was not
     * found. Non-numeric ids throw NumberFormatException, unlike autoDetectUsb, which compares
     * strings.
     */
    public static void connectUsbPrinter(final Printer usbPrinter, Activity activity) {
        if (usbPrinter != null && usbPrinter.getC() != null) {
            printerPrefix = usbPrinter.getC().trim() + " ";
        }
        UsbManager usbManager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        UsbDevice device = null;
        if (deviceList.size() > 0) {
            for (UsbDevice usbDevice : deviceList.values()) {
                if (usbPrinter != null && usbPrinter.getPid() != null && usbPrinter.getVid() != null &&
                        Integer.parseInt(usbPrinter.getPid()) == usbDevice.getProductId()
                        && Integer.parseInt(usbPrinter.getVid()) == usbDevice.getVendorId()) {
                    device = usbDevice;
                }
            }
        }
        if (device == null) {
            Toast.makeText(appContext, appContext.getString(PrintStrings.usbPrinterNotFound), Toast.LENGTH_LONG).show();
        } else {
            connectUsb(device, activity, usbPrinter);
        }
    }

    /**
     * Writes raw bytes to a USB printer with bulk transfers on one endpoint, taking its interface
     * and endpoint from fixed positions on the device.
     */
    public static class UsbPrinterConnection {
        UsbEndpoint usbEndpoint;
        UsbDeviceConnection usbDeviceConnection;

        public UsbPrinterConnection(UsbManager usbMgr, UsbDevice usbDevice) {
            // Uses the device's first interface and that interface's second endpoint as the output
            // endpoint.
            UsbInterface intf = usbDevice.getInterface(0);
            usbEndpoint = intf.getEndpoint(1);
            usbDeviceConnection = usbMgr.openDevice(usbDevice);
            // Passing true lets the claim force any kernel driver off the interface.
            usbDeviceConnection.claimInterface(intf, true);
        }

        /**
         * Closes the device connection; the connection cannot be used for writing after this.
         */
        public void close() {
            usbDeviceConnection.close();
        }

        /**
         * Adds a newline and sends the text in the platform's default charset; a timeout of 0
         * waits until the transfer ends.
         */
        public void printText(String data, String line) {
            byte[] buf = (data + "\n").getBytes();
            usbDeviceConnection.bulkTransfer(usbEndpoint, buf, buf.length, 0);
        }

        /**
         * Sends the bytes as they are, such as ESC/POS command sequences or QR raster data, with
         * the same unlimited wait.
         */
        public void write(byte[] data) {
            usbDeviceConnection.bulkTransfer(usbEndpoint, data, data.length, 0);
        }

    }

}
