package com.eldevio.pos.salescounter.charge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldevio.pos.app.AppState
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.BusinessChargeSetting
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleTax
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.salescounter.R
import com.eldevio.pos.salescounter.adapter.SaleChargeActionListener
import com.eldevio.pos.salescounter.adapter.SelectBaseChargeInDialogAdapter
import com.eldevio.pos.salescounter.adapter.SelectBasePaymentModeAdapter
import com.eldevio.pos.salescounter.databinding.CustomChargeTaxBindingImpl
import com.eldevio.pos.salescounter.databinding.FragmentBottomSheetChargeBinding
import com.eldevio.pos.salescounter.databinding.FragmentBottomSheetChargeBindingImpl
import com.eldevio.pos.salescounter.payment.PaymentSettingsViewModel
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The charge sheet over the counter's bill: the sale's total, the business's preset taxes,
 * discount and fees to add to it, its customer, and the payment modes, one of which finishes the
 * sale through the counter's cart.
 */
@AndroidEntryPoint
class ChargeBaseFragment : Hilt_ChargeBaseFragment(), SaleChargeActionListener {

    @Inject
    lateinit var counterSaleViewModel: CounterSaleViewModel

    @Inject
    lateinit var localeUtil: LocaleUtil

    private lateinit var binding: FragmentBottomSheetChargeBinding
    private var paymentModesAdapter: SelectBasePaymentModeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBottomSheetChargeBindingImpl(null, inflater.inflate(R.layout.fragment_bottom_sheet_charge, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StateValue.businessValue?.let { StateValue.businessChargeSettings = chargeSettings(it) }
        mapOf(
            binding.taxButton to "Tax Charge", binding.discountButton to "Discount",
            binding.serviceChargeButton to "Service Charge/Fee", binding.deliveryFeeButton to "Delivery Fee",
            binding.packageFeeButton to "Package Fee", binding.otherFeeButton to "Other Fee"
        ).forEach { (button, type) -> button.setOnClickListener { showCharges(type, button) } }
        binding.customerCard.setOnClickListener { showSelectCustomer() }
        binding.doneButton.setOnClickListener { dismiss() }
        val modes = ViewModelProvider(this)[PaymentSettingsViewModel::class.java].paymentMethods
        paymentModesAdapter = SelectBasePaymentModeAdapter(requireContext(), modes, this)
        binding.paymentModesList.layoutManager = LinearLayoutManager(requireContext())
        binding.paymentModesList.adapter = paymentModesAdapter
        counterSaleViewModel.cart.observe(viewLifecycleOwner) { sale ->
            binding.totalText.text = getString(R.string.charge_total, localeUtil.formatCurrency(sale?.state?.totalAmount ?: 0.0))
            binding.customerName.text = sale?.state?.customerName
        }
        counterSaleViewModel.refresh()
    }

    /** The business's presets of one kind that the sale does not have yet, and an amount of one's own. */
    private fun showCharges(type: String, button: TextView) {
        val dialog = BottomSheetDialog(requireContext())
        val sheet = CustomChargeTaxBindingImpl(null, layoutInflater.inflate(R.layout.custom_charge_tax, null))
        val adapter = SelectBaseChargeInDialogAdapter(requireContext(), type, dialog, localeUtil, this)
        adapter.setSale(counterSaleViewModel.cart.value)
        sheet.titleText.text = button.text
        sheet.presetsList.layoutManager = LinearLayoutManager(requireContext())
        sheet.presetsList.adapter = adapter
        // A tax is a percentage of the sale.
        val tax = type == "Tax Charge"
        sheet.percentCheck.visibility = if (tax) View.GONE else View.VISIBLE
        sheet.addButton.setOnClickListener {
            val amount = sheet.amountInput.text.toString().toDoubleOrNull()
            if (amount == null) {
                sheet.amountLayout.error = getString(R.string.charge_enter_amount)
            } else {
                counterSaleViewModel.addSetting(Reff.getTemp(), KINDS.getValue(type), button.text.toString(), amount,
                    tax || sheet.percentCheck.isChecked)
                dialog.dismiss()
            }
        }
        dialog.setContentView(sheet.root)
        dialog.show()
    }

    override fun addTax(tax: SaleTax) {
        counterSaleViewModel.addSetting(tax.id, "tax", tax.name, tax.value, true)
    }

    override fun addDiscount(discount: SaleDiscount) {
        counterSaleViewModel.addSetting(discount.id, "discount", discount.name, discount.value, discount.isPercentage)
    }

    override fun addCharge(charge: SaleCharge) {
        // The cart names the packing fee "package".
        val type = if (charge.chargeId == "packing") "package" else charge.chargeId
        counterSaleViewModel.addSetting(charge.id, type, charge.name, charge.value, charge.isPercentage)
    }

    /** A payment mode was picked: the sheet closes, and the home finishes the sale with it. */
    fun closePaymentModes() {
        dismiss()
    }

    /** Back from the UPI question without paying: the modes show again. */
    fun refreshSplitPayments() {
        paymentModesAdapter?.notifyDataSetChanged()
    }

    /** Credit needs a customer: the customer picker opens. */
    fun showSelectCustomer() {
        AppState.storeFrontListener?.openCustomerPicker()
    }

    /** The business's preset taxes, discounts and fees, as the preset lists show them. */
    private fun chargeSettings(business: com.eldevio.pos.common.model.Business): List<BusinessChargeSetting> {
        val settings = ArrayList<BusinessChargeSetting>()
        listOf(
            Triple(business.tax_setting, "tax", null), Triple(business.discount_setting, "discount", null),
            Triple(business.delivery_setting, "charge", "delivery"), Triple(business.package_setting, "charge", "packing"),
            Triple(business.service_setting, "charge", "service"), Triple(business.other_setting, "charge", "other")
        ).forEach { (presets, type, chargeId) ->
            presets?.forEach { (key, preset) ->
                if (preset is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    settings.add(BusinessChargeSetting.fromMap(preset as Map<String, Any>, type, chargeId, localeUtil).apply {
                        // The preset's own key, so that one already on the sale is not offered again.
                        id = key
                    })
                }
            }
        }
        return settings
    }

    companion object {
        /** The cart's name of each kind of charge. */
        private val KINDS = mapOf(
            "Tax Charge" to "tax", "Discount" to "discount", "Service Charge/Fee" to "service",
            "Delivery Fee" to "delivery", "Package Fee" to "package", "Other Fee" to "other"
        )
    }
}
