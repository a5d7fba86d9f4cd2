/*
 * A Hilt-injected fragment that fills a grid with StateValue.allItemsList, narrows it as the user
 * types and sends the chosen variants to the injected CounterSaleViewModel. It serves as the
 * adapter's SalesAdapterListener and also its ItemSelectionListener, so taps, quantity adds and
 * variant picks on tiles all come back to it. Every change of the view model's cart is pushed into
 * the adapter through updateSale. A scanned code reaches onBarcodeScanned, which looks the code up
 * through SalesBaseFragment.
 */
package com.eldevio.pos.salescounter.sales

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.eldevio.pos.common.analytics.enums.SearchScreenMode
import com.eldevio.pos.common.feature.weighingmachine.WeighingMachineManager
import com.eldevio.pos.common.fragment.ItemFoundListener
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.ItemAddType
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.ui.EditTextChangedListener
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.salescounter.R
import com.eldevio.pos.salescounter.adapter.SaleItemGridAdapter
import com.eldevio.pos.salescounter.adapter.SalesAdapterListener
import com.eldevio.pos.salescounter.databinding.FragmentSalesCounterSearchBottomsheetBinding
import com.eldevio.pos.salescounter.databinding.FragmentSalesCounterSearchBottomsheetBindingImpl
import com.eldevio.pos.salescounter.listener.ItemSelectionListener
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

/**
 * The sell screen's item search: the items whose name holds the typed text, each added to the
 * counter's sale with a tap (or weighed, or its variant picked, as on the sell screen's tiles); a
 * scanned code adds its item, and an unknown one opens the quick add of a new item.
 */
@AndroidEntryPoint
class SalesCounterSearchFragment : Hilt_SalesCounterSearchFragment(), SalesAdapterListener, ItemSelectionListener {

    @Inject
    lateinit var counterSaleViewModel: CounterSaleViewModel

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var weighingMachineManager: WeighingMachineManager

    /** Told of the item found, where the opener asked for it. */
    var itemFoundListener: ItemFoundListener? = null

    /**
     * Set in onCreateView and read by onViewCreated and search, so neither may run before the view
     * is created.
     */
    private lateinit var binding: FragmentSalesCounterSearchBottomsheetBinding
    private lateinit var adapter: SaleItemGridAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to the container, because the framework
        // attaches the root that this method returns.
        binding = FragmentSalesCounterSearchBottomsheetBindingImpl(null,
            inflater.inflate(R.layout.fragment_sales_counter_search_bottomsheet, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment passes itself as both listeners and null for the SalesFragmentListener. The
        // view's lifecycleScope ties whatever the adapter launches to the view, not to the
        // fragment.
        adapter = SaleItemGridAdapter(ArrayList(), requireContext(), this, localeUtil, this, null,
            weighingMachineManager, viewLifecycleOwner.lifecycleScope)
        binding.resultsList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.resultsList.adapter = adapter
        adapter.setItems(StateValue.allItemsList)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        counterSaleViewModel.cart.observe(viewLifecycleOwner) { adapter.updateSale(it) }
        binding.searchInput.setHint(getString(R.string.sales_search))
        binding.searchInput.setEditTextChangedListener(object : EditTextChangedListener {
            override fun onTextChanged(text: String) {
                search(text)
            }
        })
        binding.searchInput.focusIntegerField()
    }

    private fun search(text: String) {
        // The filter gets trimmed text, lower-cased in the default locale: "  Milk " becomes
        // "milk".
        adapter.filter(text.trim().lowercase(Locale.getDefault()))
        binding.emptyLayout.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        binding.emptyText.text = getString(R.string.search_no_item, text)
    }

    override fun onVariantSelected(variant: FirestoreVariant) {
        counterSaleViewModel.selectVariant(variant)
    }

    override fun onVariantClicked(variant: FirestoreVariant) {
        // When StateValue holds a business it is set on the view model before each add;
        // onVariantAdded does the same.
        StateValue.businessValue?.let { counterSaleViewModel.setBusiness(it) }
        counterSaleViewModel.addItem(variant, ItemAddType.SEARCH)
    }

    override fun onVariantAdded(variant: FirestoreVariant, selectedQuantity: Double, isAddedThroughSearchQuickAdd: Boolean) {
        StateValue.businessValue?.let { counterSaleViewModel.setBusiness(it) }
        // isAddedThroughSearchQuickAdd true tags the add SEARCH_QUICK_ADD, and false tags it
        // SEARCH.
        counterSaleViewModel.addItem(variant, selectedQuantity,
            if (isAddedThroughSearchQuickAdd) ItemAddType.SEARCH_QUICK_ADD else ItemAddType.SEARCH)
    }

    /** A code from the scanner: its item's variant is added, an unknown code opens the quick add. */
    fun onBarcodeScanned(scannedBarcode: String) {
        // A known code is added through onVariantClicked, tagged SEARCH; when variantOf returns
        // null the quick add opens with the scanned code.
        SalesBaseFragment.variantOf(scannedBarcode)?.let { onVariantClicked(it) }
            ?: SalesBaseFragment.openQuickAdd(requireActivity(), scannedBarcode)
    }

    companion object {
        /**
         * The listener is set on the instance, not in the arguments, so the system does not
         * restore it when it recreates the fragment; the two strings are restored from the Bundle,
         * with showType stored as its enum name.
         */
        fun newInstance(searchOpenedFrom: String, showType: SearchScreenMode, itemFoundListener: ItemFoundListener?) =
            SalesCounterSearchFragment().apply {
                this.itemFoundListener = itemFoundListener
                arguments = Bundle().apply {
                    putString("searchOpenedFrom", searchOpenedFrom)
                    putString("showType", showType.name)
                }
            }
    }
}
