/*
 * Lists the USB devices attached to the device, lets the user tap one, gets USB permission for it
 * when needed, and then replaces this screen with PrinterFragment using an ESC/POS config that
 * describes a USB connection. The adapter fills its list from UsbManager.deviceList, and a tap
 * calls requestOrOpenDevice. If permission is already held, the screen changes at once. Otherwise
 * the device is stored in selectedDevice and the system is asked for permission, and the answer
 * comes back as a broadcast to usbPermissionReceiver. That receiver builds the config from
 * selectedDevice, so the field must be set before the request is made. The receiver is registered
 * in onViewCreated and unregistered in onDestroy.
 */
package com.eldevio.pos.printer.fragment

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.model.PrinterConfig
import com.eldevio.pos.printer.PrinterIds
import com.eldevio.pos.printer.PrinterLayouts
import com.eldevio.pos.printer.PrinterStrings
import com.eldevio.pos.printer.databinding.AddUsbPrinterBinding

class AddUsbPrinterFragment : Fragment() {
    private lateinit var binding: AddUsbPrinterBinding
    /**
     * Holds the device whose permission request is pending; the receiver reads it because it takes
     * only the grant flag from the broadcast.
     */
    private lateinit var selectedDevice: UsbDevice
    /**
     * Created in onViewCreated; the refresh listener reaches it through a safe call.
     */
    private var adapter: UsbDeviceAdapter? = null
    /**
     * Assigned and registered in onViewCreated, then unregistered in onDestroy.
     */
    lateinit var usbPermissionReceiver: BroadcastReceiver

    /**
     * Slides the container from absolute x 300 to x 0 while it fades in from alpha 0 to 1.
     */
    private fun animateIn() {
        binding.container.alpha = 0f
        binding.container.x = 300f
        ViewCompat.animate(binding.container).alpha(1f).xBy(-300f).setInterpolator(DecelerateInterpolator())
    }

    /**
     * Handles a tap on a device. If permission is already held, it opens PrinterFragment right
     * away. If not, it starts the asynchronous permission flow, and the receiver finishes the
     * navigation.
     */
    private fun requestOrOpenDevice(device: UsbDevice) {
        val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
        // The action string must match the IntentFilter registered in onViewCreated, or the
        // permission result is never received. The intent must stay mutable so the system can add
        // the grant extra. FLAG_MUTABLE only exists from API 31, so older versions pass 0.
        val permissionIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // setPackage makes the broadcast explicit to this app, which is required for a
                    // mutable PendingIntent.
                    PendingIntent.getBroadcast(
                            activity,
                            0,
                            Intent("com.android.example.USB_PERMISSION")
                                    .setPackage(requireContext().packageName),
                            PendingIntent.FLAG_MUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                            activity,
                            0,
                            Intent("com.android.example.USB_PERMISSION"),
                            0
                    )
                }

        // Only this branch writes selectedDevice, so a device that already has permission never
        // goes through the receiver.
        if (!usbManager.hasPermission(device)) {
            selectedDevice = device
            usbManager.requestPermission(device, permissionIntent)
        } else {
            requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(
                            PrinterIds.containerId,
                            PrinterFragment.newInstance(buildDeviceConfig(device), true)
                    )
                    .commit()
        }
    }

    /**
     * The IDs are turned into decimal strings by concatenation; for example, vendorId 1208 becomes
     * "1208". The system device name serves as the name, model name and USB device name.
     * networkIpAddress is left at the PrinterConfig default.
     */
    private fun buildDeviceConfig(usbDevice: UsbDevice): PrinterConfig {
        val printerConfig = PrinterConfig()
        printerConfig.modelType = "escpos"
        printerConfig.name = usbDevice.deviceName
        printerConfig.usbProductId = "" + usbDevice.productId
        printerConfig.usbVendorId = "" + usbDevice.vendorId
        printerConfig.usbDeviceName = usbDevice.deviceName
        printerConfig.modelName = usbDevice.deviceName
        printerConfig.bluetoothMacAddress = ""
        printerConfig.connectionMode = "usb"
        return printerConfig
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = AddUsbPrinterBinding.inflate(inflater)

        return binding.root
    }

    /**
     * The receiver is unregistered from the same activity that registered it in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().unregisterReceiver(usbPermissionReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animateIn()
        // The adapter's init block scans for devices at once, so the list is filled before the
        // first layout.
        adapter = UsbDeviceAdapter()

        binding.deviceList.adapter = adapter

        // Scans again to pick up devices plugged in or removed after the screen opened.
        binding.refreshButton.setOnClickListener { adapter?.refreshDevices() }

        usbPermissionReceiver =
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // The action is compared case-insensitively. A missing grant extra
                        // defaults to false, which counts as a denial.
                        if (intent.action.equals("com.android.example.USB_PERMISSION", ignoreCase = true) &&
                                        intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                        ) {
                            // Builds the config from selectedDevice, the device stored just before
                            // the permission request.
                            activity!!
                                    .supportFragmentManager
                                    .beginTransaction()
                                    .replace(
                                            PrinterIds.containerId,
                                            PrinterFragment.newInstance(
                                                    buildDeviceConfig(selectedDevice),
                                                    true
                                            )
                                    )
                                    .commit()
                        } else if (isAdded) {
                            // The denial toast is shown only while the fragment is attached, so it
                            // has a context to use.
                            Toast.makeText(
                                            this@AddUsbPrinterFragment.context,
                                            PrinterStrings.usbPermissionDenied,
                                            Toast.LENGTH_SHORT
                                    )
                                    .show()
                        }
                    }
                }

        // Must match the action of the PendingIntent built in requestOrOpenDevice.
        val filter = IntentFilter("com.android.example.USB_PERMISSION")
        // From API 33 the registration must declare its export state; RECEIVER_NOT_EXPORTED blocks
        // broadcasts from other apps, while this app's own PendingIntent still gets through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity()
                    .registerReceiver(usbPermissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireActivity().registerReceiver(usbPermissionReceiver, filter)
        }
    }

    /**
     * An inner class, so it can reach the fragment's context and requestOrOpenDevice.
     */
    inner class UsbDeviceAdapter : RecyclerView.Adapter<UsbDeviceAdapter.UsbDeviceViewHolder>() {
        /**
         * The element type is nullable because a HashMap lookup returns a nullable value.
         */
        private val devices = ArrayList<UsbDevice?>()

        init {
            refreshDevices()
        }

        inner class UsbDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val nameView: TextView = view.findViewById(PrinterIds.deviceNameId)
            val detailView: TextView = view.findViewById(PrinterIds.deviceDetailId)
        }

        override fun getItemCount() = devices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsbDeviceViewHolder {
            val view =
                    LayoutInflater.from(parent.context)
                            .inflate(PrinterLayouts.usbDeviceItem, parent, false)

            return UsbDeviceViewHolder(view)
        }

        override fun onBindViewHolder(holder: UsbDeviceViewHolder, position: Int) {
            // Reads the item by the holder's current adapter position rather than the position
            // parameter.
            val device = devices[holder.absoluteAdapterPosition]
            with(holder) {
                nameView.text = device!!.deviceName
                itemView.setOnClickListener {
                    context?.let { Common.addEvent(it, "printer_settings_add_new_usb_chooseprinter", null, false) }
                    // The click captures this row's device and passes it to the permission-or-open
                    // path.
                    requestOrOpenDevice(device)
                }
            }
        }

        /**
         * Rebuilds the whole list and redraws every row. The row order follows the HashMap's key
         * iteration, so it can change between scans.
         */
        fun refreshDevices() {
            devices.clear()
            val usbManager =
                    context!!.getSystemService(Context.USB_SERVICE) as UsbManager
            // The map's keys are device names and its values are the attached devices.
            val deviceList: HashMap<String, UsbDevice> = usbManager.deviceList
            for (type in deviceList.keys) {
                devices.add(deviceList[type])
            }
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Java callers can reach this factory as a static method; the arguments Bundle is empty.
         */
        @JvmStatic
        fun newInstance() = AddUsbPrinterFragment().apply { arguments = Bundle() }
    }
}
