/*
 * Shows the business's items for sale as a category scroll, a grid or a list, and turns taps,
 * scans and quick adds into cart additions on one charge view model. That model is the counter's
 * sale, or an edited sale when the fragment was created in edit mode. onViewCreated builds the
 * adapters for the saved layout, observes the active cart, search text and limit messages, then
 * fills items from StateValue and loads categories. Every cart change goes to whichever of the
 * list adapter, grid adapter and category helper exist. The weighing machine setting is saved on
 * pause and compared on resume, and a change clears adapter state.
 */
package com.eldevio.pos.salescounter.sales

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.eldevio.com.inventory.activity.ItemEditorActivity
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.enums.ItemCreationPage
import com.eldevio.pos.common.analytics.usecase.AmplitudeTrackingUseCase
import com.eldevio.pos.common.analytics.usecase.AnalyticsRepository
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase
import com.eldevio.pos.common.activity.BarcodeScannerActivity
import com.eldevio.pos.common.analytics.enums.SearchScreenMode
import com.eldevio.pos.common.fragment.transactions.providers.FragmentProviders
import com.eldevio.pos.common.base.BaseActivity
import com.eldevio.pos.common.feature.weighingmachine.WeighingMachineManager
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.StaffHelper
import com.eldevio.pos.common.helper.Subscribe
import com.eldevio.pos.common.listener.SalesFragmentListener
import com.eldevio.pos.common.model.Category
import com.eldevio.pos.common.model.Event
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.ItemAddType
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.salescounter.R
import com.eldevio.pos.salescounter.activity.EditSaleActivity
import com.eldevio.pos.salescounter.addnonitem.AddNonItemFragment
import com.eldevio.pos.salescounter.adapter.SaleItemGridAdapter
import com.eldevio.pos.salescounter.adapter.SalesAdapterListener
import com.eldevio.pos.salescounter.adapter.SaleItemListAdapter2
import com.eldevio.pos.salescounter.databinding.FragmentSalesBaseBinding
import com.eldevio.pos.salescounter.helper.CategoryItemsHelper
import com.eldevio.pos.salescounter.listener.ItemSelectionListener
import com.eldevio.pos.salescounter.sales.viewmodels.SalesBaseViewModel
import com.eldevio.pos.salescounter.sales.viewmodels.factory.SalesViewModelFactory
import com.eldevio.pos.salescounter.viewmodel.ChargeViewModel
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel
import com.eldevio.pos.salescounter.viewmodel.EditedSaleViewModel

import java.util.Locale

import javax.inject.Inject

/**
 * Serves as the adapters' listener, the category helper's listener and StateValue's sales fragment
 * listener, so most entry points are callbacks from those rather than calls from the host.
 */
class SalesBaseFragment : Hilt_SalesBaseFragment(), SalesFragmentListener, View.OnClickListener,
    SalesAdapterListener, ItemSelectionListener {

    @Inject
    lateinit var weighingMachineManager: WeighingMachineManager

    // Weighing machine setting saved on pause, compared again on resume
    private var weighingMachineEnabled: Boolean? = null

    @Inject
    lateinit var localeUtil: LocaleUtil
    /**
     * Only the holders for the current layout are created in setupRecyclerView; the others stay
     * null, so every fan-out checks each one for null first.
     */
    private var listAdapter: SaleItemListAdapter2? = null
    private var gridAdapter: SaleItemGridAdapter? = null
    private var categoryHelper: CategoryItemsHelper? = null
    private lateinit var binding: FragmentSalesBaseBinding
    private lateinit var fragmentViewModel: SalesFragmentViewModel
    /**
     * Read from the arguments in onCreate; until then it is false, so activeViewModel gives the
     * counter's model.
     */
    private var isEditMode = false
    @Inject
    lateinit var counterSaleViewModel: CounterSaleViewModel
    @Inject
    lateinit var editedSaleViewModel: EditedSaleViewModel
    /**
     * Created in onCreateView; stays null if a callback arrives earlier, which the safe call in
     * onVariantClicked allows for.
     */
    private var salesViewModel: SalesBaseViewModel? = null

    /**
     * Evaluated on each read rather than stored, so it follows isEditMode once onCreate has set
     * it.
     */
    val activeViewModel: ChargeViewModel
        get() = if (isEditMode) editedSaleViewModel else counterSaleViewModel
    /**
     * Holds the last text from onSearchTextChanged; a non-empty value makes later additions count
     * as ItemAddType.SEARCH.
     */
    private var searchQuery: String = ""
    /**
     * The factory wraps the shared Amplitude client in three analytics roles. ViewModelProvider
     * scoped to this fragment hands back the existing instance when the view is rebuilt, so the
     * factory only runs the first time.
     */
    private fun initViewModel() {
        salesViewModel = ViewModelProvider(
            this,
            SalesViewModelFactory(
                SalesCounterAnalyticsUseCase(
                    AmplitudeAnalytics.client,
                    AnalyticsRepository(AmplitudeAnalytics.client),
                    AmplitudeTrackingUseCase(AmplitudeAnalytics.client)
                )
            )
        )[SalesBaseViewModel::class.java]
    }
    /**
     * Five columns in landscape and three otherwise; it is read when the category helper and
     * layout managers are built.
     */
    val spanCount: Int
        get() = if (activity != null && Constant.isLandScape(activity)) 5 else 3

    /**
     * Both grid layout values get a category helper plus a grid adapter; any other saved value,
     * such as gridTap, gets the list adapter. For example, "gridTap" in portrait gives
     * SaleItemListAdapter2 on a three-column GridLayoutManager.
     */
    fun setupRecyclerView() {

        if (activity != null &&
            LocalSave.getSaleLayout(activity).equals(
                "gridWithCategory",
                ignoreCase = true
            ) ||
            LocalSave.getSaleLayout(activity).equals(
                "gridWithOutCategory",
                ignoreCase = true
            )
        ) {

            // Fills binding.scrollView; only onViewCreated's gridWithCategory branch makes that
            // view visible, and only refreshCategoryGrid feeds it categories.
            categoryHelper = CategoryItemsHelper(
                activity,
                binding.scrollView,
                spanCount,
                this,
                localeUtil,
                this,
                weighingMachineManager,
                lifecycleScope
            )

            // Starts with an empty list; refreshItemList fills it with StateValue's items.
            gridAdapter = SaleItemGridAdapter(
                ArrayList(),
                requireContext(),
                this,
                localeUtil,
                this,
                this,
                weighingMachineManager,
                lifecycleScope
            )

            binding.recyclerView.layoutManager = GridLayoutManager(
                activity,
                spanCount
            )
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            binding.recyclerView.adapter = gridAdapter
        } else {
            // The list adapter also sits on a GridLayoutManager with spanCount columns, so its
            // rows are laid out in columns too.
            listAdapter = SaleItemListAdapter2(
                requireContext(),
                this,
                localeUtil,
                this,
                this,
                weighingMachineManager,
                lifecycleScope
            )

            binding.recyclerView.layoutManager = GridLayoutManager(activity, spanCount)
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            binding.recyclerView.adapter = listAdapter
        }
    }

    /**
     * Drops items and state from every holder that exists; restoreWeighingMachineState calls it
     * when the weighing machine setting changed while paused.
     */
    fun clearAdapters() {
        gridAdapter?.clearItems()
        listAdapter?.clearItems()
        categoryHelper?.clear()
    }

    /**
     * The active model's current cart, which is the edited sale in edit mode; null until the cart
     * LiveData has a value.
     */
    private val counterSale: Sale?
        get()
        = activeViewModel.cart.value

    /**
     * Saves the weighing machine setting so a change can be detected on resume.
     */
    private fun saveWeighingMachineState() {
        // A missing user counts as disabled, so a user appearing later with the machine off is not
        // read as a change.
        weighingMachineEnabled = StateValue.users?.weighingMachineEnabled ?: false
    }

    /**
     * Clears the adapters when the weighing machine setting changed since the last pause.
     */
    private fun restoreWeighingMachineState() {
        val currentEnabled = StateValue.users?.weighingMachineEnabled ?: false
        val previousEnabled = weighingMachineEnabled

        // A null saved value means no pause has happened since the last resume, as on first start,
        // so nothing is compared. For example, paused with false and resumed with true clears the
        // adapters; false and false leaves them.
        if (previousEnabled != null && previousEnabled != currentEnabled) {
            // Setting changed while paused: drop the stale adapter state
            clearAdapters()
        }

        // Reset saved state; it will be saved again on the next onPause
        weighingMachineEnabled = null
    }

    private fun onSaleChanged(sale: Sale?) {
        onSaleUpdated(sale)
    }

    /**
     * Each new value of the active model's searchText is passed on as a sale item id to
     * removeSaleItem.
     */
    private fun onSearchChanged(event: String) {
        removeSaleItem(event)
    }

    /**
     * The toast shows only when the event hands out its content; a null event or a null result
     * shows nothing.
     */
    private fun showLimitMessage(event: Event<Boolean?>?) {
        if (event != null && event.getContentIfNotHandledOrReturnNull() != null) {
            Toast.makeText(requireContext(), getString(R.string.limit_reached_message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Pushes the sale to each existing holder first and only then sets the cart button, so the
     * button matches what the tiles show.
     */
    fun onSaleUpdated(sale: Sale?) {
        if (gridAdapter != null) {
            gridAdapter!!.updateSale(sale)
        }
        if (listAdapter != null) {
            listAdapter!!.updateSale(sale)
        }
        if (categoryHelper != null) {
            categoryHelper!!.updateSale(sale)
        }
        updateCartVisibility(sale)
    }

    fun updateCartVisibility(sale: Sale?) {
        // In edit mode the cart button is always hidden, whatever the sale holds; otherwise it
        // needs a sale whose state is not empty.
        if (sale != null && !sale.state.isEmpty() && !isEditMode) {
            binding.cart.visibility = View.VISIBLE
        } else {
            binding.cart.visibility = View.GONE
        }
    }

    /**
     * Removes the id from every holder that exists, so a grid layout's helper and grid adapter
     * both drop it.
     */
    fun removeSaleItem(saleItemId: String) {
        if (listAdapter != null) {
            listAdapter!!.removeItem(saleItemId)
        }
        if (gridAdapter != null) {
            gridAdapter!!.removeItem(saleItemId)
        }
        if (categoryHelper != null) {
            categoryHelper!!.removeItem(saleItemId)
        }
    }

    /**
     * A positive subscription limit that is below the item count trims the list. For example, a
     * limit of 50 with 120 items shows the first 50 and toasts 50 of 120. A limit of zero or less,
     * or one at or above the count, shows everything with no toast.
     */
    private fun refreshItemList() {
        val showLimit = Subscribe.getLimits(requireContext(), Subscribe.ITEM)
        var items = StateValue.allItemsList
        if (showLimit > 0 && showLimit < items.size) {
            items = StateValue.allItemsList.take(showLimit) as ArrayList<Items>
            Toast.makeText(
                requireContext(),
                getString(
                    R.string.showing_limited_items,
                    showLimit,
                    StateValue.allItemsList.size
                ),
                Toast.LENGTH_LONG
            ).show()
        }

        // Same grid test as setupRecyclerView, so the items go to the adapter that setup created
        // for this layout.
        if (gridAdapter != null && activity != null &&
            (LocalSave.getSaleLayout(activity).equals(
                    "gridWithOutCategory",
                    ignoreCase = true
                ) ||
                    LocalSave.getSaleLayout(activity).equals("gridWithCategory", ignoreCase = true))
        ) {
            if (activity != null) {
                gridAdapter!!.setItems(items)
            }
            if (gridAdapter != null) {
                // An empty adapter hides the progress view; a filled one hides the empty view. The
                // other view keeps whatever state it had.
                if (gridAdapter!!.items.size == 0) {
                    binding.progress.visibility = View.GONE
                } else {
                    binding.empty.visibility = View.GONE
                }
            } else {
                binding.empty.visibility = View.GONE
            }
        } else {
            if (listAdapter != null && activity != null) {
                listAdapter!!.setItems(items)
            }
            if (listAdapter != null) {
                if (listAdapter!!.items.size == 0) {
                    binding.progress.visibility = View.GONE
                } else {
                    binding.empty.visibility = View.GONE
                }
            } else {
                binding.empty.visibility = View.GONE
            }
        }

        // Reloading categories after the items lets the category grid pick up the same StateValue
        // data.
        if (activity != null &&
            LocalSave.getSelectedBusinessId(
                activity
            ) != null
        ) {
            loadItems()
        }
    }

    /**
     * The stored query keeps its case; only the filter gets the lowercase form, made with the
     * default locale.
     */
    override fun onSearchTextChanged(toString: String) {
        searchQuery = toString
        if (activity != null &&
            (LocalSave.getSaleLayout(activity).equals("gridWithOutCategory", ignoreCase = true) ||
                    LocalSave.getSaleLayout(activity).equals("gridWithCategory", ignoreCase = true))
        ) {
            if (gridAdapter != null) {
                gridAdapter!!.filter(toString.lowercase(Locale.getDefault()))
            }
        } else {
            if (listAdapter != null) {
                listAdapter!!.filter(toString.lowercase(Locale.getDefault()))
            }
        }
    }

    /**
     * Categories only reach the helper in the gridWithCategory layout; in the other layouts the
     * observed list is ignored.
     */
    private fun refreshCategoryGrid(categories: List<Category>?) {
        if (activity != null &&
            LocalSave.getSaleLayout(activity).equals("gridWithCategory", ignoreCase = true)
        ) {
            setCategories(categories)
        }
    }

    /**
     * Rebuilds the category helper from scratch. With no limit, a non-empty fav group comes first
     * under a blank Category, then every category that has items. With a limit, fav is left out
     * and categories use up a shared budget in order. For example, with a limit of 10, A with 6
     * items gets 6, B with 8 gets the remaining 4, and C gets nothing.
     */
    fun setCategories(categories: List<Category>?) {
        if (categoryHelper != null) {
            categoryHelper!!.reset()
            val showLimit = Subscribe.getLimits(requireContext(), Subscribe.ITEM)
            val allItem: Boolean = showLimit <= 0
            if (categories != null) {
                if (allItem) {
                    if (StateValue.allItems.containsKey("fav") &&
                        !StateValue.allItems["fav"]!!.isEmpty()
                    ) {
                        categoryHelper!!.addCategory(
                            Category(),
                            StateValue.allItems["fav"]
                        )
                    }
                }
                // The budget left after each category; only categories with items in
                // StateValue.allItems use any of it.
                var limit = showLimit
                for (category in categories) {
                    if (StateValue.allItems.containsKey(category.getoId())) {
                        if (!allItem) {
                            if (limit > 0) {
                                val items = limitList(StateValue.allItems[category.getoId()]!!, limit)
                                categoryHelper!!.addCategory(category, items)
                                limit -= items.size
                            }
                        } else {
                            categoryHelper!!.addCategory(
                                category,
                                StateValue.allItems[category.getoId()]
                            )
                        }
                    }
                }
                // The instant group is added last, unless the helper already holds it, and it gets
                // only the budget left after the real categories.
                if (activity != null) {
                    if (StateValue.allItems.containsKey("instant")) {
                        if (!categoryHelper!!.categoryItems.containsKey("instant")) {
                            if (!allItem) {
                                if (limit > 0) {
                                    val items = limitList(
                                        StateValue.allItems["instant"]!!,
                                        limit
                                    )
                                    categoryHelper!!.addCategory(
                                        Category(
                                            "instant",
                                            "instant"
                                        ), items
                                    )
                                    limit -= items.size
                                }
                            } else {
                                categoryHelper!!.addCategory(
                                    Category(
                                        "instant",
                                        "instant"
                                    ),
                                    StateValue.allItems["instant"]
                                )
                            }
                        }
                        categoryHelper!!.refresh()
                    }
                }
                // Runs whenever categories is non-null, so the helper redraws even when no
                // category had items.
                categoryHelper!!.refresh()
            }
        }
    }

    /**
     * For example, 8 items with a limit of 4 give the first 4; a limit of 0 or less, or a list no
     * longer than the limit, comes back unchanged.
     */
    fun limitList(items: List<Items?>, limit: Int): List<Items?> {
        return if (limit > 0 && items.size > limit) items.take(limit) else items
    }

    /**
     * Without a selected business nothing is observed. Otherwise an observer tied to the view
     * lifecycle is registered, and LiveData hands it the current categories once the view is
     * active. fragmentViewModel must already exist, which onViewCreated makes sure of before its
     * first call.
     */
    fun loadItems() {
        val businessId = LocalSave.getSelectedBusinessId(activity)
        if (TextUtils.isEmpty(businessId)) {
            return
        }
        fragmentViewModel.categories.observe(viewLifecycleOwner) { categories -> refreshCategoryGrid(categories) }
    }

    /**
     * Reached through the listener interface; here it only makes the progress view visible.
     */
    override fun showCartButton() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun empty() {
        binding.empty.visibility = View.VISIBLE
    }

    /**
     * A variant picked before any cart exists is dropped rather than handed to the model.
     */
    override fun onVariantSelected(variant: FirestoreVariant) {
        if (counterSale == null) {
            return
        }
        activeViewModel.selectVariant(variant)
    }

    /**
     * Quick add from search beats a typed query, which beats a plain tap. For example, a tap while
     * the query reads "tea" counts as SEARCH; the same tap with an empty query counts as LAYOUT.
     */
    override fun onVariantAdded(
        variant: FirestoreVariant,
        selectedQuantity: Double,
        isAddedThroughSearchQuickAdd: Boolean
    ) {
        var type = ItemAddType.LAYOUT
        if (isAddedThroughSearchQuickAdd) {
            type = ItemAddType.SEARCH_QUICK_ADD
        } else if (searchQuery.isNotEmpty()) {
            type = ItemAddType.SEARCH
        }
        // The counter's model gets the current business before each addition, and
        // StateValue.businessValue must be non-null here. The edited sale skips this step.
        if (!isEditMode) {

            counterSaleViewModel.setBusiness(StateValue.businessValue!!)
        }

        activeViewModel.addItem(variant, selectedQuantity, type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set, which newInstance always does; a
        // missing key reads as false, meaning counter mode.
        isEditMode = requireArguments().getBoolean("IS_SALE_EDIT_MODE")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The analytics view model is built before the view exists, so it is ready for tile clicks
        // once the adapters are attached.
        initViewModel()
        binding = DataBindingUtil.inflate(inflater, R.layout.sales_fragment, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Paired with restoreWeighingMachineState in onResume, which compares against this saved
        // value.
        saveWeighingMachineState()
    }

    override fun onResume() {
        super.onResume()
        restoreWeighingMachineState()
    }

    /**
     * The order matters. fragmentViewModel must exist before loadItems, and the adapters must
     * exist before the first onSaleUpdated and the observers, because sales go only into holders
     * that exist. refreshItemList runs last, after the layout's views are shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentViewModel = ViewModelProvider(this)[SalesFragmentViewModel::class.java]
        updateEmptyState()
        // Registers this fragment with StateValue, which then calls its listener methods such as
        // update and onCartCountChanged.
        StateValue.setSalesFragmentListner(this)
        setupRecyclerView()
        // Pushes the cart already held so the tiles show it before the observer's first delivery.
        onSaleUpdated(counterSale)
        activeViewModel.cart.observe(viewLifecycleOwner) { sale ->
            onSaleChanged(sale)
        }
        // A null search text throws here; only non-null values are passed on.
        activeViewModel.searchText.observe(viewLifecycleOwner) { text -> onSearchChanged(text!!) }
        activeViewModel.limitMessage.observe(viewLifecycleOwner) { message -> showLimitMessage(message) }
        binding.bottom.findViewById<CardView>(R.id.add_button)?.setOnClickListener(this)
        binding.bottom.findViewById<View>(R.id.sale_non_item_button)?.setOnClickListener(this)
        binding.bottom.findViewById<View>(R.id.sale_scan_button)?.setOnClickListener(this)
        binding.bottom.findViewById<View>(R.id.sale_search_button)?.setOnClickListener(this)
        if (isEditMode) {
            // An edited sale takes the tiles' items; the counter's bill, custom amounts, search and
            // quick add go to the counter's own sale.
            for (button in listOf(R.id.R0, R.id.sale_non_item_button, R.id.sale_search_button, R.id.sale_scan_button)) {
                binding.bottom.findViewById<View>(button)?.visibility = View.GONE
            }
        }
        binding.cart.setOnClickListener(this)
        loadItems()
        notifyHomeListener()
        // A layout value that matches none of these branches leaves both views as the inflated
        // layout set them.
        if (activity != null && LocalSave.getSaleLayout(activity).equals("gridWithCategory", ignoreCase = true)) {
            binding.recyclerView.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
        } else if (activity != null &&
            LocalSave.getSaleLayout(activity).equals("gridWithOutCategory", ignoreCase = true) ||
            LocalSave.getSaleLayout(activity).equals("gridTap", ignoreCase = true)
        ) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
        }
        refreshItemList()
    }

    /**
     * Only the counter tells the home screen; an edited sale leaves it alone.
     */
    fun notifyHomeListener() {
        val listener = StateValue.stateHomeBaseListener
        if (listener != null && !isEditMode) {
            listener.notifyHome()
        }
    }

    /**
     * Called through the listener when items change; reloads the list and categories, then hides
     * the progress view.
     */
    override fun update() {
        refreshItemList()
        binding.progress.visibility = View.GONE
    }

    /**
     * In edit mode the host must be an EditSaleActivity, since the cast fails for any other
     * activity.
     */
    override fun onBackPressed2() {
        if (!isEditMode) {
            val baseListener = StateValue.stateHomeBaseListener
            baseListener?.navigateBack()
        }else{
            (activity as EditSaleActivity).onBackPressed()
        }
    }

    /**
     * The saved empty flag decides the empty view; the help images load only when the host is a
     * BaseActivity.
     */
    fun updateEmptyState() {
        if (activity != null && LocalSave.getEmpty(activity)) {
            binding.empty.visibility = View.VISIBLE
            if (activity is BaseActivity) {
                (activity as BaseActivity).showEmptyStateImages(
                    listOf(
                        "https://storage.example/o/FCMImages%2Fsales_counter%2Fsales_counter_empty_items_search_image.gif?alt=media",
                        "https://storage.example/o/FCMImages%2Fsales_counter%2Fcamera_scanner_help_image.png?alt=media",
                        "https://storage.example/o/FCMImages%2Fsales_counter%2Fexternal_barcode_scanner_help_image.png?alt=media"
                    )
                )
            }
        } else {
            binding.empty.visibility = View.GONE
        }
    }

    /**
     * For gridWithCategory, showing categories swaps to the scroll view and hiding them goes back
     * to the recycler. The second block then sets the empty view again for every layout, so
     * showCategories true always hides it and false shows it only when the saved empty flag is
     * set.
     */
    override fun onLayoutToggled(showCategories: Boolean) {
        if (activity != null) {

            if (LocalSave.getSaleLayout(activity).equals("gridWithCategory", ignoreCase = true)) {
                if (showCategories) {
                    binding.scrollView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    binding.empty.visibility = View.GONE
                } else {
                    binding.scrollView.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    if (activity != null && LocalSave.getEmpty(activity)) {
                        binding.empty.visibility = View.VISIBLE
                    } else {
                        binding.empty.visibility = View.GONE
                    }
                }
            }

            if (showCategories) {
                binding.empty.visibility = View.GONE
            } else {
                if (activity != null && LocalSave.getEmpty(activity)) {
                    binding.empty.visibility = View.VISIBLE
                } else {
                    binding.empty.visibility = View.GONE
                }
            }
        }
    }

    override fun onReset() {
    }

    /**
     * Reloads categories for the selected business; with no business selected it does nothing.
     */
    override fun refreshBusinessItems() {
        if (activity != null &&
            LocalSave.getSelectedBusinessId(
                activity
            ) != null
        ) {
            loadItems()
        }
    }

    /**
     * Same rule as updateCartVisibility but driven by a count: for example, 3 items in counter
     * mode shows the button, while 0 items or edit mode hides it.
     */
    override fun onCartCountChanged(count: Int) {
        if (count > 0 && !isEditMode) {
            binding.cart.visibility = View.VISIBLE
        } else {
            binding.cart.visibility = View.GONE
        }
    }

    /**
     * Barcode scans come through here too, so a scanned item counts as SEARCH whenever a query is
     * pending. The analytics model is reset before each addition, and no quantity is passed.
     */
    override fun onVariantClicked(variant: FirestoreVariant) {
        if (!isEditMode) {

            counterSaleViewModel.setBusiness(StateValue.businessValue!!)
        }
        salesViewModel?.reset()

        activeViewModel.addItem(variant, if (searchQuery.isNotEmpty()) ItemAddType.SEARCH else ItemAddType.LAYOUT)
    }

    /**
     * Each id is tested separately, so a click runs only the block whose id matches.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.add_button) {
            // Logs the start of item creation before the staff check, so the event is sent whether
            // or not the editor opens.
            Constant.addEventMultiple(
                "startAddingItem", "screen", "Items Sales", "view", "adding", null, null
            )

            val activity = activity
            if (activity != null && !StaffHelper.checkCanAddItems(
                    activity,
                    true
                )
            ) {
                Common.vibrate(activity)
                val intent = Intent(activity, ItemEditorActivity::class.java)
                intent.putExtra(
                    "Item_Creation_Page_Viewed_From",
                    ItemCreationPage.ITEM_COUNTER_PAGE.toPageName()
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
        if (id == R.id.sale_non_item_button) {
            // A line for an amount that is no item of the list, over the sell screen.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, AddNonItemFragment.newInstance(null, null), "AddNonItemFragment")
                .addToBackStack("AddNonItemFragment")
                .commit()
        }
        if (id == R.id.sale_search_button) {
            // The item search that the app registers, over the sell screen.
            FragmentProviders.itemSearchFragmentProvider?.let { provider ->
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, provider.createSearchFragment("Items Sales", SearchScreenMode.SELL, null),
                        provider.getSearchFragmentName())
                    .addToBackStack(provider.getSearchFragmentName())
                    .commit()
            }
        }
        // The scanner's result comes back through scanLauncher, which passes the barcode to
        // onBarcodeScanned.
        if (id == R.id.sale_scan_button) {
            scanLauncher.launch(Intent(requireContext(), BarcodeScannerActivity::class.java))
        }
        // Logs the cart total when a cart exists, then hands navigation to the home listener;
        // nothing moves when that listener is null.
        if (id == R.id.R0 && activity != null) {
            Constant.addEventMultiple(
                "goToCounter", "screen", "Items Sales", "view", "counter", null, null
            )
            if(counterSale!=null){
                Common.addEvent(requireContext(), "sales_counter_go_to_counter_clicked", Bundle().apply {
                    putDouble("cart_value", counterSale!!.state.totalAmount)
                }, true)
            }

            Common.vibrate(activity)
            val baseListener = StateValue.stateHomeBaseListener
            if (baseListener != null) {
                baseListener.goToCounter(true)
            }
        }
    }

    /** A scanned barcode adds its item's variant; an unknown one opens the quick add of a new item. */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("scannedBarcode")?.let { onBarcodeScanned(it) }
    }

    /**
     * A known code adds its variant the same way a tile tap does; an unknown one opens the quick
     * add with the code already filled in.
     */
    fun onBarcodeScanned(barcode: String) {
        variantOf(barcode)?.let { onVariantClicked(it) } ?: openQuickAdd(requireActivity(), barcode)
    }

    companion object {

        /** The variant of the item whose unit carries the code, or null for an unknown code. */
        fun variantOf(barcode: String): FirestoreVariant? {
            // Items are searched in list order and the first unit with an equal barcode wins, so a
            // code shared by two items resolves to the earlier one. Items with no price units are
            // skipped.
            for (item in StateValue.allItemsList) {
                val unit = item.price_unit?.firstOrNull { it.barcode == barcode } ?: continue
                return FirestoreVariant.fromPricePerUnit(unit, item)
            }
            return null
        }

        /** The quick add of a new item under an unknown code, over the screen. */
        fun openQuickAdd(activity: FragmentActivity, barcode: String) {
            // The fragment is added over the activity's content rather than replacing it, and the
            // back-stack entry lets back remove it.
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, BarcodeAddNewItemFragment.newInstance(barcode, false), "BarcodeAddNewItemFragment")
                .addToBackStack("BarcodeAddNewItemFragment")
                .commit()
        }

        /**
         * Sets the IS_SALE_EDIT_MODE argument that onCreate reads with requireArguments.
         */
        fun newInstance(isEditMode: Boolean): SalesBaseFragment {
            return SalesBaseFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_SALE_EDIT_MODE", isEditMode)
                }
            }
        }
    }
}
