package com.eldevio.pos.settings.ui;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.eldevio.pos.R;

import java.util.List;

/**
 * Code scanner. There is no camera scanner on this device: while scanning, a code is typed, or
 * arrives from a hardware scanner as key presses ending with Enter, and is handed to the
 * ScanListener as a scanned Barcode.
 */
public class ScannerFragment extends Fragment {

    /** What the screen that hosts the scanner is told. */
    public interface ScanListener {
        void onScannerReady();

        void onScanned(Barcode barcode);

        void onScanError(String errorMessage);

        void onBitmapScanned(SparseArray<Barcode> barcodes);

        void onScannedMultiple(List<Barcode> barcodes);
    }

    private ScanListener scanListener;
    private boolean scanning = false;
    private String beepSound;
    private EditText codeInput;
    private Button scanButton;

    /**
     * The arguments are the camera scanner's options (auto focus, flash, which camera); with no
     * camera they only travel with the fragment.
     */
    public static ScannerFragment newInstance(boolean autoFocus, boolean flash, int cameraFacing) {
        ScannerFragment fragment = new ScannerFragment();
        Bundle args = new Bundle();
        args.putBoolean("autoFocus", autoFocus);
        args.putBoolean("flash", flash);
        args.putInt("cameraFacing", cameraFacing);
        fragment.setArguments(args);
        return fragment;
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /** Names the beep played on a scan; the device's own tone is played. */
    public void setBeepSound(String beepSound) {
        this.beepSound = beepSound;
    }

    public void startScanning() {
        scanning = true;
        updateInput();
    }

    public void stopScanning() {
        scanning = false;
        updateInput();
    }

    public void playBeep() {
        try {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException ignored) {
            // No audio output for the tone.
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code_scanner, container, false);
        codeInput = view.findViewById(R.id.scannedCodeInput);
        scanButton = view.findViewById(R.id.scanCodeButton);
        codeInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
                submit();
                return true;
            }
            return false;
        });
        scanButton.setOnClickListener(v -> submit());
        updateInput();
        if (scanListener != null) {
            scanListener.onScannerReady();
        }
        return view;
    }

    private void submit() {
        if (!scanning || scanListener == null) {
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (code.isEmpty()) {
            scanListener.onScanError(getString(R.string.scanner_no_code));
            return;
        }
        codeInput.setText("");
        scanListener.onScanned(new Barcode(code, Barcode.QR_CODE));
    }

    private void updateInput() {
        if (codeInput != null) {
            codeInput.setEnabled(scanning);
            scanButton.setEnabled(scanning);
        }
    }
}
