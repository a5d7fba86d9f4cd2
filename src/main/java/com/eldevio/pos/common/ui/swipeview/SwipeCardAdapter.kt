package com.eldevio.pos.common.ui.swipeview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.R
import com.eldevio.pos.common.ui.SwipeCardStackView
import com.eldevio.pos.localizer.util.LocaleUtil

/**
 * One card per missing detail of an item (stock quantity, cost price, barcode, ...). The card on
 * top shows what is typed on the keypad; its buttons save it, put it off for later or stop
 * tracking that detail, and the barcode card can start the scanner. Acting on the last card also
 * tells the listener that the stack is empty.
 */
class SwipeCardAdapter(
    private val context: Context,
    private val trackers: ArrayList<String?>,
    private val listener: SwipeCardStackView.SwipeListener,
    private val sellingPrice: Double,
    private val localeUtil: LocaleUtil,
) : RecyclerView.Adapter<SwipeCardAdapter.CardViewHolder>() {

    private var currentIndex = 0
    private val shownTexts = HashMap<Int, String>()
    private val saveEnabled = HashMap<Int, Boolean>()

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    /**
     * Shows the typed text on the top card; enabled says whether it can be saved. The value is the
     * parsed form of the text, which the screen keeps itself.
     */
    fun updateItem(text: String, enabled: Boolean, @Suppress("UNUSED_PARAMETER") value: Any) {
        shownTexts[currentIndex] = text
        saveEnabled[currentIndex] = enabled
        notifyItemChanged(currentIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_swipe_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val tracker = trackers[position].orEmpty()
        holder.title.text = trackerTitle(tracker)
        val shown = shownTexts[position].orEmpty()
        holder.value.text = shown.ifEmpty { context.getString(R.string.swipe_card_enter_value) }
        if (tracker == "cost_price" && sellingPrice > 0) {
            holder.hint.visibility = View.VISIBLE
            holder.hint.text = context.getString(R.string.swipe_card_selling_price, localeUtil.formatMoney(sellingPrice))
        } else {
            holder.hint.visibility = View.GONE
        }
        holder.scanButton.visibility = if (tracker == "barcode") View.VISIBLE else View.GONE
        holder.saveButton.isEnabled = saveEnabled[position] ?: false

        holder.scanButton.setOnClickListener { listener.onRewind() }
        holder.saveButton.setOnClickListener { act(holder) { listener.onSwipeRight() } }
        holder.laterButton.setOnClickListener { act(holder) { listener.onSwipeLeft(tracker) } }
        holder.discardButton.setOnClickListener { act(holder) { listener.onSwipeUp(tracker) } }
    }

    override fun getItemCount(): Int = trackers.size

    /** Only the card on top takes its buttons; after the last card the stack is empty. */
    private fun act(holder: CardViewHolder, action: () -> Unit) {
        val position = holder.bindingAdapterPosition
        if (position != currentIndex) return
        action()
        if (position == trackers.size - 1) {
            listener.onStackEmpty()
        }
    }

    private fun trackerTitle(tracker: String): String = when (tracker) {
        "barcode" -> context.getString(R.string.tracker_barcode_title)
        "cost_price" -> context.getString(R.string.tracker_cost_title)
        "stock_quantity" -> context.getString(R.string.K1)
        "expiry_date" -> context.getString(R.string.j0)
        "expiry_date_alert" -> context.getString(R.string.k0)
        "low_stock_alert" -> context.getString(R.string.tracker_low_stock_alert)
        else -> tracker
    }

    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.swipeCardTitle)
        val value: TextView = view.findViewById(R.id.swipeCardValue)
        val hint: TextView = view.findViewById(R.id.swipeCardHint)
        val scanButton: Button = view.findViewById(R.id.swipeCardScan)
        val laterButton: Button = view.findViewById(R.id.swipeCardLater)
        val discardButton: Button = view.findViewById(R.id.swipeCardDiscard)
        val saveButton: Button = view.findViewById(R.id.swipeCardSave)
    }
}
