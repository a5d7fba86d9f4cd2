/*
 * Takes an IP address typed by the user, wraps it in an ESC/POS printer config set up for a
 * network connection, and opens PrinterFragment with that config in PrinterIds.containerId in
 * place of this screen. The only check on the input is that it is not blank; blank input shows a
 * toast and the screen stays. onCreateView must set the binding before onViewCreated runs the
 * entry animation and attaches the save listener.
 */
package com.eldevio.pos.printer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.model.PrinterConfig
import com.eldevio.pos.printer.PrinterIds
import com.eldevio.pos.printer.PrinterStrings
import com.eldevio.pos.printer.databinding.AddNetworkPrinterBinding

class AddNetworkPrinterFragment : Fragment() {
    private lateinit var binding: AddNetworkPrinterBinding

    /**
     * Sets the container's absolute x to 300 px and alpha to 0, then animates by -300, so it
     * slides in from x 300 to x 0 while fading to full opacity.
     */
    private fun animateIn() {
        binding.container.alpha = 0f
        binding.container.x = 300f
        ViewCompat.animate(binding.container).alpha(1f).xBy(-300f).setInterpolator(DecelerateInterpolator())
    }

    /**
     * The IP is reused as the name and the model name, and the Bluetooth and USB fields are set to
     * empty strings, so only the network address identifies the printer.
     */
    private fun buildNetworkConfig(ipAddress: String): PrinterConfig {
        val printerConfig = PrinterConfig()
        printerConfig.networkIpAddress = ipAddress
        printerConfig.name = ipAddress
        printerConfig.bluetoothMacAddress = ""
        printerConfig.modelName = ipAddress
        printerConfig.modelType = "escpos"
        printerConfig.usbDeviceName = ""
        printerConfig.usbProductId = ""
        printerConfig.usbProductId = ""
        printerConfig.usbVendorId = ""
        printerConfig.connectionMode = "network"
        return printerConfig
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the lateinit binding is read later by animateIn and the click
        // listener.
        binding = AddNetworkPrinterBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animateIn()

        binding.saveButton.setOnClickListener {
            val ip = binding.ipInput.text.toString()

            if (ip.isNotBlank()) {
                // The analytics event is logged only while a context exists, and before the screen
                // changes.
                context?.let { Common.addEvent(it, "printer_settings_add_new_network_save_ip", null, false) }
                // Uses the activity's fragment manager, so this fragment is replaced in the shared
                // container rather than nested inside it.
                requireActivity()
                        .supportFragmentManager
                        .beginTransaction()
                        .replace(
                                PrinterIds.containerId,
                                PrinterFragment.newInstance(buildNetworkConfig(ip), true)
                        )
                        .commit()
            } else {
                Toast.makeText(
                                activity,
                                getString(PrinterStrings.invalidIpMessage),
                                Toast.LENGTH_LONG
                        )
                        .show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = AddNetworkPrinterFragment().apply { arguments = Bundle() }
    }
}
