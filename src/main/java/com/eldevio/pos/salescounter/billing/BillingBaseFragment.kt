/*
 * Shows the counter sale's bill and wires its buttons to the rest of the counter. The injected
 * CounterSaleViewModel's cart LiveData feeds both the injected SaleItemListAdapter and the total
 * text. An activity-scoped SalesCounterViewModel feeds the inventory-health card, whose clicks
 * come back through onItemClicked. The charge card opens ChargeBaseFragment, and the confirm,
 * customer and cancel buttons act through AppState.storeFrontListener.
 */
package com.eldevio.pos.salescounter.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldevio.pos.app.AppState
import com.eldevio.pos.common.IdConstants
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.usecase.AnalyticsRepository
import com.eldevio.pos.common.analytics.usecase.AmplitudeTrackingUseCase
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.PageLoadAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase
import com.eldevio.pos.common.repository.InventoryHealthRepository
import com.eldevio.pos.common.ui.InventoryHealthItem
import com.eldevio.pos.common.ui.InventoryHealthItemClickListener
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.salescounter.R
import com.eldevio.pos.salescounter.adapter.SaleItemListAdapter
import com.eldevio.pos.salescounter.billing.viewmodels.SalesCounterViewModel
import com.eldevio.pos.salescounter.charge.ChargeBaseFragment
import com.eldevio.pos.salescounter.billing.viewmodels.factory.SalesCounterViewModelFactory
import com.eldevio.pos.salescounter.databinding.FragmentBillingBaseBinding
import com.eldevio.pos.salescounter.databinding.FragmentBillingBaseBindingImpl
import com.eldevio.pos.salescounter.fragments.IncompleteItemsFragment
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The counter's bill, opened from the sell screen's counter button: the inventory-health card,
 * the sale's lines and total, its customer, the charge sheet (taxes, discounts, fees and the
 * payment mode), and Charge, which takes the sale to the counter's cart (charges, discounts,
 * parking, payment and the receipt).
 */
@AndroidEntryPoint
class BillingBaseFragment : Hilt_BillingBaseFragment(), InventoryHealthItemClickListener {

    /**
     * Set by Hilt field injection, which for a fragment happens in onAttach, so it is ready before
     * onCreateView and onViewCreated read it.
     */
    @Inject
    lateinit var counterSaleViewModel: CounterSaleViewModel

    /**
     * Becomes the RecyclerView's adapter and gets each sale the cart observer emits through
     * setSale.
     */
    @Inject
    lateinit var saleItemListAdapter: SaleItemListAdapter

    @Inject
    lateinit var localeUtil: LocaleUtil

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentBillingBaseBinding
    private lateinit var salesCounterViewModel: SalesCounterViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; the binding component is null.
        binding = FragmentBillingBaseBindingImpl(null, inflater.inflate(R.layout.fragment_billing_base, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A RecyclerView lays out no rows without a layout manager, so one is set together with
        // the adapter.
        binding.itemsList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemsList.adapter = saleItemListAdapter
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed; a null
        // sale or a missing total shows the formatted 0.0.
        counterSaleViewModel.cart.observe(viewLifecycleOwner) { sale ->
            saleItemListAdapter.setSale(sale)
            binding.amountValue.text = localeUtil.formatCurrency(sale?.state?.totalAmount ?: 0.0)
        }
        counterSaleViewModel.refresh()

        // The inventory health view model is the activity's, which the incomplete items share.
        val analytics = AmplitudeAnalytics.getInstance()
        // Scoped to the activity, so the factory and its analytics objects are used only when the
        // activity's store has no SalesCounterViewModel yet; on a later view the existing instance
        // comes back and the new factory is dropped.
        salesCounterViewModel = ViewModelProvider(
            requireActivity(), SalesCounterViewModelFactory(
                SalesCounterAnalyticsUseCase(analytics, AnalyticsRepository(analytics), AmplitudeTrackingUseCase(analytics)),
                PageLoadAnalyticsUseCase(analytics), InventoryAnalyticsUseCase(analytics), InventoryHealthRepository()
            )
        )[SalesCounterViewModel::class.java]
        salesCounterViewModel.inventoryHealthCardData.observe(viewLifecycleOwner) { binding.inventoryHealthCard.setData(it) }
        // The card gets the view's lifecycle owner and this fragment, and its clicks arrive in
        // onItemClicked.
        binding.inventoryHealthCard.onLifecycleBound(viewLifecycleOwner, this)
        binding.inventoryHealthCard.setViewsClickListener(this)
        // Requested after the observer is registered, so the card receives the data through the
        // LiveData above.
        salesCounterViewModel.getInventoryHealthData()

        // The sale's taxes, discounts and fees, its customer and its payment mode.
        binding.discountCard.setOnClickListener { ChargeBaseFragment().show(parentFragmentManager, "ChargeBaseFragment") }
        // With no lines, the cart lists the parked sales to open instead.
        binding.confirmButton.setOnClickListener { AppState.storeFrontListener?.openCart() }
        // With no storeFrontListener set, this tap and the confirm tap do nothing.
        binding.customerButton.setOnClickListener { AppState.storeFrontListener?.openCustomerPicker() }
        binding.cancelButton.setOnClickListener {
            // refresh runs even when the listener is null and nothing was cleared.
            AppState.storeFrontListener?.clearOrder()
            counterSaleViewModel.refresh()
        }
    }

    /** The incomplete-items card (and the score) open the items still missing details. */
    override fun onItemClicked(item: InventoryHealthItem) {
        // Any other card item is ignored.
        if (item == InventoryHealthItem.INCOMPLETE_CARD || item == InventoryHealthItem.HEALTH_SCORE) {
            // Uses the activity's fragment manager and add rather than replace, so the bill stays
            // underneath; the back-stack entry lets Back remove the incomplete-items screen.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(IdConstants.fragment_container, IncompleteItemsFragment(), "IncompleteItemsFragment")
                .addToBackStack("IncompleteItemsFragment")
                .commit()
        }
    }
}
