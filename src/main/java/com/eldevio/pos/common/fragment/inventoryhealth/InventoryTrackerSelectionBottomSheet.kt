/*
 * Shows a bottom sheet where the user picks inventory trackers, starting from the trackers saved
 * on the current business, and passes the chosen keys and labels to a listener. onViewCreated
 * builds the item list, wires the clicks, then calls refreshState. Each toggle in the adapter
 * calls refreshState again, which recomputes anySelected and hasChanges against the saved list and
 * restyles the confirm button and the empty-state container. Confirming expands the stock and
 * expiry items into two keys each, calls the listener and dismisses. Every dismissal clears a
 * shared shown flag, and shows a warning toast when a changed, non-empty selection was left
 * unconfirmed.
 */
package com.eldevio.pos.common.fragment.inventoryhealth

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldevio.pos.common.ColorConstants
import com.eldevio.pos.common.ColorRes
import com.eldevio.pos.common.StringResources
import com.eldevio.pos.common.databinding.FragmentInventoryTrackerSelectionBinding
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.model.Business
import com.eldevio.pos.common.singleton.StateValue

class InventoryTrackerSelectionBottomSheet : BottomSheetDialogFragment() {

    interface SelectionListener {
        /**
         * The two lists can differ in length, because stock and expiry each add two keys but only
         * one label.
         */
        fun onConfirm(keys: ArrayList<String>, labels: ArrayList<String>)
    }

    private var _binding: FragmentInventoryTrackerSelectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the non-null assertion.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: InventoryTrackerAdapter
    private val items = ArrayList<InventoryTrackerItem>()

    /**
     * Set only by newInstance; the safe call in onConfirmClick skips the callback when this is
     * null.
     */
    private var listener: SelectionListener? = null

    /**
     * Baseline keys read in setupTrackerList; refreshState compares the live selection against it.
     */
    private var savedTrackers: List<String> = emptyList()

    private var anySelected = false
    /**
     * Set just before dismiss on confirm, so onDismiss knows not to warn.
     */
    private var confirmed = false

    // True when the current selection differs from the saved trackers
    private var hasChanges = false

    companion object {

        // Order-insensitive comparison of two tracker key lists
        fun sameTrackers(
            list1: List<String>,
            list2: List<String>
        ): Boolean {

            // Duplicates count: [a, a, b] and [a, b, b] have the same size but differ once sorted,
            // so the result is false.
            if (list1.size != list2.size)
                return false

            return list1.sorted() == list2.sorted()
        }


        fun newInstance(listener: SelectionListener): InventoryTrackerSelectionBottomSheet {
            return InventoryTrackerSelectionBottomSheet().apply {

                this.listener = listener

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentInventoryTrackerSelectionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupTrackerList must run before refreshState, which reads both items and savedTrackers.
        setupTrackerList()
        bindClickListeners()
        refreshState()
    }

    private fun bindClickListeners() {
        binding.emptyIcon.setOnClickListener { onCancelClick(it) }
        binding.actionButton.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // With nothing selected this is a no-op, matching the disabled colours refreshState gives
        // the button.
        if (!anySelected) return

        val keys = ArrayList<String>()
        val labels = ArrayList<String>()

        items.forEach { item ->
            if (!item.isSelected) return@forEach

            // Items are visited in list order: stock, cost, expiry, barcode. With stock and
            // barcode selected, keys are [stock_quantity, low_stock_alert, barcode] and labels are
            // [Stock Quantity, Add Barcode].
            when (item.id) {
                "barcode" -> {
                    keys.add("barcode")
                    labels.add("Add Barcode")
                }

                "stock_quantity" -> {
                    keys.add("stock_quantity")
                    keys.add("low_stock_alert")
                    labels.add("Stock Quantity")
                }

                "expiry_date" -> {
                    keys.add("expiry_date")
                    keys.add("expiry_date_alert")
                    labels.add("Expiry Tracking")
                }

                "cost_price" -> {
                    keys.add("cost_price")
                    labels.add("Cost Price")
                }

            }
        }

        listener?.onConfirm(keys, labels)

        // Set before dismiss so that the onDismiss triggered by it sees a confirmed sheet and
        // skips the warning.
        confirmed = true

        dismiss()
    }

    private fun setupTrackerList() {

        val business: Business? = StateValue.businessValue

        // A null business, inventoryHealth or trackers gives an empty list, so every item starts
        // unselected.
        savedTrackers =
            business?.inventoryHealth?.trackers?.toList() ?: emptyList()

        // A paired tracker counts as selected only when both of its keys are saved. If only
        // stock_quantity is saved, the item starts unselected, and selecting it yields two keys,
        // which then differ from the saved one.
        val stockSelected =
            savedTrackers.contains("stock_quantity")
                    && savedTrackers.contains("low_stock_alert")

        val expirySelected =
            savedTrackers.contains("expiry_date")
                    && savedTrackers.contains("expiry_date_alert")

        val barcodeSelected =
            savedTrackers.contains("barcode")

        val costSelected =
            savedTrackers.contains("cost_price")

        // Clearing first keeps items from doubling if the view is created again on the same
        // instance.
        items.clear()

        items.add(
            InventoryTrackerItem(
                "stock_quantity",
                getString(StringResources.stockQuantityTitle),
                getString(StringResources.stockQuantityDescription),
                stockSelected,
                ColorConstants.stockQuantityColor
            )
        )

        items.add(
            InventoryTrackerItem(
                "cost_price",
                getString(StringResources.costPriceTitle),
                getString(StringResources.costPriceDescription),
                costSelected,
                ColorConstants.costPriceColor
            )
        )

        items.add(
            InventoryTrackerItem(
                "expiry_date",
                getString(StringResources.expiryDateTitle),
                getString(StringResources.expiryDateDescription),
                expirySelected,
                ColorConstants.expiryDateColor
            )
        )

        items.add(
            InventoryTrackerItem(
                "barcode",
                getString(StringResources.barcodeTitle),
                getString(StringResources.barcodeDescription),
                barcodeSelected,
                ColorConstants.barcodeColor
            )
        )

        // The callback ignores both arguments and recomputes all state from items.
        adapter = InventoryTrackerAdapter(items) { _, _ ->
            refreshState()
        }

        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed view.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {


        super.onDismiss(dialog)

        // Runs on every dismissal, whether by cancel, confirm or outside touch.
        StateValue.trackerBottomSheetShown = false

        // Example: saved [barcode], user adds cost price, then closes without confirming;
        // anySelected and hasChanges are true and confirmed is false, so the toast appears.
        if (anySelected && hasChanges && !confirmed && Common.isValidContext(activity)) {

            activity?.let {

                Constant.toastWarning(
                    it,
                    getString(com.eldevio.pos.common.StringResources.unsavedTrackersWarning)
                )

            }

        }
    }

    fun refreshState() {

        // Drives both the button styling and the empty-state visibility below.
        val hasSelection = items.any { it.isSelected }

        val newSelection = mutableListOf<String>()

        items.forEach { item ->

            if (!item.isSelected) return@forEach

            // Same key expansion as onConfirmClick; if the two differ, hasChanges would compare a
            // different set than the one actually saved.
            when (item.id) {

                "barcode" -> newSelection.add("barcode")

                "stock_quantity" -> {

                    newSelection.add("stock_quantity")
                    newSelection.add("low_stock_alert")

                }

                "expiry_date" -> {

                    newSelection.add("expiry_date")
                    newSelection.add("expiry_date_alert")

                }

                "cost_price" -> newSelection.add("cost_price")

            }

        }

        val unchanged =
            sameTrackers(
                newSelection,
                savedTrackers
            )

        hasChanges =
            hasSelection && !unchanged

        anySelected = hasSelection

        val ctx = context

        // Button colours are only applied while the fragment has a context.
        if (ctx != null) {

            binding.actionButton.let { btn ->

                val tc =
                    if (hasSelection)
                        ColorRes.buttonEnabledText
                    else
                        ColorRes.buttonDisabledText

                btn.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        tc
                    )
                )

                val bg =
                    if (hasSelection)
                        ColorRes.buttonEnabledBackground
                    else
                        ColorRes.buttonDisabledBackground

                btn.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            ctx,
                            bg
                        )
                    )

            }

        }

        // The empty-state container is visible only when no item is selected.
        binding.container.visibility =
            if (hasSelection)
                View.GONE
            else
                View.VISIBLE
    }


}
