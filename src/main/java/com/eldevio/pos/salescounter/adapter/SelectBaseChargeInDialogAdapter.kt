/*
 * Lists business charge, discount and tax settings in a bottom-sheet dialog and turns the one the
 * user taps into an entry on the sale. Settings are read from StateValue once, at construction.
 * setSale then runs applyFilter to keep only those settings that match filterType and that the
 * sale does not already hold, and refreshes the list. Each row shows the setting name and a label
 * from buildLabel. A tap builds a SaleTax, SaleDiscount or SaleCharge, passes it to the listener
 * and closes the dialog. No rows appear until setSale gets a non-null sale.
 */
package com.eldevio.pos.salescounter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldevio.pos.common.helper.SaleHelper
import com.eldevio.pos.common.model.BusinessChargeSetting
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleTax
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.localizer.util.MoneyFormatOptions
import com.eldevio.pos.salescounter.R

class SelectBaseChargeInDialogAdapter(
    private val context: Context,
    private val filterType: String,
    private val dialog: BottomSheetDialog,
    private val localeUtil: LocaleUtil,
    private val listener: SaleChargeActionListener,
    private val preSelectListener: OnChargePreSelectListener? = null
) : RecyclerView.Adapter<SelectBaseChargeInDialogAdapter.MyViewHolder>() {

    /**
     * Source list for every filter pass; it stays empty if StateValue has no settings when the
     * adapter is created, and later changes to StateValue are not picked up.
     */
    private var chargeSettings: List<BusinessChargeSetting> = ArrayList()
    private var currentSale: Sale? = null

    /**
     * Backing list for the RecyclerView; applyFilter rebuilds it in place, so getItemCount and
     * onBindViewHolder always read the latest filtered result.
     */
    private var visibleSettings: MutableList<BusinessChargeSetting> = ArrayList()

    init {
        StateValue.businessChargeSettings?.let { chargeSettings = it }
    }

    /**
     * The pre-select listener fires before the sale listener, so its work comes first. The dialog
     * is dismissed for every setting type, including one that matches no branch and adds nothing.
     */
    private fun onSettingClicked(item: BusinessChargeSetting, itemView: View) {
        preSelectListener?.onPreSelect()
        if (item.settingType == "tax") {
            val tax = SaleTax()
            tax.id = item.id
            tax.name = item.name
            tax.value = item.value
            // Tax type always comes from the charge_tax_type resource, not from the setting.
            tax.taxType = context.getString(R.string.charge_tax_type)
            listener.addTax(tax)
        } else if (item.settingType == "discount") {
            // Unlike the tax branch, discounts and charges copy isPercentage, so the listener can
            // tell a fixed amount from a rate.
            val discount = SaleDiscount()
            discount.id = item.id
            discount.name = item.name
            discount.isPercentage = item.isPercentage
            discount.value = item.value
            listener.addDiscount(discount)
        } else if (item.settingType == "charge") {
            val charge = SaleCharge()
            charge.id = item.id
            charge.chargeId = item.chargeId!!
            charge.name = item.name
            charge.isPercentage = item.isPercentage
            charge.value = item.value
            listener.addCharge(charge)
        }
        dialog.dismiss()
    }

    override fun getItemCount(): Int {
        return visibleSettings.size
    }

    /**
     * Blank names fall back to a string resource, with R.string.F1 used when SaleHelper finds no
     * match. For example, a percentage charge named Service with a formatted value of 10 becomes
     * Service(10%), and a fixed one puts the formatted money amount inside the brackets. An
     * unknown settingType yields an empty string.
     */
    fun buildLabel(item: BusinessChargeSetting): String {
        return when {
            item.settingType == "charge" -> {
                (item.name.ifBlank {
                    context.getString(SaleHelper.getStringResourceFromChargeType(item.chargeId!!) ?: R.string.F1)
                }) + if (item.isPercentage) {
                    "(" + localeUtil.formatNumber(item.value) + "%)"
                } else {
                    "(" + localeUtil.formatMoney(item.value, MoneyFormatOptions.defaultOptions()) + ")"
                }
            }
            // Tax labels always show a percent sign, whatever isPercentage holds.
            item.settingType == "tax" -> {
                (item.name.ifBlank {
                    // Blank tax names resolve through the charge_tax_type tax type, the same one
                    // onSettingClicked assigns.
                    context.getString(SaleHelper.getStringResourceFromTaxType(context.getString(R.string.charge_tax_type)) ?: R.string.F1)
                }) + "(" + localeUtil.formatNumber(item.value) + "%)"
            }
            item.settingType == "discount" -> {
                (item.name.ifBlank {
                    context.getString(R.string.a0)
                }) + if (item.isPercentage) {
                    "(" + localeUtil.formatNumber(item.value) + "%)"
                } else {
                    "(" + localeUtil.formatMoney(item.value, MoneyFormatOptions.defaultOptions()) + ")"
                }
            }
            else -> ""
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The click handler captures this setting, so a recycled holder acts on the row it was
        // last bound to.
        val data = visibleSettings[position]
        // The name view gets the raw name, which may be blank, while the value view carries the
        // name or its fallback plus the bracketed value.
        holder.nameView.text = data.name
        holder.valueView.text = buildLabel(data)
        holder.itemView.setOnClickListener { itemView: View ->
            onSettingClicked(data, itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.J, parent, false)
        )
    }

    // Keeps the settings of the selected type that are not yet applied to the sale.
    fun applyFilter(it: Sale) {
        // Clearing first means a filterType that matches no branch leaves the list empty rather
        // than stale.
        visibleSettings.clear()
        when {
            // Fee filters select by chargeId, while the Discount and Tax Charge filters select by
            // settingType. Each filter hides settings whose id already appears in the matching
            // list on the sale, so the same setting cannot be added twice.
            filterType.equals("Service Charge/Fee") -> {
                visibleSettings.addAll(chargeSettings.filter { data: BusinessChargeSetting ->
                    data.chargeId == "service"
                            && it.state.charges.none { charge -> charge.id == data.id }
                })
            }
            filterType.equals("Package Fee") -> {
                visibleSettings.addAll(chargeSettings.filter { data: BusinessChargeSetting ->
                    data.chargeId == "packing"
                            && it.state.charges.none { charge -> charge.id == data.id }
                })
            }
            filterType.equals("Delivery Fee") -> {
                visibleSettings.addAll(chargeSettings.filter { data: BusinessChargeSetting ->
                    data.chargeId == "delivery"
                            && it.state.charges.none { charge -> charge.id == data.id }
                })
            }
            filterType.equals("Other Fee") -> {
                visibleSettings.addAll(chargeSettings.filter { data: BusinessChargeSetting ->
                    data.chargeId == "other"
                            && it.state.charges.none { charge -> charge.id == data.id }
                })
            }
            filterType.equals("Discount") -> {
                visibleSettings.addAll(chargeSettings.filter { data: BusinessChargeSetting ->
                    data.settingType == "discount"
                            && it.state.discounts.none { discount -> discount.id == data.id }
                })
            }
            filterType.equals("Tax Charge") -> {
                visibleSettings.addAll(chargeSettings.filter { data: BusinessChargeSetting ->
                    data.settingType == "tax"
                            && it.state.taxes.none { tax -> tax.id == data.id }
                })
            }
        }
    }

    /**
     * A null sale is stored but leaves the visible list and the view as they were. A non-null sale
     * is filtered and then redrawn in full.
     */
    fun setSale(sale: Sale?) {
        currentSale = sale
        if (sale != null) {
            applyFilter(sale)
            notifyDataSetChanged()
        }
    }

    /**
     * The row views are looked up once per holder and reused on every bind.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.q6)
        var valueView: TextView = itemView.findViewById(R.id.a6)

    }
}
