/*
 * Shows parked sales as a list of cards that expand and collapse, each holding its own nested list
 * of the sale's items. The holder's bind fills a card from a Sale, and the card's buttons act on
 * the entry at the holder's current adapter position. Two pieces of adapter state are shared by
 * all holders: the sales list, which addParkedSale and clearSales change, and the expansion map
 * keyed by sale id. One button passes the sale to the listener given through setListener. Another
 * confirms, deletes the sale's backend document, and then drops it from the local list.
 */
package com.eldevio.pos.park.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.listener.BillingFragmentListener
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.park.R
import com.eldevio.pos.park.databinding.ItemParkedBinding
import java.text.DecimalFormat

class ParkedSalesAdapter(private val context: Context) :
    RecyclerView.Adapter<ParkedSalesAdapter.ParkedItemHolder>() {

    private val sales: ArrayList<Sale> = ArrayList()
    /**
     * Keyed by sale id rather than position, so a card stays expanded after rebinds and removals
     * shift its position; a missing entry counts as collapsed.
     */
    private val expandedStates = mutableMapOf<String, Boolean>() // Track expanded states by sale ID
    /**
     * While this stays null, the button that hands a sale to the listener does nothing.
     */
    private var listener: BillingFragmentListener? = null

    inner class ParkedItemHolder(val binding: ItemParkedBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The layout manager and divider are set up once for each holder, so reused holders do not
         * gain a second divider on each bind.
         */
        init {
            // Setup the RecyclerView for sale items
            val linearLayoutManager = LinearLayoutManager(context)
            binding.d0.layoutManager = linearLayoutManager
            binding.d0.addItemDecoration(DividerItemDecoration(context, linearLayoutManager.orientation))
            binding.d0.isNestedScrollingEnabled = false
        }

        /**
         * The customer label uses the name first, then the placeholder string followed by the
         * phone number, and otherwise the placeholder string alone.
         */
        fun bind(sale: Sale) {
            // Set the customer name or placeholder
            binding.Z.text = if (sale.state.customerName != null) {
                sale.state.customerName
            } else if (sale.state.customerPhoneWithCode != null) {
                "${context.getString(R.string.f)}: ${sale.state.customerPhoneWithCode}"
            } else {
                context.getString(R.string.f)
            }

            // Setup item list
            binding.d0.adapter = ParkSaleItemsSubAdapter(context, sale.state.items)

            // Shown while the sale is not yet synced
            binding.e0.visibility = if (sale.syncTsFirestore == null) View.VISIBLE else View.GONE

            // Item count
            binding.b0.text = if (sale.state.items.size > 0) "${
                DecimalFormat(
                    "#",
                    Common.decimalFormatSymbols
                ).format(
                    sale.state.items.size
                )
            } ${context.getString(R.string.c)}" else ""

            // Note
            var note = sale.parkedNote
            // Both branches set the text and visibility, so a reused holder never keeps the
            // previous sale's note.
            if (note != null && !note.isBlank()) {
                binding.a0.text = "${context.getString(R.string.e)}: $note"
                binding.a0.visibility = View.VISIBLE

            } else {
                binding.a0.text = ""
                binding.a0.visibility = View.GONE
            }

            // Total amount
            binding.h0.text = "${LocalSave.getcurrency(context)}${
                DecimalFormat(
                    LocalSave.getNumberSystem(context),
                    Common.decimalFormatSymbols
                ).format(
                    sale.state.totalAmount
                )
            }"

            // Handle expanded state
            val expanded = expandedStates[sale.id] == true
            // The two views are toggled together, so expanding shows both at once.
            binding.c0.visibility = if (expanded) View.VISIBLE else View.GONE
            binding.d0.visibility = if (expanded) View.VISIBLE else View.GONE

            // Toggle expand/collapse on item click
            binding.root.setOnClickListener {
                // The state is flipped and only this row is rebound; bind then reads the new
                // value.
                expandedStates[sale.id] = !(expandedStates[sale.id] == true)
                notifyItemChanged(adapterPosition)
            }
            binding.f0.setReferenceTime(sale.createdClientTs)

            // The sale is looked up by the holder's current position when the click happens, not
            // taken from the Sale given to bind.
            binding.W.setOnClickListener {
                listener?.let { listen ->
                    listen.onSaleAdded(sales[adapterPosition])
                }
            }
            binding.X.setOnClickListener {
                val position = adapterPosition
                // The holder has no adapter position while it is detached or being removed, so the
                // click is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                MaterialDialog.Builder(context)
                    .title(R.string.b)
                    .titleColorRes(R.color.a)
                    .content("${binding.Z.text}\n${binding.b0.text}\n\n${context.getString(R.string.a)}")
                    .typeface("lato_bold.ttf", "lato_regular.ttf")
                    .positiveText(R.string.b)
                    .negativeText(R.string.d)
                    .onPositive { dialog: MaterialDialog, which: DialogAction ->

                        if (sales[position].parkId != null) {
                            // A sale with a parkId is deleted from the business's parked
                            // collection by that id; otherwise its document in the sales
                            // collection is deleted by the sale id.
                            val businessParked = Reff.getBusinessParked(
                                LocalSave.getSelectedBusinessId(
                                    context
                                )
                            )
                            businessParked.document(sales[position].parkId!!).delete()
                        } else {
                            Reff.getBusinessSales((LocalSave.getSelectedBusinessId(context)))
                                .document(sales[position].id).delete()
                        }

                        // The local row is removed straight after delete is called, without
                        // waiting for that call's result.
                        sales.removeAt(position)
                        notifyItemRemoved(position)
                        Toast.makeText(context, R.string.g, Toast.LENGTH_SHORT)
                            .show()
                    }
                    .show()
            }
        }
    }

    override fun getItemCount(): Int = sales.size

    fun addParkedSale(parkedSale: Sale) {
        sales.add(parkedSale)
        // Every add refreshes the whole list, not just the new row.
        notifyDataSetChanged()
    }

    fun clearSales() {
        sales.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list, so a caller that changes it triggers no change notification.
     */
    fun getSales(): ArrayList<Sale> = sales

    override fun onBindViewHolder(holder: ParkedItemHolder, position: Int) {
        holder.bind(sales[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParkedItemHolder {
        val binding =
            ItemParkedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParkedItemHolder(binding)
    }


    /**
     * Passing null detaches the listener.
     */
    fun setListener(billingBaseFragment: BillingFragmentListener?) {
        this.listener = billingBaseFragment
    }


}
