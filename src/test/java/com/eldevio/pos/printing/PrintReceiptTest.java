/*
 * Sets up each test the same way. It grants the Bluetooth permissions, selects b1, signs in, and
 * puts a business and a one-line cash invoice into static fields. It also clears
 * InvoicePrinter.printJob, builds PrinterSettingsActivity, sets up InvoicePrinter with it, and
 * enables the shadow Bluetooth adapter. The print test bonds a shadow device at the printer's
 * address, connects, and inspects the bytes returned by printed. printed waits for the job's
 * socket, found by reflection, then drains the socket's output sink on a background thread. The
 * other test bonds nothing and expects a not-found toast and no print job.
 */
package com.eldevio.pos.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.R;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.model.Printer;
import com.eldevio.pos.print.activity.PrinterSettingsActivity;
import com.eldevio.pos.printer.adapter.PrinterAdapter;
import com.eldevio.pos.printing.invoice.InvoicePrinter;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Printing a saved sale's receipt on a paired Bluetooth printer through the legacy engine. The
 * printer is Robolectric's Bluetooth socket, which keeps every byte sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintReceiptTest {

    /**
     * The bonded shadow device and the Printer must carry this same address for the connect to
     * find the device.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private final Application app = ApplicationProvider.getApplicationContext();
    private PrinterSettingsActivity activity;

    @Before
    public void aSaleToPrint() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        LocalSave.saveSelectedBusinessId(app, "b1");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        Business business = new Business();
        business.setName("Corner Cafe");
        // Set directly on AppState, so the receipt header shows this name without any load from
        // storage.
        AppState.business = business;

        Map<String, Object> tea = new HashMap<>();
        tea.put("name", "Masala Tea");
        // Two at 2.5 gives the invoice total of 5.0 and the "2 x" text the print test looks for.
        tea.put("q", 2);
        tea.put("ff", false);
        tea.put("price", 2.5);
        Invoice invoice = new Invoice();
        invoice.setBill("1002");
        invoice.setItems(new ArrayList<>(Collections.singletonList(tea)));
        invoice.setCharges(new ArrayList<>());
        invoice.setTotal(5.0);
        invoice.setMode("Cash");
        InvoicePrinter.invoice = invoice;
        // printJob is static, so it is reset here; otherwise the no-printer test could see a job
        // left by an earlier test.
        InvoicePrinter.printJob = null;

        activity = Robolectric.buildActivity(PrinterSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // InvoicePrinter gets this activity before connectBluetoothPrinter is called, since both
        // tests connect through it.
        InvoicePrinter.getInstance(activity);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    private static Printer bluetoothPrinter(String address) {
        Printer printer = new Printer();
        printer.setId("p1");
        printer.setName("Counter");
        printer.setType("Bluetooth");
        printer.setAddress(address);
        printer.setSize("58mm");
        return printer;
    }

    @Test
    public void printingSendsTheBusinessTheItemsAndTheTotalToThePairedPrinter() throws Exception {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        Printer printer = bluetoothPrinter(ADDRESS);

        // The adapter is given a list holding the same printer being connected.
        InvoicePrinter.connectBluetoothPrinter(printer, activity, new PrinterAdapter(activity, new ArrayList<>(List.of(printer))));
        // Reading stops once "v1" appears in the received text, or after five seconds.
        byte[] received = printed("v1");
        String text = new String(received, StandardCharsets.US_ASCII);

        assertTrue(text, text.contains("Corner Cafe"));
        assertTrue(text, text.contains("Masala Tea"));
        assertTrue(text, text.contains("2 x"));
        // The expected total line has three spaces between the word and the amount.
        assertTrue(text, text.contains("TOTAL   5.0"));
        // The first byte must be 0x1B, the ESC byte that ESC/POS commands begin with.
        assertTrue("starts with ESC/POS commands", received[0] == 0x1B);
    }

    @Test
    public void withNoPairedPrinterPrintingSaysTheBluetoothPrinterIsNotFound() {
        // No device is bonded and the adapter's list is empty, so no printer matches the address.
        InvoicePrinter.connectBluetoothPrinter(bluetoothPrinter(ADDRESS), activity, new PrinterAdapter(activity, new ArrayList<>()));

        assertEquals(activity.getString(PrintStrings.bluetoothPrinterNotFound), ShadowToast.getTextOfLatestToast());
        assertNull(InvoicePrinter.printJob);
    }

    /**
     * Reads the private field named socket declared on the object's own class. Any reflective
     * failure becomes an AssertionError, so the test fails rather than erroring.
     */
    private static Object socketOf(Object connection) {
        try {
            Field field = connection.getClass().getDeclaredField("socket");
            field.setAccessible(true);
            return field.get(connection);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The bytes the print job's printer (Robolectric's Bluetooth socket) receives, read until they
     * hold end or five seconds have passed.
     */
    public static byte[] printed(String end) throws InterruptedException {
        // The sink is the readable side of everything written to the socket's output stream.
        InputStream sink = shadowOf(connectedSocket()).getOutputStreamSink();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Reads on a separate thread, since read blocks until data comes. It stops when read
        // returns zero or less, or throws once the link closes.
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[512];
            try {
                for (int n; (n = sink.read(buffer)) > 0; ) {
                    // The buffer is shared with the polling loop below, so both sides lock on it.
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                }
            } catch (Exception closed) {
                // the printer's link was closed
            }
        });
        reader.start();

        // Runs any print work posted to the main thread before polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls every 50 ms for up to five seconds. Whatever has arrived is returned even if the
        // end text never came, so the caller's assertions can show it.
        long until = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(50);
            synchronized (received) {
                if (new String(received.toByteArray(), StandardCharsets.US_ASCII).contains(end)) {
                    break;
                }
            }
        } while (System.currentTimeMillis() < until);
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** The socket the print job opened, once its background connect has finished. */
    private static BluetoothSocket connectedSocket() throws InterruptedException {
        // Polls every 20 ms for up to five seconds, until the print job's socket field is set by
        // its background connect.
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            Object socket = socketOf(InvoicePrinter.printJob);
            if (socket != null) {
                return (BluetoothSocket) socket;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the printer was never connected");
    }
}
