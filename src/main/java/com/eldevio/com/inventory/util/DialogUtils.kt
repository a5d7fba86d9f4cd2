/*
 * Each helper works on the dialog's window and does nothing when the dialog has none.
 * setBackground takes a colour resource id and resolves it against the dialog's context.
 */
package com.eldevio.com.inventory.util

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat

/** Sizes, places and colours a dialog's window. */
object DialogUtils {
    @JvmStatic
    fun setWidth(dialog: Dialog, width: Int) {
        // Changes the width and keeps the height from the window's current attributes; setHeight
        // keeps the width the same way.
        dialog.window?.let { it.setLayout(width, it.attributes.height) }
    }

    @JvmStatic
    fun setHeight(dialog: Dialog, height: Int) {
        dialog.window?.let { it.setLayout(it.attributes.width, height) }
    }

    @JvmStatic
    fun setGravity(dialog: Dialog, gravity: Int) {
        dialog.window?.setGravity(gravity)
    }

    @JvmStatic
    fun setBackground(dialog: Dialog, colorRes: Int) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(dialog.context, colorRes)))
    }
}
