/*
 * Builds the byte payloads that EscPosPrinterService sends. The receipt text comes from
 * ReceiptPrintService.render and the KOT from kot here. For the image variants, the same text is
 * rendered without ESC/POS commands and drawn line by line onto a QrPrintEncoder canvas as wide as
 * the printer's dot width, then returned as its raster command. raster does the same for any
 * bitmap, such as the logo.
 */
package com.eldevio.pos.printer.escpos.service

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import com.eldevio.pos.printer.escpos.EscPosCommands
import com.eldevio.pos.printer.escpos.QrPrintEncoder
import com.eldevio.pos.printer.model.EscPosPrintMode
import com.eldevio.pos.printer.model.SaleReceipt
import com.eldevio.pos.printer.service.ReceiptPrintService
import java.io.ByteArrayOutputStream
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * Turns a sale's receipt, and its kitchen order ticket (KOT), into what a printer is sent: ESC/POS
 * text commands, or the same lines drawn into one raster image.
 */
class EscPosTemplateService @Inject constructor(
    private val receiptPrintService: ReceiptPrintService
) {

    /**
     * The layout comes entirely from render, using the printer's config.
     */
    fun generateTextReceipt(printer: EscPosPrinter, receipt: SaleReceipt, mode: EscPosPrintMode): ByteArray =
        receiptPrintService.render(receipt, printer.config)

    /**
     * commands = false keeps control bytes out of the text, which would otherwise be drawn as
     * characters.
     */
    fun generateImageReceipt(printer: EscPosPrinter, receipt: SaleReceipt): ByteArray =
        image(printer, receiptPrintService.render(receipt, printer.config, commands = false))

    fun generateTextKot(printer: EscPosPrinter, receipt: SaleReceipt): ByteArray {
        val out = ByteArrayOutputStream()
        // Centered double size covers only the header line, because kot switches to normal
        // left-aligned text right after it.
        out.write(EscPosCommands.ALIGN_CENTER)
        out.write(EscPosCommands.TEXT_DOUBLE_SIZE)
        out.write(kot(printer, receipt, commands = true))
        return out.toByteArray()
    }

    fun generateImageKot(printer: EscPosPrinter, receipt: SaleReceipt): ByteArray =
        image(printer, kot(printer, receipt, commands = false))

    /** KOT: the bill number, then each item's quantity and name, without prices. */
    private fun kot(printer: EscPosPrinter, receipt: SaleReceipt, commands: Boolean): ByteArray {
        val out = ByteArrayOutputStream()
        val state = receipt.sale.state
        fun line(text: String) = out.write((text + "\n").toByteArray())
        // The bill number falls back to the invoice number and then to an empty string, so the
        // header is at least "KOT ".
        line("KOT " + (state.bill ?: receipt.sale.invoiceNumber ?: ""))
        if (commands) {
            out.write(EscPosCommands.TEXT_NORMAL)
            out.write(EscPosCommands.ALIGN_LEFT)
        }
        line("-".repeat(printer.charactersPerLine))
        for (item in state.items ?: emptyList()) {
            val name = item.itemName + (item.variantName?.takeIf { it.isNotEmpty() }?.let { " ($it)" } ?: "")
            // The pattern 0.### drops trailing zeros and keeps up to three decimals. Quantity 2.0
            // prints "2 x Tea", and 1.5 with variant Large prints "1.5 x Tea (Large)".
            line(DecimalFormat("0.###").format(item.quantity) + " x " + name)
        }
        line("-".repeat(printer.charactersPerLine))
        // Only the text KOT ends with a feed and a cut; the image KOT gets them in
        // EscPosPrinterService.printGraphical.
        if (commands) {
            out.write(EscPosCommands.FEED_PAPER)
            out.write(EscPosCommands.CUT_PAPER)
        }
        return out.toByteArray()
    }

    /** The text's lines drawn in a monospace font as wide as the printer's line. */
    private fun image(printer: EscPosPrinter, text: ByteArray): ByteArray {
        // Trailing newlines are trimmed so the last line feed does not add an empty row at the
        // bottom.
        val lines = String(text).trimEnd('\n').split('\n')
        val paint = Paint().apply {
            isAntiAlias = false
            color = Color.BLACK
            typeface = android.graphics.Typeface.MONOSPACE
        }
        paint.textSize = 24f
        // Scales the font so that charactersPerLine copies of M span the printer width. If 48 Ms
        // measure 700 at size 24 and the width is 568 dots, the size becomes 24 × 568 / 700 ≈
        // 19.5. The floor of 1 avoids dividing by zero when charactersPerLine is 0.
        paint.textSize = 24f * printer.widthInDots / paint.measureText("M".repeat(printer.charactersPerLine)).coerceAtLeast(1f)
        val lineHeight = paint.fontSpacing
        val encoder = QrPrintEncoder()
        encoder.initCanvas(printer.widthInDots)
        // drawText takes the baseline, so line i sits at (i + 1) line heights and the first line
        // is not cut off at the top.
        lines.forEachIndexed { i, line -> encoder.canvas.drawText(line, 0f, (i + 1) * lineHeight, paint) }
        // Adds the font's descent so the last line's descenders are kept. The height is capped at
        // ten times the width less 20 dots, which is 5660 for a width of 568.
        encoder.contentHeight = (lines.size * lineHeight + paint.descent()).coerceAtMost(printer.widthInDots * 10f - 20)
        return encoder.buildRasterCommand()
    }

    companion object {
        /** A bitmap, such as the logo, as one raster image scaled to the printer's width. */
        fun raster(bitmap: Bitmap, widthInDots: Int): ByteArray {
            val encoder = QrPrintEncoder()
            encoder.initCanvas(widthInDots)
            // Keeps the aspect ratio at full printer width: a 200 × 100 logo at 568 dots becomes
            // 568 × 284. The same height cap as in image applies.
            val height = (bitmap.height * widthInDots / bitmap.width.toFloat()).coerceAtMost(widthInDots * 10f - 20)
            // coerceAtLeast(1) keeps a very flat bitmap from scaling to height 0, which
            // createScaledBitmap rejects.
            val scaled = Bitmap.createScaledBitmap(bitmap, widthInDots, height.toInt().coerceAtLeast(1), true)
            encoder.canvas.drawBitmap(scaled, 0f, 0f, null)
            // The height is the scaled bitmap's, so the raster ends right below the logo.
            encoder.contentHeight = scaled.height.toFloat()
            return encoder.buildRasterCommand()
        }
    }
}
