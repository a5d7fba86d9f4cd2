/*
 * Defines the common shape of a report (a key, a title resource and a fragment factory) and a
 * companion that holds the report registry plus shared helpers. getReports builds the fixed list
 * of report types, formatCurrency and roundToTwoDecimals format amounts, and showReceipts opens a
 * bottom sheet that lists sales. Tapping a row in that sheet asks the global home listener in
 * StateValue to open that sale's invoice. The currency symbol and number pattern are read from
 * LocalSave on every call.
 */
package com.eldevio.pos.report.versiontwo.types

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.report.R
import java.text.DecimalFormat
import java.util.Locale

abstract class BaseReport {
    abstract fun getKey(): String
    abstract fun getTitleRes(): Int
    abstract fun createFragment(): Fragment

    companion object {
        /**
         * Returns fourteen fresh report instances on each call, so cached data held inside one
         * instance, such as DiscountReport's, is not shared with another call's list; the order
         * here is the order of the list.
         */
        fun getReports(): ArrayList<BaseReport> {
            return arrayListOf(
                OverViewReport(),
                DiscountReport(),
                ExpiredStockReport(),
                LowStockReport(),
                PaymentModesReport(),
                TopCustomersReport(),
                ProfitsReport(),
                RemainingStockReport(),
                SalesCountReport(),
                SalesReport(),
                TopStocksReport(),
                TopCategoryReport(),
                SoldByReport(),
                TaxReport()
            )
        }


        /**
         * Prepends the stored currency symbol with no space, then formats with the stored number
         * pattern; for example, a symbol "$" with pattern "#,##0.00" turns 1234.5 into
         * "$1,234.50".
         */
        fun Double.formatCurrency(
            context: Context
        ): String {
        val symbol = LocalSave.getcurrency(context)

       return symbol + DecimalFormat(
                LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()
           ).format(this)
        }

        fun Double.roundToTwoDecimals(): Double {
            // Locale-independent so the formatted text can always be parsed back
            val formattedValue = String.format(Locale.ROOT, "%.2f", this)
            // Worked example: 12.3456 becomes "12.35" and then 12.35; the result is still a
            // Double, so it can print with fewer digits, such as 2.5 for 2.50.
            return formattedValue.toDouble()
        }


        /**
         * This is used to show the receipts as bottom sheet
         */
        fun showReceipts(
            activity: FragmentActivity,
            data: MutableList<Sale>
        ) {

            val bottomSheetView =
                activity.layoutInflater.inflate(R.layout.bottom_sheet_receipts, null)
            val receiptDialog = BottomSheetDialog(activity)
            receiptDialog.setContentView(bottomSheetView)

            // In landscape the sheet is forced fully expanded, so it does not open half-collapsed
            // on a short screen.
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val bottomSheet: FrameLayout =
                    receiptDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                BottomSheetBehavior.from(bottomSheet)
                    .setState(BottomSheetBehavior.STATE_EXPANDED)

                val configuration: Configuration = activity.resources.configuration
                // Wide landscape screens cap the sheet at 450dp, and the height fills the window.
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                    val scale = Resources.getSystem().displayMetrics.density
                    // Converts dp to pixels and rounds to the nearest pixel; at density 2.0 this
                    // gives 900.5, which toInt truncates to 900.
                    val pixelWidth = (450 * scale + 0.5f)

                    receiptDialog.window!!.setLayout(pixelWidth.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
            receiptDialog.show()

            val receiptList = receiptDialog.findViewById<View>(R.id.receipts_list) as RecyclerView
            receiptList.layoutManager = LinearLayoutManager(activity)
            receiptList.itemAnimator = DefaultItemAnimator()
            // The adapter is built on the caller's list itself, and each row's click opens that
            // sale's invoice.
            receiptList.adapter =
                object : BaseQuickAdapter<Sale, BaseViewHolder>(
                    R.layout.item_receipt,
                    data
                ) {
                    init {
                        setOnItemClickListener { _, _, position ->
                            val obj: Sale = getItem(position)
                            val listener =
                                StateValue.stateHomeBaseListener
                            // Requires StateValue.stateHomeBaseListener to be set before a row is
                            // tapped, otherwise the !! throws NullPointerException.
                            listener!!.openInvoice(obj.state.invoiceId, true, null, null)
                        }
                    }

                    override fun convert(holder: BaseViewHolder, item: Sale) {
                        // Unlike formatCurrency, this puts a space between the symbol and the
                        // amount.
                        val currency = LocalSave.getcurrency(context)
                        holder.setText(
                            R.id.amount,
                            currency + " " + DecimalFormat(
                                LocalSave.getNumberSystem(
                                    context
                                ),
                                Common.getDecimalFormatSymbols()
                            ).format(item.state.totalAmount)
                        )
                        holder.setText(
                            R.id.time,
                            TimeAgo.using(
                                item.state.createdClientTs
                            )
                        )
                        holder.setText(R.id.bill, item.state.bill)
                        holder.setText(R.id.payment_mode, item.state.paymentMode)
                        // Payment modes are matched whole and case-insensitively; debit and credit
                        // cards share one icon, and any mode not listed falls back to the cash
                        // icon.
                        when {
                            item.state.paymentMode.equals("Cash", ignoreCase = true) -> {
                                holder.setImageResource(
                                    R.id.payment_icon,
                                    R.drawable.ic_cash
                                )
                            }
                            item.state.paymentMode.equals("Debit Card", ignoreCase = true) -> {
                                holder.setImageResource(
                                    R.id.payment_icon,
                                    R.drawable.ic_card
                                )
                            }
                            item.state.paymentMode.equals("Credit Card", ignoreCase = true) -> {
                                holder.setImageResource(
                                    R.id.payment_icon,
                                    R.drawable.ic_card
                                )
                            }
                            item.state.paymentMode.equals("UPI / BHIM", ignoreCase = true) -> {
                                holder.setImageResource(
                                    R.id.payment_icon,
                                    R.drawable.ic_upi
                                )
                            }
                            item.state.paymentMode.equals("Store Credit", ignoreCase = true) -> {
                                holder.setImageResource(
                                    R.id.payment_icon,
                                    R.drawable.ic_store_credit
                                )
                            }
                            item.state.paymentMode.equals("Google Pay", ignoreCase = true) -> {
                                holder.setImageResource(
                                    R.id.payment_icon,
                                    R.drawable.ic_google_pay
                                )
                            }
                            else -> {
                                holder.setImageResource(
                                    R.id.payment_icon,
                                    R.drawable.ic_cash
                                )
                            }
                        }
                    }
                }

            // The close button is looked up on the inflated sheet view, which is the dialog's
            // content, and it only dismisses the dialog.
            bottomSheetView.findViewById<View>(R.id.close).setOnClickListener {
                receiptDialog.dismiss()
            }
        }
    }
}
