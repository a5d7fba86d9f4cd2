package com.eldevio.pos.printer.escpos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Sends raw ESC/POS bytes to a Bluetooth printer over the serial port profile. Connection states
 * go to the handler as the messages PrintJobAdapter reads: what 1 with arg1 2 (connecting) or 3
 * (connected), what 5 when the link drops, what 6 when it can't be made, and what 7 when an open
 * link is closed after printing.
 */
public class BluetoothPrinterConnection {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    private final Handler handler;
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothPrinterConnection(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Opens the link on a background thread; the handler hears when it is up or has failed.
     */
    public synchronized void connect(final BluetoothDevice device) {
        close();
        handler.obtainMessage(1, 2, -1).sendToTarget();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null) adapter.cancelDiscovery();
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    s.connect();
                    synchronized (BluetoothPrinterConnection.this) {
                        socket = s;
                        out = s.getOutputStream();
                    }
                    handler.obtainMessage(1, 3, -1).sendToTarget();
                } catch (IOException | SecurityException e) {
                    handler.obtainMessage(6).sendToTarget();
                }
            }
        }).start();
    }

    public synchronized void write(byte[] data) {
        if (out == null) return;
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            out = null;
            handler.obtainMessage(5).sendToTarget();
        }
    }

    /**
     * Prints one line: the text, then a line feed. The second argument is not printed.
     */
    public void printText(String text, String unused) {
        write((text + "\n").getBytes());
    }

    public synchronized void close() {
        if (out != null) handler.obtainMessage(7).sendToTarget();
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        out = null;
    }
}
