package com.eldevio.pos.printer.util;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the Bluetooth connection's messages into the printer setup's callbacks: connected (what 1,
 * arg1 3), link lost (what 5), can't connect (what 6) and closed after printing (what 7). It binds
 * to the looper of the creating thread, so callbacks run there.
 */
public class PrintJobAdapter extends Handler {
    private final PrintListener listener;

    public PrintJobAdapter(PrintListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 3) listener.onConnected();
                break;
            case 5:
                listener.onDisconnected();
                break;
            case 6:
                listener.onConnectFailed();
                break;
            case 7:
                listener.onPrintDone();
                break;
        }
    }

    public interface PrintListener {
        void onConnected();

        void onConnectFailed();

        void onDisconnected();

        void onPrintDone();
    }
}
