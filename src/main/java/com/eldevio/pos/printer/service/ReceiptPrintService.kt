/*
 * Renders a SaleReceipt into ESC/POS bytes and sends them to the printer its PrinterConfig names.
 * print picks the receipt: a ready template, or else one that ReceiptTemplateHelper builds from
 * the sale. render lays the receipt out as fixed-width text rows. send moves the bytes on the IO
 * dispatcher over a raw socket, a USB bulk transfer or a Bluetooth serial link. The template and
 * legacy services also call render, and send is the transport behind the DeviceConnection that
 * getPrinter builds.
 */
package com.eldevio.pos.printer.service

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.model.PrinterConfig
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.printer.escpos.BluetoothPrinterConnection
import com.eldevio.pos.printer.escpos.EscPosCommands
import com.eldevio.pos.printer.model.ReceiptTemplate
import com.eldevio.pos.printer.model.SaleReceipt
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prints a sale's receipt, or a ready template such as a test print, as ESC/POS text on the
 * printer a PrinterConfig names: Bluetooth (by MAC address), USB (by vendor and product id) or
 * network (raw port 9100 at its IP address).
 */
class ReceiptPrintService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val receiptTemplateHelper: ReceiptTemplateHelper
) {

    /**
     * A template takes precedence over the sale. With neither, IllegalArgumentException is thrown
     * before anything is sent.
     */
    suspend fun print(printerConfig: PrinterConfig, sale: Sale? = null, customTemplate: ReceiptTemplate? = null) {
        val receipt = customTemplate?.saleReceipt
            ?: receiptTemplateHelper.getReceiptPrintTemplate(printerConfig, sale ?: throw IllegalArgumentException("No sale or template to print"))
        send(printerConfig, render(receipt, printerConfig))
    }

    /**
     * The receipt's ESC/POS bytes: header, items, totals, payments and the closing message, then a
     * feed and a cut. Without commands, only the text lines.
     */
    fun render(receipt: SaleReceipt, printerConfig: PrinterConfig, commands: Boolean = true): ByteArray {
        val config = receipt.config
        // This is the same character width rule as EscPosPrinterService.getPrinter, so text rows
        // and image lines agree.
        val width = when {
            printerConfig.printerCharactersPerLine > 0 -> printerConfig.printerCharactersPerLine
            printerConfig.paperWidthInMm >= 80 -> 48
            else -> 32
        }
        // Uses the number pattern saved locally, or else "0.00", with which 12.5 prints as 12.50.
        val money = DecimalFormat(LocalSave.getNumberSystem(context) ?: "0.00")
        // Uses the receipt config's currency, or else the receipt's. It is prefixed without a
        // space, so "$" and 12.5 give "$12.50".
        val currency = config.currency.ifEmpty { receipt.currency }
        fun amount(value: Double) = currency + money.format(value)
        val out = ByteArrayOutputStream()
        // cmd writes only when commands is true, so the text-only variant has the same lines
        // without control bytes.
        fun cmd(bytes: ByteArray) { if (commands) out.write(bytes) }
        fun line(text: String) = out.write((text + "\n").toByteArray())
        // Lays out left and right in one row of width characters, with right aligned to the edge.
        // With width 32, "$12.50" leaves 26 columns, so "Subtotal" is padded to 26 and the row is
        // 32 long. The strict < keeps at least one space between the two parts. When left does not
        // fit, it gets its own line and right is padded to width on the next; a right part longer
        // than width prints unpadded.
        fun row(left: String, right: String) {
            val space = width - right.length
            if (left.length < space) line(left.padEnd(space) + right) else { line(left); line(right.padStart(width)) }
        }
        val divider = "-".repeat(width)
        val state = receipt.sale.state

        cmd(EscPosCommands.ALIGN_CENTER)
        if (receipt.title.isNotEmpty()) line(receipt.title)
        // Double size covers only the business name; TEXT_NORMAL follows it before the details.
        cmd(EscPosCommands.TEXT_DOUBLE_SIZE)
        line(receipt.businessName)
        cmd(EscPosCommands.TEXT_NORMAL)
        if (config.showBusinessAddress && receipt.businessAddress.isNotEmpty()) line(receipt.businessAddress)
        if (config.showBusinessPhone && receipt.phone.isNotEmpty()) line(receipt.phone)
        if (config.showBusinessWebsite && receipt.website.isNotEmpty()) line(receipt.website)
        if (config.showBusinessTaxNo && receipt.taxNo.isNotEmpty()) line(receipt.taxNo)
        cmd(EscPosCommands.ALIGN_LEFT)
        line(divider)
        // Prints the sale state's bill number, or else the sale's invoice number.
        line("Bill : " + (state.bill ?: receipt.sale.invoiceNumber))
        // A positive state timestamp wins; otherwise the sale's own creation time is used, as
        // milliseconds for Date.
        val time = if (state.createdClientTs > 0) state.createdClientTs else receipt.sale.createdClientTs
        // Locale.US keeps month names and AM/PM in English whatever the device language.
        line(SimpleDateFormat("dd MMM yyyy h:mm a", Locale.US).format(Date(time)))
        if (config.showCashierName && !state.cashierName.isNullOrEmpty()) line("By : " + state.cashierName)
        if (!state.customerName.isNullOrEmpty()) line("Customer : " + state.customerName)
        if (config.showCustomerPhone && !state.customerPhoneNumber.isNullOrEmpty()) line("Phone : " + state.customerPhoneWithCode)
        if (config.showCustomerAddress && !state.customerAddress.isNullOrEmpty()) line(state.customerAddress)
        line(divider)
        // Each item takes two lines: the name with any variant in parentheses, then an indented
        // quantity with the item amount at the right.
        for (item in state.items ?: emptyList()) {
            val name = item.itemName + (item.variantName?.takeIf { it.isNotEmpty() }?.let { " ($it)" } ?: "")
            line(name)
            val quantity = DecimalFormat("0.###").format(item.quantity)
            // With showRate, quantity 2 at price 3.5 gives "  2 x 3.50" on the left; without it,
            // only "  2".
            row(if (config.showRate) "  $quantity x ${money.format(item.sellingPrice)}" else "  $quantity", amount(item.itemAmount))
            if (config.addLineSpaceBetweenItems) line("")
        }
        line(divider)
        row("Subtotal", amount(state.subtotal))
        for (charge in state.charges ?: emptyList()) {
            // A charge without a name is listed by its id.
            row(charge.name.ifEmpty { charge.chargeId }, amount(charge.amount))
        }
        cmd(EscPosCommands.BOLD_ON)
        row("Total", amount(state.totalAmount))
        cmd(EscPosCommands.TEXT_NORMAL)
        if (config.showNumberOfItems) row("Items", DecimalFormat("0.###").format(state.totalQuantity))
        if (config.showPaymentDetails) {
            for (payment in state.payments ?: emptyList()) {
                row(payment.modeId, amount(payment.amount))
                // Change is printed only when more was tendered than the payment: 50 tendered on
                // 42.50 shows Change 7.50.
                if (config.showChangeReturned && payment.tenderedAmount > payment.amount) {
                    row("Change", amount(payment.tenderedAmount - payment.amount))
                }
            }
        }
        line(divider)
        cmd(EscPosCommands.ALIGN_CENTER)
        if (config.lastMessage.isNotEmpty()) line(config.lastMessage)
        // Two feeds and then the cut end the receipt; none of these bytes are written without
        // commands.
        cmd(EscPosCommands.FEED_PAPER)
        cmd(EscPosCommands.FEED_PAPER)
        cmd(EscPosCommands.CUT_PAPER)
        return out.toByteArray()
    }

    /**
     * Runs on the IO dispatcher because each transport blocks. The mode is matched
     * case-insensitively, and an unknown mode throws IllegalArgumentException.
     */
    suspend fun send(printerConfig: PrinterConfig, bytes: ByteArray) = withContext(Dispatchers.IO) {
        when (printerConfig.connectionMode.lowercase(Locale.US)) {
            "network" -> Socket().use { socket ->
                socket.connect(InetSocketAddress(printerConfig.networkIpAddress, 9100), 5000)
                socket.getOutputStream().apply { write(bytes); flush() }
            }
            "usb" -> sendUsb(printerConfig, bytes)
            "bluetooth" -> sendBluetooth(printerConfig, bytes)
            else -> throw IllegalArgumentException("Unknown printer connection: " + printerConfig.connectionMode)
        }
    }

    private fun sendUsb(printerConfig: PrinterConfig, bytes: ByteArray) {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // Picks the first attached device whose decimal vendor and product ids equal the config's
        // strings.
        val device = usbManager.deviceList.values.firstOrNull {
            "" + it.vendorId == printerConfig.usbVendorId && "" + it.productId == printerConfig.usbProductId
        } ?: throw IllegalStateException("USB printer not attached")
        // Uses interface 0 and its first bulk OUT endpoint; first throws NoSuchElementException
        // when there is none.
        val usbInterface = device.getInterface(0)
        val endpoint = (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
            .first { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == UsbConstants.USB_DIR_OUT }
        // openDevice returns null when the app has no USB permission for this device.
        val connection = usbManager.openDevice(device) ?: throw IllegalStateException("No permission for the USB printer")
        try {
            // force = true lets the claim detach a kernel driver that holds the interface.
            if (!connection.claimInterface(usbInterface, true)) throw IllegalStateException("USB printer interface could not be claimed")
            // A negative result means the transfer failed; the timeout is 5000 ms.
            if (connection.bulkTransfer(endpoint, bytes, bytes.size, 5000) < 0) throw IllegalStateException("USB printer transfer failed")
        } finally {
            // The connection is closed in every case, including after a failed claim or transfer.
            connection.close()
        }
    }

    /**
     * Connects, writes once the link is up and closes a second later, on the main looper that the
     * connection reports to.
     */
    private fun sendBluetooth(printerConfig: PrinterConfig, bytes: ByteArray) {
        // getRemoteDevice throws IllegalArgumentException for an address that is not a valid MAC
        // address.
        val adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter()
            ?: throw IllegalStateException("No Bluetooth on this device")
        val device = adapter.getRemoteDevice(printerConfig.bluetoothMacAddress)
        // lateinit is needed because the handler refers to the connection, which in turn needs the
        // handler.
        lateinit var connection: BluetoothPrinterConnection
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Only the connected message is acted on; the drop, failure and close messages are
                // ignored. By then send has returned, so a failed connection does not reach its
                // caller.
                if (msg.what == 1 && msg.arg1 == 3) {
                    connection.write(bytes)
                    // The close is posted on this same handler and runs one second after the
                    // write.
                    postDelayed({ connection.close() }, 1000)
                }
            }
        }
        connection = BluetoothPrinterConnection(context, handler)
        // connect works on its own thread, so this method returns as soon as that thread has
        // started.
        connection.connect(device)
    }
}
