/*
 * Inflates its own layout and keeps the four child views that setState, setWeight and the
 * reconnect listener update. setState switches the dot, text and reconnect button between
 * connected and disconnected, and clears the weight on disconnection. setWeight only writes the
 * weight text, so a later setState(DISCONNECTED) wipes it.
 */
package com.eldevio.pos.common.feature.weighingmachine.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.eldevio.pos.common.R
import java.util.Locale

/**
 * The weighing machine's line on the quantity screen: whether it is connected, the last weight it
 * sent, and a button to set it up again while it is not connected.
 */
class WeighingMachineStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val dot: View
    private val statusText: TextView
    private val weightText: TextView
    private val reconnectButton: TextView

    init {
        // attachToRoot true places the layout's views inside this LinearLayout. The lookups below
        // find them only because of this.
        LayoutInflater.from(context).inflate(R.layout.view_weighing_machine_status, this, true)
        dot = findViewById(R.id.weighing_status_dot)
        statusText = findViewById(R.id.weighing_status_text)
        weightText = findViewById(R.id.weighing_weight_text)
        reconnectButton = findViewById(R.id.weighing_reconnect_button)
        // The view starts in the disconnected look, with the reconnect button showing.
        setState(WeighingMachineStatus.DISCONNECTED)
    }

    fun setState(status: WeighingMachineStatus) {
        val connected = status == WeighingMachineStatus.CONNECTED
        dot.setBackgroundResource(if (connected) R.color.weighing_connected else R.color.weighing_disconnected)
        statusText.setText(if (connected) R.string.weighing_connected else R.string.weighing_disconnected)
        reconnectButton.visibility = if (connected) View.GONE else View.VISIBLE
        // Only disconnection clears the weight. Moving to CONNECTED keeps any earlier text until
        // setWeight is called.
        if (!connected) weightText.text = ""
    }

    fun setWeight(weight: Double) {
        // Three decimals in the device locale: 1.5 shows as "1.500", or "1,500" where the decimal
        // separator is a comma.
        weightText.text = String.format(Locale.getDefault(), "%.3f", weight)
    }

    fun setOnReconnectClickListener(listener: () -> Unit) {
        // Each call replaces the earlier listener, and the clicked View is not passed on.
        reconnectButton.setOnClickListener { listener() }
    }
}
