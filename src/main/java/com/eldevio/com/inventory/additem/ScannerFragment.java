package com.eldevio.com.inventory.additem;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.eldevio.com.inventory.R;

import java.io.IOException;
import java.util.List;

/**
 * The barcode scanner panel of the barcode screens. There is no camera scanner here: a code is
 * typed, or arrives from a hardware scanner as key presses ending with Enter, and is handed to the
 * listener as a scanned Barcode while scanning is not paused.
 */
public class ScannerFragment extends Fragment {
    private static final String ARG_MULTIPLE = "multiple";
    private static final String ARG_BITMAP = "bitmap";
    private static final String ARG_FORMAT = "format";

    private ScanListener scanListener;
    private boolean paused;
    private String beepSoundFile;
    private EditText input;
    private ToneGenerator toneGenerator;

    /** Receives what the scanner reads. */
    public interface ScanListener {
        void onScannerEvent();

        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> barcodes);

        void onScanError(String errorMessage);
    }

    public static ScannerFragment newInstance(boolean multiple, boolean fromBitmap, int format) {
        ScannerFragment fragment = new ScannerFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_MULTIPLE, multiple);
        args.putBoolean(ARG_BITMAP, fromBitmap);
        args.putInt(ARG_FORMAT, format);
        fragment.setArguments(args);
        return fragment;
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setBeepSoundFile(String beepSoundFile) {
        this.beepSoundFile = beepSoundFile;
    }

    public void pauseScanning() {
        paused = true;
    }

    public void resumeScanning() {
        paused = false;
    }

    /** There is no torch to switch. */
    public void setFlash(boolean on) {
    }

    /** Plays the beep sound file from the app's assets, or a plain beep when there is none. */
    public void playBeep() {
        if (beepSoundFile != null && getContext() != null) {
            try (AssetFileDescriptor fd = getContext().getAssets().openFd(beepSoundFile)) {
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                player.setOnCompletionListener(MediaPlayer::release);
                player.prepare();
                player.start();
                return;
            } catch (IOException e) {
                // No such sound in the assets: beep instead.
            }
        }
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scanner, container, false);
        input = rootView.findViewById(R.id.barcodeInput);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                onCodeRead(input.getText().toString());
                return true;
            }
            return false;
        });
        rootView.findViewById(R.id.saveButton).setOnClickListener(v -> onCodeRead(input.getText().toString()));
        if (scanListener != null) {
            scanListener.onScannerEvent();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroy();
    }

    /** A blank code, or a code read while paused, is dropped. */
    void onCodeRead(String code) {
        code = code.trim();
        if (code.isEmpty() || paused || scanListener == null) {
            return;
        }
        input.setText("");
        int format = getArguments() != null ? getArguments().getInt(ARG_FORMAT, Barcode.ALL_FORMATS) : Barcode.ALL_FORMATS;
        scanListener.onScanned(new Barcode(code, format));
    }
}
