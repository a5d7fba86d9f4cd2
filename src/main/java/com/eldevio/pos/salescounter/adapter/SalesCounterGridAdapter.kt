/*
 * Feeds a RecyclerView grid of sellable items on the sales counter from two lists: a full list and
 * a filtered list that is displayed. Search text passes through a debouncing listener and is
 * filtered on an IO coroutine in the fragment's lifecycle scope, under StateValue.itemsSyncMutex,
 * which is shared with other writers. The result is then swapped into the displayed list on the
 * main thread. Binding draws either a trailing entry with no id as an add-item tile or a regular
 * item with price, unit label, image or shape and a quantity badge from the current Sale. Taps
 * open a unit bottom sheet, run the quick-add flow for instant items or start the item editor.
 */
package com.eldevio.pos.salescounter.adapter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.firestore.SetOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.eldevio.com.inventory.activity.ItemEditorActivity
import com.eldevio.pos.common.AppConstants
import com.eldevio.pos.common.analytics.enums.ItemCreationPageViewedFrom
import com.eldevio.pos.common.analytics.enums.TriggeredAt
import com.eldevio.pos.common.helper.Analytics
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.helper.StaffHelper
import com.eldevio.pos.common.helper.Subscribe
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.localizer.util.MoneyFormatOptions
import com.eldevio.pos.salescounter.R
import com.eldevio.pos.salescounter.helper.DebouncingQueryTextListener
import com.eldevio.pos.salescounter.listener.InstantItemAddedFromSearchListener
import com.eldevio.pos.salescounter.sales.SalesBaseFragment
import java.util.ConcurrentModificationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * items must not be null, because init dereferences it with !!. fragment may be null, but then
 * filtering does nothing, and getSearchDebouncingListener and showUnitSheet throw on their first
 * use.
 */
class SalesCounterGridAdapter(
    items: List<Items>?,
    private val context: Context,
    var fragment: SalesBaseFragment?,
    private val localeUtil: LocaleUtil,
    private val itemActionListener: SaleCounterItemActionListener,
    private val instantItemListener: InstantItemAddedFromSearchListener?,
) : RecyclerView.Adapter<SalesCounterGridAdapter.MyViewHolder>() {

    /**
     * The list the grid binds to, so every holder position indexes into it. setDisplayedItems can
     * replace it with a list the caller owns.
     */
    private var displayedItems: MutableList<Items> = mutableListOf()
    /**
     * Unfiltered source that filterItems scans. Every read and write of it in this class happens
     * inside StateValue.itemsSyncMutex.
     */
    private var allItems: MutableList<Items> = mutableListOf()
    /**
     * Maps each unit uId to the grid position where its item was last bound. Entries are added
     * only during binding, so a unit whose item has never been bound has no entry and refreshItem
     * falls back to a full refresh.
     */
    private var variantPositions: HashMap<String?, Int?> = hashMapOf()

    /**
     * Supplies quantity badges and is passed to the unit sheet's adapter. While it is null, every
     * badge stays hidden.
     */
    private var sale: Sale? = null
    private var searchDebouncingListener: DebouncingQueryTextListener? = null
    private var searchText: String = ""

    /**
     * Both lists start with the same entries. Unlike replaceItems, no trailing empty item is
     * appended here.
     */
    init {
        displayedItems.addAll(items!!)
        allItems.addAll(items)
    }

    /**
     * Builds matches into a local list on an IO thread and touches displayedItems only on the main
     * thread. An empty query matches every item, because contains("") is true. For example, "co"
     * keeps "Coffee" and "Cocoa". An item with a null name is dropped unless it has no oId.
     */
    private fun filterItems(charText: String) {
        // Without a fragment there is no lifecycle scope to launch the work in, so the call is
        // ignored.
        if (fragment == null) return
        val tempList = mutableListOf<Items>()
        try {
            fragment?.lifecycleScope?.launch(Dispatchers.IO) {
                synchronized(StateValue.itemsSyncMutex) {
                    for (item in allItems) {
                        // The entry without an id is the add-item tile and is always kept
                        if (item.oId == null || item.name?.contains(charText, ignoreCase = true) == true) {
                            tempList.add(item)
                        }
                    }
                }
                // Replacing the list and calling notifyDataSetChanged together on the main thread
                // keeps the adapter's data and its change events on the UI thread.
                withContext(Dispatchers.Main) {
                    displayedItems.clear()
                    displayedItems.addAll(tempList)
                    notifyDataSetChanged()
                }
            }
        } catch (_: ConcurrentModificationException) {
        }
    }

    /**
     * Splits on single spaces, uppercases the first character of each word and appends a space
     * after every word, so "hot tea" becomes "Hot Tea ". An empty word, from empty input or two
     * adjacent spaces, makes split[i][0] throw, and the whole result becomes "".
     */
    private fun toTitleCase(charText: String): String = try {
        val split = (charText.split("\\ ".toRegex())).toTypedArray()
        val sb = StringBuilder(charText.length)
        split.indices.forEach { i ->
            sb.append(split[i][0].uppercaseChar())
            sb.append(split[i].substring(1))
            sb.append(" ")
        }
        sb.toString()
    } catch (e: Exception) {
        ""
    }

    /**
     * Calls removeInstant on the item, then merge-writes item.child into the selected business's
     * item document keyed by oId, then logs an analytics event. SetOptions.merge keeps stored
     * fields that child does not contain. The write is not awaited.
     */
    fun persistInstantItem(items: Items) {
        items.removeInstant()
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context))
            .document(items.oId).set(items.child, SetOptions.merge())
        Analytics.logInstantItems(items.oId, context)
    }

    /**
     * Resets both lists to the given items under the mutex, treating null as empty, then notifies
     * outside the lock. With null or empty input only the placeholder remains, and getItemCount
     * reports 0. The current searchText is not reapplied.
     */
    fun replaceItems(items: List<Items>?) {
        synchronized(StateValue.itemsSyncMutex) {
            allItems.clear()
            allItems.addAll(items ?: emptyList())
            displayedItems.clear()
            displayedItems.addAll(items ?: emptyList())
            // A trailing empty item renders the add-item tile
            allItems.add(Items())
            displayedItems.add(Items())
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so the caller sees later filtering and replacement of its
     * contents.
     */
    fun getDisplayedItems(): List<Items> = displayedItems

    /**
     * Created once, on first use, and bound to the fragment's lifecycle. Each debounced query is
     * stored, with null mapped to "", and then filtered.
     */
    fun getSearchDebouncingListener(): DebouncingQueryTextListener? {
        if (searchDebouncingListener == null) {
            searchDebouncingListener = DebouncingQueryTextListener(
                fragment!!.lifecycle,
                { newText ->
                    searchText = newText ?: ""
                    filterItems(searchText)
                },
            )
        }
        return searchDebouncingListener
    }

    /**
     * Looks up the views of one grid cell once, at creation, so binding only sets their content.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: AppCompatTextView = itemView.findViewById(R.id.q6)
        val priceView: AppCompatTextView = itemView.findViewById(R.id.g4)
        val quantityView: AppCompatTextView = itemView.findViewById(R.id.P0)
        val placeholderView: ImageView = itemView.findViewById(R.id.H1)
        val unitButton: AppCompatButton = itemView.findViewById(R.id.z7)
        val itemLayout: RelativeLayout = itemView.findViewById(R.id.J1)
        val quantityBadge: RelativeLayout = itemView.findViewById(R.id.O0)
        val badgeView: AppCompatTextView = itemView.findViewById(R.id.h1)
        val imageView: ImageView = itemView.findViewById(R.id.I1)
        val imageContainer: RelativeLayout = itemView.findViewById(R.id.l)
        val cardView: CardView = itemView.findViewById(R.id.n3)
        val initialView: TextView = itemView.findViewById(R.id.l7)

        /**
         * A view's height is 0 until it has been laid out, so the badge height is copied one
         * second after the holder is created rather than immediately.
         */
        init {
            Handler(Looper.getMainLooper()).postDelayed({
                adjustHeight()
            }, 1000)
        }

        /**
         * Gives quantityBadge's layout params the current measured height of itemLayout.
         */
        private fun adjustHeight() {
            val layout = quantityBadge.layoutParams
            layout.height = itemLayout.height
        }
    }

    /**
     * Validates the holder's position, then shows a BottomSheetDialog for that item with its name,
     * a close view, an optional edit button and a list of its units. The list uses
     * ItemUnitEntryAdapter with the same action listener and sale. Dismissing the sheet triggers a
     * full refresh, so badges pick up any quantity changes made in it.
     */
    fun showUnitSheet(holder: MyViewHolder) {
        if (displayedItems.isEmpty()) return
        // -1 is RecyclerView.NO_POSITION, which a holder reports when it is not currently bound to
        // a position.
        if (holder.bindingAdapterPosition == -1) return
        if (holder.bindingAdapterPosition >= displayedItems.size) return

        val sheetLayout = fragment!!.layoutInflater.inflate(R.layout.g, null, false)
        val currentItemClicked = displayedItems[holder.bindingAdapterPosition]
        val currentDialog = BottomSheetDialog(context)
        currentDialog.setContentView(sheetLayout)
        currentDialog.show()

        // Posts expansion to run after the show completes, so the sheet opens fully expanded
        // rather than peeking.
        currentDialog.setOnShowListener { dialog -> scheduleExpandSheet(dialog) }

        // In landscape the sheet is expanded at once. On screens wider than 450dp the window is
        // capped at 450dp. At density 2.0 that is (450 × 2 + 0.5).toInt() = 900 px, where the 0.5
        // rounds to the nearest pixel.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val bottomSheet =
                currentDialog.findViewById<FrameLayout>(com.google.android.material.R.id.g)
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val configuration = context.resources.configuration
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                val density = Resources.getSystem().displayMetrics.density
                val dialogwidth = (450 * density + 0.5f).toInt()
                currentDialog.window!!.setLayout(dialogwidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        // Redraws the whole grid so quantity badges reflect anything added or removed in the
        // sheet.
        currentDialog.setOnDismissListener(DialogInterface.OnDismissListener { notifyDataSetChanged() })

        val bottomSheetItemNameTextView = sheetLayout.findViewById<TextView>(R.id.E3)
        val closeAndBackIv = sheetLayout.findViewById<View>(R.id.I0)
        val editItemTv = sheetLayout.findViewById<View>(R.id.u6)
        val itemEditButton = sheetLayout.findViewById<AppCompatButton>(R.id.G3)
        bottomSheetItemNameTextView.text = currentItemClicked.name

        closeAndBackIv.setOnClickListener { view -> closeBottomSheetOnClick(currentDialog, view) }
        editItemTv.setOnClickListener { view -> dismissSheetOnClick(currentDialog, view) }

        // With the remote flag on, the edit button stays hidden until the business's receiptCount
        // reaches Common.noOfSalesConfigForUser, and a missing business counts as 0. With a
        // threshold of 5, a count of 3 hides the button and 5 shows it. INVISIBLE keeps the
        // button's space in the layout.
        if (FirebaseRemoteConfig.getInstance()
                .getBoolean("SHOW_EDIT_ITEM_BUTTON_IN_ITEM_COUNTER_LAYOUTS")
        ) {
            itemEditButton.visibility =
                if ((StateValue.businessValue?.receiptCount ?: 0L) < Common.noOfSalesConfigForUser) INVISIBLE else VISIBLE
        } else {
            itemEditButton.visibility = INVISIBLE
        }

        itemEditButton.setOnClickListener { view ->
            openItemEditor(
                this@SalesCounterGridAdapter,
                currentItemClicked,
                view,
            )
        }

        val recyclerView = sheetLayout.findViewById<RecyclerView>(R.id.K4)
        val adapter = ItemUnitEntryAdapter(context, currentItemClicked, localeUtil, itemActionListener)
        adapter.setSale(sale)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setItemViewCacheSize(20)
        recyclerView.isDrawingCacheEnabled = true
        recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        recyclerView.adapter = adapter
        // AppConstants.handleFractionItem runs only when item.f is true, after the unit list is
        // set up.
        if (currentItemClicked.f) {
            AppConstants.handleFractionItem(context)
        }
    }

    /**
     * Redraws just the cell recorded for this unit id if one was bound, otherwise the whole grid.
     */
    fun refreshItem(saleItemId: String) {
        val position = variantPositions[saleItemId]
        if (position != null) {
            notifyItemChanged(position)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * A zero delay still defers expansion to a later message on the current thread's looper, after
     * the dialog's views exist.
     */
    private fun scheduleExpandSheet(di: DialogInterface?) {
        Handler().postDelayed({ expandSheet(di) }, 0)
    }

    /**
     * Works only with a BottomSheetDialog because of the cast, and throws if the dialog has no
     * view with R.id.c1.
     */
    private fun expandSheet(dialog: DialogInterface?) {
        val d = dialog as BottomSheetDialog
        val bottomSheet = d.findViewById<FrameLayout>(R.id.c1)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Takes one of two paths: an entry without an oId in the last position becomes the add-item
     * tile, and any entry with an oId is drawn as a sellable item.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position == -1) return
        if (displayedItems.size <= position) return

        val item = displayedItems[position]

        // The tile hides the card and shows imageContainer. The container's height is set to the
        // cell height inside post, because the height is only known after layout.
        if (item.oId == null && position == displayedItems.size - 1) {
            holder.imageContainer.visibility = VISIBLE
            holder.cardView.visibility = INVISIBLE
            holder.imageContainer.post {
                val params = holder.imageContainer.layoutParams
                params.height = holder.itemView.height
                holder.imageContainer.layoutParams = params
            }
            holder.itemView.setOnLongClickListener { view -> onAddItemLongClick(holder, this@SalesCounterGridAdapter, view) }
            holder.itemView.setOnClickListener { view -> onAddItemClick(holder, this@SalesCounterGridAdapter, view) }
            holder.initialView.visibility = GONE
        } else {
            // An entry without an id that is not last returns without changing the holder.
            if (item.oId == null) return
            // Only the cell at position 0 sets the "item" tag on its card.
            if (position == 0) {
                holder.cardView.tag = "item"
            }

            holder.imageContainer.visibility = GONE
            holder.initialView.visibility = GONE
            holder.cardView.visibility = VISIBLE
            // Records every unit of this item against this position so refreshItem can redraw just
            // this cell.
            for (itemVariants in item.price_unit) {
                variantPositions[itemVariants.uId] = position
            }

            val imageUrl = item.itemImage
            // A non-empty image URL is loaded into imageView. Otherwise a placeholder is drawn.
            // Instant items, marked by flag, catId or shape, get a tinted circle with the name's
            // initial, and all others get their own shape and colour.
            if (imageUrl != null && imageUrl.isNotEmpty()) {
                holder.placeholderView.visibility = GONE
                holder.imageView.visibility = VISIBLE
                Glide.with(context).load(imageUrl).into(holder.imageView)
            } else {
                holder.placeholderView.visibility = VISIBLE
                holder.imageView.visibility = GONE
                if (item.instant || item.catId == "instant" || item.shape == "instant") {
                    Glide.with(context)
                        .load(Constant.getShape("circle_shape"))
                        .into(holder.placeholderView)
                    holder.placeholderView.setColorFilter(
                        ContextCompat.getColor(holder.placeholderView.context, R.color.r),
                    )
                    holder.initialView.visibility = VISIBLE
                    // Uses the uppercased first character of the name, or "" when the name is
                    // empty.
                    holder.initialView.text = item.name.firstOrNull()?.toString()?.uppercase() ?: ""
                } else {
                    Glide.with(context).load(Constant.getShape(item.shape)).into(holder.placeholderView)
                    holder.placeholderView.setColorFilter(Constant.getColour(item.colour, context))
                }
            }

            holder.nameView.text = item.name
            val itemPriceLabel: String
            // For a regular item the first unit becomes the selected one if none is set. This
            // needs price_unit to be non-empty, or indexing it throws.
            if (!item.instant) {
                if (item.selected_list == null) {
                    item.selected_list = item.price_unit[0]
                }
                val priceUnit = item.selected_list!!
                // The unit button shows the unitString when it is non-empty, otherwise the
                // formatted price wrapped as "< price >".
                if (priceUnit.unitString == null || priceUnit.unitString!!.isEmpty()) {
                    itemPriceLabel = "< ${localeUtil.formatMoney(priceUnit.price, MoneyFormatOptions(true, true))} >"
                    holder.unitButton.text = itemPriceLabel
                } else {
                    itemPriceLabel = priceUnit.unitString!!
                    holder.unitButton.text = itemPriceLabel
                }

                // A price of zero or less shows the R.string.S text instead of an amount.
                if (priceUnit.price > 0) {
                    holder.priceView.text = localeUtil.formatMoney(priceUnit.price, MoneyFormatOptions(true, true))
                } else {
                    holder.priceView.text = context.getString(R.string.S)
                }

                // The badge depends on three flags. If priceUnit.u is false, the badge is hidden.
                // Otherwise it is shown when the checked value is 0 or less: priceUnit.f when
                // item.f is true, priceUnit.s otherwise.
                if (priceUnit.u) {
                    if (item.f) {
                        if (priceUnit.f <= 0) {
                            holder.badgeView.visibility = VISIBLE
                        } else {
                            holder.badgeView.visibility = GONE
                        }
                    } else {
                        if (priceUnit.s <= 0) {
                            holder.badgeView.visibility = VISIBLE
                        } else {
                            holder.badgeView.visibility = GONE
                        }
                    }
                } else {
                    holder.badgeView.visibility = GONE
                }

                // Both a tap on the cell and a tap on the unit button open the unit sheet for
                // regular items.
                holder.itemView.setOnClickListener { view -> onItemRowClick(this@SalesCounterGridAdapter, holder, view) }
                holder.unitButton.setOnClickListener { view -> onUnitTextClick(this@SalesCounterGridAdapter, holder, view) }
            } else {
                holder.priceView.text = ""
                // For instant items, a price is shown only when the first unit has a non-empty
                // unitString. A null unitString is treated as empty.
                if (item.price_unit.isNotEmpty() && item.price_unit[0] != null) {
                    if (!item.price_unit[0].unitString.isNullOrEmpty()) {
                        holder.unitButton.text = item.price_unit[0].unitString
                        holder.priceView.text = localeUtil.formatMoney(
                            item.price_unit[0].price,
                            MoneyFormatOptions(true, true),
                        )
                    } else {
                        holder.unitButton.setText(R.string.f1)
                        holder.priceView.text = ""
                    }
                } else {
                    holder.unitButton.setText(R.string.f1)
                    holder.priceView.text = ""
                }
                // For instant items, a tap goes to the quick-add flow and the unit button opens a
                // small options dialog instead of the unit sheet.
                holder.itemView.setOnClickListener { view -> onQuickAddClick(holder, this@SalesCounterGridAdapter, view) }
                holder.unitButton.setOnClickListener { view -> showItemOptionsDialog(this@SalesCounterGridAdapter, view) }
            }

            // The badge counts only the selected unit. If the sale holds a different unit of this
            // item, getItem returns null and the badge is hidden. formatQuantity receives
            // !soldInFraction, so the shown quantity depends on whether the unit is sold in
            // fractions.
            if (sale != null && sale!!.state.hasAnyOfItem(item.oId)) {
                if (item.selected_list == null) {
                    item.selected_list = item.price_unit[0]
                }
                val uId = item.selected_list!!.uId
                val itemInSale = sale!!.state.getItem(uId)
                if (itemInSale != null) {
                    val qcount = itemInSale.quantity
                    holder.quantityView.text = "x ${localeUtil.formatQuantity(qcount, !item.selected_list!!.soldInFraction)}"
                    holder.quantityBadge.visibility = VISIBLE
                } else {
                    holder.quantityBadge.visibility = GONE
                }
            } else {
                holder.quantityBadge.visibility = GONE
            }

            // Set on every regular item, so a long press is handled for both instant and regular
            // entries.
            holder.itemView.setOnLongClickListener { view -> onItemLongClick(item, this@SalesCounterGridAdapter, holder, view) }
        }
    }

    /**
     * All cells, including the add-item tile, use the same layout, because there is a single view
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder = MyViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.G, parent, false),
    )

    /**
     * When the id-less tile is the only entry, this reports 0 so the grid looks empty. Otherwise
     * the tile is counted: three items plus the tile give 4.
     */
    override fun getItemCount(): Int {
        if (displayedItems.size == 1 && displayedItems[0].oId == null) {
            return 0
        }
        return displayedItems.size
    }

    /**
     * Goes through the debouncer, creating it on first use, so rapid typing produces one filter
     * run.
     */
    fun onSearchQueryChanged(charText: String) {
        getSearchDebouncingListener()?.onQueryTextChange(charText)
    }

    /**
     * Replaces the list reference without calling any notify method. allItems is untouched, so the
     * next filter rebuilds from it.
     */
    fun setDisplayedItems(items: MutableList<Items>) {
        displayedItems = items
    }

    fun setSale(sale: Sale?) {
        this.sale = sale
    }

    companion object {
        fun isNumeric(str: String): Boolean = try {
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }

        /**
         * Closes the sheet; the clicked view is not used.
         */
        private fun closeBottomSheetOnClick(currentDialog: BottomSheetDialog, view: View) {
            currentDialog.dismiss()
        }

        /**
         * Also just closes the sheet, the same as the close view.
         */
        private fun dismissSheetOnClick(currentDialog: BottomSheetDialog, view: View) {
            currentDialog.dismiss()
        }

        /**
         * Starts ItemEditorActivity with the add, id and new extras, the item's oId and the
         * EDIT_ITEM source. This happens only when StaffHelper.checkCanAddItems returns false.
         * FLAG_ACTIVITY_CLEAR_TASK is added to the intent.
         */
        private fun openItemEditor(
            adapter: SalesCounterGridAdapter,
            currentItemClicked: Items,
            view: View?,
        ) {
            if (!StaffHelper.checkCanAddItems(adapter.context, true)) {
                val intent = Intent(adapter.context, ItemEditorActivity::class.java)
                intent.putExtra("add", true)
                intent.putExtra("id", currentItemClicked.oId)
                intent.putExtra("new", true)
                intent.putExtra(
                    "Item_Creation_Page_Viewed_From",
                    ItemCreationPageViewedFrom.EDIT_ITEM.value,
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                adapter.context.startActivity(intent)
            }
        }

        /**
         * The dialog is not cancelable, so only the two views wired below can close it, and both
         * simply dismiss it.
         */
        private fun showItemOptionsDialog(adapter: SalesCounterGridAdapter, view: View) {
            val myDialog = MaterialDialog.Builder(adapter.context)
                .customView(R.layout.q, false)
                .typeface("lato_bold.ttf", "lato_regular.ttf")
                .cancelable(false)
                .show()
            val dialogView = myDialog.customView!!
            dialogView.findViewById<View>(R.id.A).setOnClickListener { v -> dismissMaterialDialog(myDialog, v) }
            dialogView.findViewById<View>(R.id.i).setOnClickListener { v -> dismissOptionsDialog(myDialog, v) }
        }

        private fun dismissOptionsDialog(myDialog: MaterialDialog, v: View) {
            myDialog.dismiss()
        }

        private fun dismissMaterialDialog(myDialog: MaterialDialog, v: View) {
            myDialog.dismiss()
        }

        /**
         * If items.f is true, the long press opens the unit sheet. Otherwise the selected unit
         * goes to onVariantLongClick and only this cell is redrawn. Returning true consumes the
         * long press, so the click listener does not also fire.
         */
        private fun onItemLongClick(
            items: Items,
            adapter: SalesCounterGridAdapter,
            holder: MyViewHolder,
            view: View?,
        ): Boolean {
            if (items.f) {
                adapter.showUnitSheet(holder)
            } else {
                val priceUnit = items.selected_list
                if (priceUnit != null) {
                    adapter.itemActionListener.onVariantLongClick(priceUnit)
                    adapter.notifyItemChanged(holder.adapterPosition)
                }
            }
            return true
        }

        /**
         * Proceeds only when Subscribe.checkItemLimit accepts the current size of
         * StateValue.allItemsList, then opens the editor with the ITEM_COUNTER_PAGE source when
         * checkCanAddItems returns false.
         */
        private fun onAddItemLongClick(holder: MyViewHolder, adapter: SalesCounterGridAdapter, view: View?): Boolean {
            if (Subscribe.checkItemLimit(
                    StateValue.allItemsList.size,
                    holder.itemView.context,
                    true,
                    TriggeredAt.ITEM_COUNTER_PAGE_NEW_ITEM_CTA,
                )
            ) {
                if (!StaffHelper.checkCanAddItems(adapter.context, true)) {
                    val intent = Intent(adapter.context, ItemEditorActivity::class.java)
                    intent.putExtra(
                        "Item_Creation_Page_Viewed_From",
                        ItemCreationPageViewedFrom.ITEM_COUNTER_PAGE.value,
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    adapter.context.startActivity(intent)
                }
            }
            return true
        }

        /**
         * Same checks and intent as the long-press handler, without the consumed-event return
         * value.
         */
        private fun onAddItemClick(holder: MyViewHolder, adapter: SalesCounterGridAdapter, view: View?) {
            if (Subscribe.checkItemLimit(
                    StateValue.allItemsList.size,
                    holder.itemView.context,
                    true,
                    TriggeredAt.ITEM_COUNTER_PAGE_NEW_ITEM_CTA,
                )
            ) {
                if (!StaffHelper.checkCanAddItems(adapter.context, true)) {
                    val intent = Intent(adapter.context, ItemEditorActivity::class.java)
                    intent.putExtra(
                        "Item_Creation_Page_Viewed_From",
                        ItemCreationPageViewedFrom.ITEM_COUNTER_PAGE.value,
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    adapter.context.startActivity(intent)
                }
            }
        }

        private fun onItemRowClick(adapter: SalesCounterGridAdapter, holder: MyViewHolder, view: View) {
            adapter.showUnitSheet(holder)
        }

        private fun onUnitTextClick(adapter: SalesCounterGridAdapter, holder: MyViewHolder, view: View) {
            adapter.showUnitSheet(holder)
        }

        /**
         * Validates the position, then hands the item's name to Common.callQuickAddInstant. Its
         * callback adds the parsed item's first unit to the cart. A new item is persisted. An
         * existing one is appended to allItems under the mutex, so it appears once filterItems
         * next rebuilds displayedItems. In both cases the listener is told and an event is logged.
         */
        private fun onQuickAddClick(holder: MyViewHolder, adapter: SalesCounterGridAdapter, view: View) {
            val position = holder.bindingAdapterPosition
            if (position == -1) return
            if (position >= adapter.displayedItems.size) {
                return
            }
            val item = adapter.displayedItems[position]
            val name = item.name
            Common.callQuickAddInstant(name, { parsedItem, isNew, qty ->
                adapter.itemActionListener.addToCart(parsedItem.price_unit[0], qty, true)
                if (isNew) {
                    adapter.persistInstantItem(parsedItem!!)
                } else {
                    synchronized(StateValue.itemsSyncMutex) {
                        adapter.allItems.add(parsedItem!!)
                    }
                    adapter.notifyDataSetChanged()
                }
                adapter.instantItemListener?.onInstantItemAdded()
                Constant.addEvent("addItemToCart", "type", "quick")
            }, adapter.context)
        }
    }
}
