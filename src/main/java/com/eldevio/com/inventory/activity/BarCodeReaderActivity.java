package com.eldevio.com.inventory.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.eldevio.com.inventory.R;
import com.eldevio.pos.common.helper.LocalSave;

/**
 * Reads one barcode and hands it to the screen that opened it. There is no camera scanner here:
 * the code is typed, or arrives from a hardware scanner as key presses ending with Enter. With the
 * "intake" extra the code is for the open price unit (LocalSave's temp barcode), otherwise for the
 * item itself (the main temp barcode); AddItemsActivity takes it over when it resumes.
 */
public class BarCodeReaderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_reader);
        EditText input = findViewById(R.id.barcodeInput);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onScanned(input.getText().toString());
                return true;
            }
            return false;
        });
        findViewById(R.id.saveButton).setOnClickListener(v -> onScanned(input.getText().toString()));
        findViewById(R.id.closeButton).setOnClickListener(v -> finish());
    }

    /** A blank code is ignored; any other is stored for the caller and the reader closes. */
    void onScanned(String code) {
        code = code.trim();
        if (code.isEmpty()) {
            return;
        }
        if (getIntent().getBooleanExtra("intake", false)) {
            LocalSave.saveTempBarcode(this, code);
        } else {
            LocalSave.saveTempBarcodeMain(this, code);
        }
        finish();
    }
}
