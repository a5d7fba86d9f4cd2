/*
 * Turns status messages posted to an Android Handler into calls on a PrintListener. A message with
 * what 1 carries a state in arg1 that maps to connected or connecting, while what 5 and 6 report a
 * lost or failed connection. The listen and none states are only logged, and other codes are
 * dropped.
 */
package com.eldevio.pos.printer.escpos;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class PrintJobAdapter extends Handler {
    // Debugging

    private static final String TAG = PrintJobAdapter.class.getSimpleName();

    /**
     * Every dispatched case calls this without a null check, so it must be non-null.
     */
    private PrintListener listener;

    public PrintJobAdapter(PrintListener listener) {

        this.listener = listener;

    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the thread of the Looper this Handler was created on, so the listener callbacks
        // happen on that thread too.
        switch (msg.what) {
            // state change
            case 1:
                switch (msg.arg1) {
                    // connected
                    case 3:
                        listener.onConnected();

                        break;
                    // connecting
                    case 2:

                        listener.onConnecting();
                        break;
                    // listen or none
                    case 1:
                    case 0:
                        Log.i(TAG, "Bluetooth state listen or none");

                        break;
                }
                break;

            // connection lost
            case 5:

                listener.onConnectionLost();
                break;

            // unable to connect
            case 6:

                listener.onConnectionFailed();

                break;


        }
    }

    /**
     * PrinterAdapter implements this; it prints in onConnected and ignores the other three.
     */
    public interface PrintListener {
        void onConnected();

        void onConnectionFailed();

        void onConnecting();

        void onConnectionLost();
    }


}
