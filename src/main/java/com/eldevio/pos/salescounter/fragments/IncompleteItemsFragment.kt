/*
 * Lists the business's variants that lack inventory data and tags each one with the trackers it is
 * missing. Staff can search, skip, share, or open one variant in a quick update screen. Variants
 * arrive through the view model's LiveData, and onVariantsLoaded rebuilds trackersByVariantId from
 * the enabled trackers and the ignored items. It then either recreates the adapter or reapplies
 * the active search, and it shows an empty state when no variants come back. Opening a card builds
 * ordered tracker cards and pushes QuickItemUpdateFragment onto the back stack; once this fragment
 * is shown again and StateValue.quickItemUpdateDone is set, ignored items and variants are
 * reloaded. allVariants, visibleVariants and trackersByVariantId are shared by the observer,
 * search, skip and card-click paths.
 */
package com.eldevio.pos.salescounter.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.eldevio.pos.common.IdConstants
import com.eldevio.pos.common.LayoutIds
import com.eldevio.pos.common.StringResources
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.enums.InventoryHealthEvent
import com.eldevio.pos.common.analytics.enums.ItemTrackerEvent
import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase2
import com.eldevio.pos.common.databinding.IncompleteItemsBinding
import com.eldevio.pos.common.fragment.factory.InventoryHealthViewModelFactory
import com.eldevio.pos.common.fragment.inventoryhealth.IncompleteItemTracker
import com.eldevio.pos.common.fragment.inventoryhealth.InventoryTrackerSelectionBottomSheet
import com.eldevio.pos.common.fragment.inventoryhealth.KeyboardType
import com.eldevio.pos.common.fragment.inventoryhealth.recyclerview.IncompleteItemsAdapter
import com.eldevio.pos.common.fragment.inventoryhealth.recyclerview.IncompleteItemsListener
import com.eldevio.pos.common.fragment.transactions.FragmentTransactions
import com.eldevio.pos.common.fragment.viewmodels.InventoryHealthViewModel
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.StaffHelper
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.InventoryHealthTrackerIgnoredItems
import com.eldevio.pos.common.repository.InventoryRepository
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.ui.EditTextChangedListener
import com.eldevio.pos.salescounter.SalesStrings
import com.eldevio.pos.salescounter.billing.viewmodels.SalesCounterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the tracker bottom sheet's selection listener through onConfirm, and as the adapter's
 * listener for card clicks and skips.
 */
class IncompleteItemsFragment :
    Fragment(), InventoryTrackerSelectionBottomSheet.SelectionListener, IncompleteItemsListener {

    private lateinit var binding: IncompleteItemsBinding
    private var viewModel: InventoryHealthViewModel? = null
    private var salesViewModel: SalesCounterViewModel? = null

    private var adapter: IncompleteItemsAdapter? = null
    /**
     * Ignored tracker keys per variant, keyed by "itemId_variantId". It is loaded on IO in
     * onViewCreated and again after a quick update. While it is null, both lookups in this class
     * fall back to an empty list.
     */
    private var ignoredItemsData: InventoryHealthTrackerIgnoredItems? = null
    private var isSearching = false
    /**
     * Set when a card opens the quick update screen. onHiddenChanged refreshes only while this is
     * true and clears it once the update is reported done.
     */
    private var quickItemUpdatePending = false
    /**
     * Maps a variant id to the tracker keys it lacks, in check order; variants with nothing
     * missing have no entry. This map object is handed to the adapter constructor.
     */
    private val trackersByVariantId = mutableMapOf<String, ArrayList<String>>()
    /**
     * Tracker keys switched on for the business; computeTrackerAlerts never flags a key that is
     * not listed here.
     */
    private var enabledTrackers: ArrayList<String> = arrayListOf()
    /**
     * Full loaded list. visibleVariants is either this same list object or a filtered list, and
     * onVariantSkipped tells the two cases apart by identity.
     */
    private var allVariants: ArrayList<FirestoreVariant> = arrayListOf()
    private var visibleVariants: ArrayList<FirestoreVariant> = arrayListOf()
    /**
     * Index of the last skipped variant within visibleVariants, or -1 when it was not found there.
     */
    private var selectedPosition = -1
    /**
     * Last query passed to filterVariants while searching; onVariantsLoaded reapplies it to
     * freshly loaded data.
     */
    private var searchQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no business or no inventory-health settings this becomes an empty list, so nothing
        // is flagged until onVariantsLoaded reads the settings again.
        val enabled = StateValue.businessValue?.inventoryHealth?.trackers ?: arrayListOf()
        enabledTrackers = enabled
        // Created before onCreateView, which calls loadTrackers on this fragment-scoped view
        // model.
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragment_incomplete_items, container, false
        )
        // Scoped to the activity, so this shares the SalesCounterViewModel instance with other
        // fragments of the same activity.
        salesViewModel = ViewModelProvider(requireActivity())[SalesCounterViewModel::class.java]
        // Called before onViewCreated attaches variantsObserver. LiveData still hands the latest
        // value to an observer once it becomes active.
        viewModel?.loadTrackers()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both observers were registered with viewLifecycleOwner; removing them here detaches them
        // as the view goes away.
        viewModel?.variantsLiveData()?.removeObserver(variantsObserver)
        salesViewModel?.quickItemUpdateState()?.removeObserver(quickItemUpdateObserver)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs when a show or hide transaction reveals this fragment again. Work is done only if a
        // card was opened from here.
        if (!hidden && Common.isValidContext(activity) && quickItemUpdatePending) {
            if (StateValue.quickItemUpdateDone) {
                // Both flags are cleared before reloading, so a later reveal without a new update
                // does not reload again.
                StateValue.quickItemUpdateDone = false
                quickItemUpdatePending = false
                activity?.let { ctx ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Fetched before refreshVariants in the same coroutine, so the ignored map
                        // is replaced before the refresh starts.
                        ignoredItemsData = viewModel?.fetchIgnoredItems(ctx, StateValue.businessValue?.getoId() ?: "")
                        viewModel?.refreshVariants(ctx)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupSearchView()
        // Tied to viewLifecycleOwner, so deliveries stop when the view is destroyed even if the
        // fragment instance survives.
        viewModel?.variantsLiveData()?.observe(viewLifecycleOwner, variantsObserver)
        activity?.let { ctx ->
            salesViewModel?.quickItemUpdateState()?.observe(viewLifecycleOwner, quickItemUpdateObserver)
            lifecycleScope.launch(Dispatchers.IO) {
                // First load of ignored items. It runs alongside the variants load rather than
                // before it.
                ignoredItemsData = viewModel?.fetchIgnoredItems(ctx, StateValue.businessValue?.getoId() ?: "")
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            InventoryHealthViewModelFactory(
                AnalyticsUseCase2(AmplitudeAnalytics.client()),
                InventoryRepository()
            )
        )[InventoryHealthViewModel::class.java]
    }

    /**
     * A field rather than a lambda at the call site, so the same instance can be passed to
     * removeObserver in onDestroyView.
     */
    private val variantsObserver = Observer<ArrayList<FirestoreVariant>> { variants ->
        onVariantsLoaded(variants)
    }

    /**
     * Takes a full variants list from the observer, recomputes every tracker tag, and decides
     * between a search refresh, a new adapter, or the empty state. For example, if a search for
     * "rice" is active, the new list becomes allVariants and filterVariants("rice") pushes a
     * filtered list into the existing adapter instead of replacing it.
     */
    private fun onVariantsLoaded(
        data: ArrayList<FirestoreVariant>,
    ) {
        if (!Common.isValidContext(activity)) return

        val business = StateValue.businessValue
        // Reread on every load, so tracker settings changed in StateValue apply to the next
        // computation.
        enabledTrackers = business?.inventoryHealth?.trackers ?: arrayListOf()


        // An empty list means nothing is incomplete; loadIgnoredItems then picks which empty state
        // to show.
        if (data.size > 0) {
            computeTrackerAlerts(data)
            allVariants = data
            // Makes visibleVariants the same object as allVariants, which onVariantSkipped and
            // closeSearch rely on.
            visibleVariants = data
            if (isSearching) {
                filterVariants(searchQuery)
            } else {
                // Each load outside a search builds a new adapter and layout manager rather than
                // submitting to the old adapter.
                adapter = IncompleteItemsAdapter(
                    data, trackersByVariantId, this
                )
                binding.recyclerView.adapter = adapter
                binding.recyclerView.layoutManager = LinearLayoutManager(activity)
            }
        } else {
            loadIgnoredItems()
        }
    }

    /**
     * Only a true value triggers refreshVariants, and only while the activity context is valid.
     */
    private val quickItemUpdateObserver = Observer<Boolean> { isDone ->
        if (!Common.isValidContext(activity)) return@Observer
        if (isDone) {
            activity?.let { viewModel?.refreshVariants(it) }
        }
    }

    private fun setupSearchView() {
        setupSearch()
    }

    private fun setupSearch() {
        binding.apply {
            // The action button ends the search and restores the full list.
            searchView.setActionButtonListener { closeSearch(it) }
            searchView.setHint(getString(SalesStrings.search_items_hint))
            searchView.setEditTextChangedListener(object : EditTextChangedListener {
                override fun onTextChanged(changedText: String) {
                    // Every change refilters, though filterVariants does nothing unless openSearch
                    // has set isSearching.
                    onSearchTextChanged(changedText)
                }
            })
        }
    }

    private fun onSearchTextChanged(text: String) {
        filterVariants(text)
    }

    /**
     * Reuses allVariants itself as the visible list, which restores the shared identity, then
     * shows again the header controls that openSearch hid.
     */
    private fun closeSearch(view: View) {
        isSearching = false
        binding.apply {
            searchView.visibility = View.GONE
            searchView.hideIntegerKeyboard()
        }
        visibleVariants = allVariants
        adapter?.submitList(visibleVariants)
        binding.apply {
            searchButton.visibility = View.VISIBLE
            titleView.visibility = View.VISIBLE
            backButton.visibility = View.VISIBLE
            customizeButton.visibility = View.VISIBLE
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            customizeButton.setOnClickListener {
                onTrackerSheetClick(it)
            }
            backButton.setOnClickListener {
                popBackStack(it)
            }
            searchButton.setOnClickListener { openSearch(it) }
            shareButton.setOnClickListener {
                shareVariants(it)
            }
        }
    }

    /**
     * Builds plain text from a title and the count of allVariants, not just the visible ones, and
     * hands it to the system share chooser. For example, 12 loaded variants put "12" into the
     * count string even while a search shows 3.
     */
    private fun shareVariants(view: View) {
        viewModel?.logEvent(InventoryHealthEvent.SHARE, null)

        val message = getString(StringResources.share_incomplete_items_title) + "\n\n" +
            getString(StringResources.share_incomplete_items_count, allVariants.size.toString())

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
        }

        startActivity(
            Intent.createChooser(
                intent,
                getString(StringResources.share_via)
            )
        )
    }

    /**
     * Opens the tracker selection sheet; showTrackerSelectionSheet may decline to open it.
     */
    private fun onTrackerSheetClick(view: View) {
        showTrackerSelectionSheet()
    }

    /**
     * Pops the activity's back stack, returning to whatever was shown before this screen.
     */
    private fun popBackStack(view: View) {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Swaps the header controls for the search view. Filtering starts only with the first text
     * change.
     */
    private fun openSearch(view: View) {
        isSearching = true
        binding.apply {
            searchView.visibility = View.VISIBLE
            searchView.focusIntegerField()
            searchButton.visibility = View.GONE
            titleView.visibility = View.GONE
            backButton.visibility = View.GONE
            customizeButton.visibility = View.GONE
        }
    }

    /**
     * Called by the tracker bottom sheet. It sets StateValue.trackerBottomSheetShown, which keeps
     * showTrackerSelectionSheet from opening the sheet again. It logs the main trackers, saves the
     * full selection, and asks the sales view model to refresh its counter.
     */
    override fun onConfirm(
        selectedOptions: ArrayList<String>,
        mainTrackersSelected: ArrayList<String>
    ) {
        StateValue.trackerBottomSheetShown = true
        viewModel?.logEvent(InventoryHealthEvent.CUSTOMIZE, null, mainTrackersSelected)
        activity?.apply {
            viewModel?.saveTrackers(this, selectedOptions)
            salesViewModel?.refreshCounter()
        }
    }

    /**
     * Looks up the index on IO, then edits the lists, the adapter and the toast on Main. For
     * example, while searching, with visibleVariants [A, B] filtered from allVariants [A, B, C],
     * skipping B removes it from allVariants by equality, calls removeAt(1) on the filtered list,
     * and tells the adapter about position 1. Outside a search both names point to one list, so
     * the single remove covers both.
     */
    override fun onVariantSkipped(variant: FirestoreVariant) {
        lifecycleScope.launch(Dispatchers.IO) {
            selectedPosition = visibleVariants.indexOf(variant)
            withContext(Dispatchers.Main) {
                if (selectedPosition != -1) {
                    viewModel?.logEvent(InventoryHealthEvent.LATER, null)
                    allVariants.remove(variant)
                    if (visibleVariants !== allVariants) visibleVariants.removeAt(selectedPosition)
                    adapter?.removeItem(visibleVariants, selectedPosition)
                    activity?.apply {
                        Constant.resetToasty()
                        val name = getString(StringResources.item_skipped_toast)
                        // Item name and unit joined by a space fill the toast's placeholder; a
                        // null unit leaves only the name and a trailing space.
                        val itemName = "${variant.itemName} ${variant.unitString ?: ""}"
                        val msg = String.format(name, itemName)
                        Constant.toastWarning(this, msg)
                        viewModel?.onVariantDeferred(this, variant)
                    }
                }
            }
        }
    }

    /**
     * Flags a tracker only when it is enabled, the variant's field holds its zero or empty value,
     * and the tracker is ignored neither in ignoredItemsData nor in the variant's own
     * inventoryHealthIgnoredTrackers. Low stock is left out when stock is flagged, and expiry
     * alert is left out when expiry date is flagged. For example, with all trackers enabled, stock
     * 0.0, sa 0.0, cost 5.0, expiry_date 0L, expiry_alert_day 0 and an empty barcode give
     * [stock_quantity, expiry_date, barcode].
     */
    private fun computeTrackerAlerts(
        incompleteItems: ArrayList<FirestoreVariant>,
    ) {
        // Cleared first, so variants that are now complete or no longer loaded lose their old
        // tags.
        trackersByVariantId.clear()
        incompleteItems.forEach {
            val ignoredTrackers = ignoredItemsData?.ignoredItems
                ?.get(it.itemId + "" + "_" + it.id)
                ?: arrayListOf()
            val stock = it.stock
            val stockAlert = it.sa
            val cost = it.cost
            val expiryDate = it.expiry_date
            val barcode = it.barcode
            val expiryAlertDay = it.expiry_alert_day
            // Variants without an id are skipped and never get an entry.
            val variantId = it.id ?: return@forEach
            val trackingList = arrayListOf<String>()
            val inventoryHealthIgnoredTrackers = it.inventoryHealthIgnoredTrackers
            if (enabledTrackers.contains(TRACKER_STOCK) && stock == 0.0 && !ignoredTrackers.contains(
                    TRACKER_STOCK
                ) && !inventoryHealthIgnoredTrackers.contains(TRACKER_STOCK)
            ) {
                trackingList.add(TRACKER_STOCK)
            }

            if (enabledTrackers.contains(TRACKER_LOW_STOCK) && stockAlert == 0.0 && !ignoredTrackers.contains(
                    TRACKER_LOW_STOCK
                ) && !inventoryHealthIgnoredTrackers.contains(TRACKER_LOW_STOCK) && !trackingList.contains(
                    TRACKER_STOCK
                )
            ) {
                trackingList.add(TRACKER_LOW_STOCK)
            }

            if (enabledTrackers.contains(TRACKER_COST) && cost == 0.0 && !ignoredTrackers.contains(
                    TRACKER_COST
                ) && !inventoryHealthIgnoredTrackers.contains(TRACKER_COST)
            ) {
                trackingList.add(TRACKER_COST)
            }

            if (enabledTrackers.contains(TRACKER_EXPIRY_DATE) && expiryDate == 0L && !ignoredTrackers.contains(
                    TRACKER_EXPIRY_DATE
                ) && !inventoryHealthIgnoredTrackers.contains(TRACKER_EXPIRY_DATE)
            ) {
                trackingList.add(TRACKER_EXPIRY_DATE)
            }

            if (enabledTrackers.contains(TRACKER_EXPIRY_ALERT) && expiryAlertDay == 0 && !ignoredTrackers.contains(
                    TRACKER_EXPIRY_ALERT
                ) && !inventoryHealthIgnoredTrackers.contains(TRACKER_EXPIRY_ALERT) && !trackingList.contains(
                    TRACKER_EXPIRY_DATE
                )
            ) {
                trackingList.add(TRACKER_EXPIRY_ALERT)
            }

            if (enabledTrackers.contains(TRACKER_BARCODE) && (barcode == null || barcode.isEmpty()) && !ignoredTrackers.contains(
                    TRACKER_BARCODE
                ) && !inventoryHealthIgnoredTrackers.contains(TRACKER_BARCODE)
            ) {
                trackingList.add(TRACKER_BARCODE)
            }

            // Only non-empty lists are stored, so a key in the map means at least one tracker is
            // missing.
            if (trackingList.isNotEmpty()) {
                trackersByVariantId[variantId] = trackingList
            }
        }
    }

    /**
     * Tracker cards on the quick update screen for one opened row.
     *
     * The clicked tracker comes first, followed by the variant's other missing trackers from
     * trackersByVariantId. A low stock alert card is placed after the stock card, and an expiry
     * alert card after the expiry date card, when those alerts are unset and not ignored.
     */
    private fun buildTrackerItems(
        variantId: String,
        variant: FirestoreVariant,
        clickedTrackerType: String?
    ): ArrayList<IncompleteItemTracker> {
        val result = arrayListOf<IncompleteItemTracker>()
        // A variant with no entry gets an empty order, so only the clicked tracker and the two
        // alert insertions below can produce cards for it.
        val defaultOrder = if (trackersByVariantId.containsKey(variantId))
            trackersByVariantId[variantId] ?: arrayListOf(
                TRACKER_STOCK,
                TRACKER_LOW_STOCK,
                TRACKER_COST,
                TRACKER_EXPIRY_DATE,
                TRACKER_EXPIRY_ALERT,
                TRACKER_BARCODE
            )
        else
            arrayListOf()

        if (!clickedTrackerType.isNullOrEmpty()) {
            createTrackerItem(clickedTrackerType, variant)?.let { result.add(it) }
        }

        defaultOrder.forEach { trackerType ->
            if (trackerType == clickedTrackerType) {
                return@forEach
            }
            val tracker = createTrackerItem(trackerType, variant) ?: return@forEach
            result.add(tracker)
        }

        val ignoredTrackers = ignoredItemsData?.ignoredItems
            ?.get(variant.itemId + "" + "_" + variant.id) ?: arrayListOf()
        val inventoryHealthIgnoredTrackers = variant.inventoryHealthIgnoredTrackers
        val stockAlert = variant.sa
        val expiryAlertDay = variant.expiry_alert_day

        // computeTrackerAlerts drops low stock whenever stock is flagged, so it is put back here
        // directly after the stock card. For example, [stock_quantity, barcode] with sa 0.0
        // becomes [stock_quantity, low_stock_alert, barcode]. enabledTrackers is not consulted for
        // this insertion.
        if (stockAlert == 0.0 &&
            defaultOrder.contains(TRACKER_STOCK) &&
            result.none { it.trackerType == TRACKER_LOW_STOCK }
        ) {
            if (!ignoredTrackers.contains(TRACKER_LOW_STOCK) &&
                !inventoryHealthIgnoredTrackers.contains(TRACKER_LOW_STOCK)) {

                val stockIndex = result.indexOfFirst { it.trackerType == TRACKER_STOCK }
                val lowStockItem = createTrackerItem(TRACKER_LOW_STOCK, variant)
                if (stockIndex != -1 && lowStockItem != null) {
                    result.add(stockIndex + 1, lowStockItem)
                } else {
                    lowStockItem?.let { result.add(it) }
                }
            }

        }

        if (expiryAlertDay == 0 && defaultOrder.contains(TRACKER_EXPIRY_DATE)) {
            // An expiry alert card already present ends the method early; only the insertion below
            // is skipped.
            if (result.any { it.trackerType == TRACKER_EXPIRY_ALERT }) return result

            if (!ignoredTrackers.contains(TRACKER_EXPIRY_ALERT) &&
                !inventoryHealthIgnoredTrackers.contains(TRACKER_EXPIRY_ALERT)) {
                // Inserted after the expiry date card, or appended when that card is absent.
                val expiryIndex = result.indexOfFirst { it.trackerType == TRACKER_EXPIRY_DATE }
                val alertItem = createTrackerItem(TRACKER_EXPIRY_ALERT, variant)
                if (expiryIndex != -1 && alertItem != null) {
                    result.add(expiryIndex + 1, alertItem)
                } else {
                    alertItem?.let { result.add(it) }
                }
            }
        }
        return result
    }

    /**
     * Maps a tracker key to its card text and input keyboard type; unknown keys give null, which
     * every caller here skips. The stock card uses a fractional keyboard for variants sold in
     * fractions.
     */
    private fun createTrackerItem(
        trackerType: String,
        variant: FirestoreVariant
    ): IncompleteItemTracker? {
        return when (trackerType) {
            TRACKER_EXPIRY_ALERT -> IncompleteItemTracker(
                trackerType = TRACKER_EXPIRY_ALERT,
                title = getString(StringResources.expiry_alert_title),
                subTitle = getString(StringResources.expiry_alert_subtitle),
                inputLabel = getString(StringResources.expiry_alert_input_label),
                keyboardType = KeyboardType.NUMBER
            )

            TRACKER_BARCODE -> IncompleteItemTracker(
                trackerType = TRACKER_BARCODE,
                title = getString(StringResources.barcode_title),
                subTitle = getString(StringResources.barcode_subtitle),
                inputLabel = getString(StringResources.barcode_input_label),
                keyboardType = KeyboardType.ALPHA_NUMERIC
            )

            TRACKER_COST -> IncompleteItemTracker(
                trackerType = TRACKER_COST,
                title = getString(StringResources.cost_price_title),
                subTitle = getString(StringResources.cost_price_subtitle),
                inputLabel = getString(StringResources.cost_price_input_label),
                keyboardType = KeyboardType.CURRENCY
            )

            TRACKER_EXPIRY_DATE -> IncompleteItemTracker(
                trackerType = TRACKER_EXPIRY_DATE,
                title = getString(StringResources.expiry_date_title),
                subTitle = getString(StringResources.expiry_date_subtitle),
                inputLabel = getString(StringResources.expiry_date_input_label),
                keyboardType = KeyboardType.ALPHA_NUMERIC
            )

            TRACKER_STOCK -> IncompleteItemTracker(
                trackerType = TRACKER_STOCK,
                title = getString(StringResources.stock_quantity_title),
                subTitle = getString(StringResources.stock_quantity_subtitle),
                inputLabel = getString(StringResources.stock_quantity_input_label),
                keyboardType = if (variant.soldInFraction) KeyboardType.FRACTIONAL else KeyboardType.NUMBER
            )

            TRACKER_LOW_STOCK -> IncompleteItemTracker(
                trackerType = TRACKER_LOW_STOCK,
                title = getString(StringResources.low_stock_alert_title),
                subTitle = getString(StringResources.low_stock_alert_subtitle),
                inputLabel = getString(StringResources.low_stock_alert_input_label),
                keyboardType = KeyboardType.NUMBER
            )

            else -> null
        }
    }

    /**
     * Returns without opening anything when StaffHelper.checkCanAddItems returns true. Otherwise
     * it logs a tracker-specific event when a tracker chip was clicked, or a generic card event,
     * and opens the quick update screen with cards from buildTrackerItems.
     */
    override fun onItemCardClick(
        itemId: String,
        variantId: String,
        variant: FirestoreVariant,
        clickedTracker: String?
    ) {
        if (StaffHelper.checkCanAddItems(context, true)) {
            return
        }
        if(!Common.isValidContext(activity)) return
        activity?.let { ctx ->
            if (clickedTracker != null) {
                viewModel?.logEvent(null, ItemTrackerEvent.fromTracker(clickedTracker))
            } else {
                viewModel?.logEvent(InventoryHealthEvent.ITEM_CARD, null)
            }
            val fragment = QuickItemUpdateFragment.newInstance(
                variant.itemName,
                variant.unitString ?: "",
                itemId,
                variantId,
                variant.price,
                buildTrackerItems(variantId, variant, clickedTracker)
            )
            // On the back stack, so that the quick update's close pops back to this fragment, which
            // then runs through onHiddenChanged.
            FragmentTransactions.showFragment(
                ctx, IdConstants.fragment_container, this, fragment, addToBackStack = true
            )
            // Set so that onHiddenChanged reloads data once the user comes back from the quick
            // update screen.
            quickItemUpdatePending = true
        }
    }

    /**
     * Fetches ignored items to choose between two empty states. If any variant key has ignored
     * trackers, the skipped-items image and text appear; otherwise the all-updated ones do. For
     * example, a map with a single key has size 1, so the skipped state shows. Search and share
     * are hidden, and the footer becomes INVISIBLE so it keeps its space.
     */
    private fun loadIgnoredItems() {
        activity?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                val ignoredItems =
                    viewModel?.fetchIgnoredItems(it, StateValue.businessValue?.getoId() ?: "")
                val isPartialUpdation = (ignoredItems?.ignoredItems?.size ?: 0) > 0
                withContext(Dispatchers.Main) {
                    binding.searchButton.visibility = View.GONE
                    binding.shareButton.visibility = View.GONE
                    binding.footer.visibility = View.INVISIBLE
                    binding.emptyContainer.visibility = View.VISIBLE
                    val img = binding.emptyContainer.findViewById<ImageView>(IdConstants.empty_state_image)
                    val txt = binding.emptyContainer.findViewById<TextView>(IdConstants.empty_state_text)
                    if (isPartialUpdation) {
                        // Glide loads the remote image into the empty-state ImageView, using that
                        // view's context.
                        Glide.with(img.context).load(
                            "https://firebasestorage.googleapis.com/v0/b/shop-app.example/o/FCMImages%2Fsales_counter%2Fitems_skipped.png?alt=media"
                        ).into(img)
                        txt.text = getString(StringResources.items_skipped_empty_state)
                    } else {
                        Glide.with(img.context).load(
                            "https://firebasestorage.googleapis.com/v0/b/shop-app.example/o/FCMImages%2Fsales_counter%2Fall_items_updated.png?alt=media"
                        ).into(img)
                        txt.text = getString(StringResources.all_items_updated_empty_state)
                    }
                }
            }
        }
    }

    /**
     * Does nothing while StateValue.trackerBottomSheetShown is true. The flag is set both here and
     * in onConfirm, so after one showing the customize button opens nothing more.
     */
    private fun showTrackerSelectionSheet() {
        if (!StateValue.trackerBottomSheetShown) {
            val sheet = InventoryTrackerSelectionBottomSheet.newInstance(listener = this)
            sheet.show(childFragmentManager, "InventoryTrackerSelectionBottomSheet")
            StateValue.trackerBottomSheetShown = true
        }
    }

    /**
     * Runs only during a search. It matches the query case-insensitively against the item name or
     * the unit string on IO. The result is a new list, so visibleVariants no longer shares
     * identity with allVariants. For example, "kg" matches a variant whose unitString is "1 kg"
     * even when its name lacks "kg".
     */
    private fun filterVariants(
        query: String,
    ) {
        if (isSearching) {
            lifecycleScope.launch(Dispatchers.IO) {
                searchQuery = query
                val filtered = allVariants.filter { v ->
                    v.itemName.contains(query, ignoreCase = true) || v.unitString?.contains(
                        query,
                        ignoreCase = true
                    ) == true
                } as ArrayList<FirestoreVariant>

                visibleVariants = filtered
                if (searchQuery == query) {
                    withContext(Dispatchers.Main) {
                        adapter?.submitList(visibleVariants)
                    }
                }
            }
        } else return
    }

    /**
     * Tracker keys used in enabledTrackers, trackersByVariantId and the ignored-tracker lists, and
     * as each card's trackerType.
     */
    companion object {
        private const val TRACKER_STOCK = "stock_quantity"
        private const val TRACKER_LOW_STOCK = "low_stock_alert"
        private const val TRACKER_COST = "cost_price"
        private const val TRACKER_EXPIRY_DATE = "expiry_date"
        private const val TRACKER_EXPIRY_ALERT = "expiry_date_alert"
        private const val TRACKER_BARCODE = "barcode"
    }
}
