/*
 * Shows table orders as RecyclerView rows. Each row has the table name, shape with seat count,
 * label, staff name, time since creation and three state counts formatted by Common.getMillis. The
 * adapter works directly on the list it is given, and updateTableOrders refills that list in place
 * after diffing it against the new contents. A tap vibrates briefly and passes the order id to the
 * registered listener. A long press vibrates longer and, when StaffHelper.checkRestoDeleteSales
 * returns false, asks for confirmation before deleting the order's document from the selected
 * business's table orders.
 */
package com.eldevio.resto.tm.adapter

import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.helper.StaffHelper
import com.eldevio.resto.core.model.TableOrder
import com.eldevio.resto.tm.R
import com.eldevio.resto.tm.databinding.ItemTablesOrderListBinding
import com.eldevio.resto.tm.listener.OnTableOrderSelected
import com.eldevio.resto.tm.listener.TableOrderDiffCallback
import java.util.Locale

class TablesOrderListAdapterV2(private val context: Context, val sourceList: MutableList<TableOrder>) :
    RecyclerView.Adapter<TablesOrderListAdapterV2.TableOrdersViewHolder>() {

    /**
     * After init this is the very list passed as sourceList, so updateTableOrders also changes the
     * caller's list.
     */
    var tableOrders: MutableList<TableOrder>
    private var selectedListener: OnTableOrderSelected? = null
    init {
        tableOrders = ArrayList()
        tableOrders = sourceList
    }

    override fun getItemCount(): Int {
        return tableOrders.size
    }

    override fun onBindViewHolder(holder: TableOrdersViewHolder, position: Int) {
        holder.bind(tableOrders[position], holder.adapterPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableOrdersViewHolder {
        val binding =
            ItemTablesOrderListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TableOrdersViewHolder(binding)
    }

    fun setSelectedListener(selectedListener: OnTableOrderSelected?) {
        this.selectedListener = selectedListener
    }

    /**
     * The diff is taken before the list is cleared and refilled, so it compares the rows on screen
     * with the new ones; dispatchUpdatesTo then animates only the rows that differ.
     */
    fun updateTableOrders(tableOrders: List<TableOrder>) {
        val productDiffResult =
            DiffUtil.calculateDiff(TableOrderDiffCallback(this.tableOrders, tableOrders))
        this.tableOrders.clear()
        this.tableOrders.addAll(tableOrders)
        productDiffResult.dispatchUpdatesTo(this)
    }

    inner class TableOrdersViewHolder(private val binding: ItemTablesOrderListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The position checked here is the one captured in bind. On NO_POSITION nothing happens;
         * otherwise it vibrates for 50 ms and reports the order id, which must be non-null or the
         * !! throws.
         */
        private fun handleClick(position: Int, adapter: TablesOrderListAdapterV2, tableOrder: TableOrder, view: View) {
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val vibrator = adapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(50)
            run { adapter.selectedListener?.onTableOrderSelected(tableOrder.id!!) }
        }

        /**
         * Returning true consumes the long press, even when no dialog is shown.
         */
        private fun handleLongClick(position: Int, adapter: TablesOrderListAdapterV2, tableOrder: TableOrder, view: View): Boolean {
            if (position == RecyclerView.NO_POSITION) {
                return false
            }
            val vibe = adapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibe.vibrate(200)
            // Ask for confirmation before deleting the order
            if (!StaffHelper.checkRestoDeleteSales(adapter.context, true)) {
                MaterialDialog.Builder(adapter.context)
                    .title(R.string.delete_order_title)
                    .titleColorRes(R.color.dialog_text)
                    .typeface("lato_bold.ttf", "lato_regular.ttf")
                    .content(R.string.delete_order_message)
                    .positiveText(R.string.delete)
                    .onPositive { dialog, action -> deleteTableOrder(adapter, tableOrder, dialog, action) }
                    .negativeText(R.string.cancel)
                    .show()
            }
            return true
        }

        /**
         * The delete call's result is not awaited, and the dialog closes at once.
         */
        private fun deleteTableOrder(adapter: TablesOrderListAdapterV2, tableOrder: TableOrder, dialog: MaterialDialog, which: DialogAction) {
            val collectionReference =
                Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(adapter.context))
            collectionReference.document(tableOrder.id!!).delete()
            dialog.dismiss()
        }

        /**
         * Click listeners are set again on every bind, so a recycled row always acts on the order
         * it currently shows.
         */
        fun bind(tableOrder: TableOrder, position: Int) {
            val table = tableOrder.table
            if (table != null) {
                if (table.name != null)
                    binding.tvTableName.text =
                        context.getString(
                            R.string.table
                        ) + " - " + table.name
                else binding.tvTableName.text = ""
            } else binding.tvTableName.text = ""
            // The pending indicator shows only while ts is null.
            val due = tableOrder.ts != null
            if (!due)
                binding.pendingIndicator.visibility = View.VISIBLE else binding.pendingIndicator.visibility = View.GONE
            // For shape "round" and size 4 the shape text becomes "ROUND (4)". A size of 0 or less
            // adds nothing, and a null shape leaves the text empty whatever the size.
            var sizeStr = ""
            if (table != null) {
                if (table.size > 0) sizeStr = " (" + table.size + ")"
            }
            binding.tvTableShape.text = ""
            if (table != null) {
                if (table.shape != null)
                    binding.tvTableShape.text =
                        table.shape!!.uppercase(Locale.ROOT) + sizeStr
            }
            if (table != null) {
                binding.tvTableLabel.visibility = View.VISIBLE
                binding.tvTableLabel.text = table.label
            } else {
                binding.tvTableLabel.text = ""
                binding.tvTableLabel.visibility = View.GONE
            }
            binding.tvStaffName.text = tableOrder.staffName
            // cAt must be set, or the !! throws during binding.
            binding.tvTime.text = Constant.getTimeDifference(tableOrder.cAt!!.toDate())

            // Each of the three counts shows "-" when it is zero or negative.
            if (tableOrder.cookingCount > 0) {
                binding.tvCookingCount.text =
                    Common.getMillis(tableOrder.cookingCount)
            } else {
                binding.tvCookingCount.text = "-"
            }

            if (tableOrder.waitingCount > 0) {
                binding.tvWaitingCount.text =
                    Common.getMillis(tableOrder.waitingCount)
            } else {
                binding.tvWaitingCount.text = "-"
            }

            if (tableOrder.readyCount > 0) {
                binding.tvReadyCount.text =
                    Common.getMillis(tableOrder.readyCount)
            } else {
                binding.tvReadyCount.text = "-"
            }

            binding.root.setOnClickListener { view -> handleClick(position, this@TablesOrderListAdapterV2, tableOrder, view) }
            binding.root.setOnLongClickListener { view -> handleLongClick(position, this@TablesOrderListAdapterV2, tableOrder, view) }
        }

    }
}
