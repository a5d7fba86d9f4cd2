package com.eldevio.pos.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.eldevio.pos.common.StringResources

/**
 * Reads one barcode and hands it back as the "scannedBarcode" extra. The code comes from a
 * scanner that types like a keyboard and ends with Enter; back returns no code.
 */
class BarcodeScannerActivity : AppCompatActivity() {

    private val typed = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            setText(StringResources.scan_barcode_prompt)
        })
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (typed.isNotEmpty()) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("scannedBarcode", typed.toString()))
                    finish()
                }
                return true
            }
            val char = event.unicodeChar
            if (char != 0) {
                typed.append(char.toChar())
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
