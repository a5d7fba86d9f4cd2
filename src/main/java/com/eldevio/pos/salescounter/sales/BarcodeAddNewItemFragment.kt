/*
 * Shows a form, after a barcode scan found no item, for entering a name, price and quantity, then
 * builds a one-variant "instant" Items for that barcode. Edits to the inputs go into the name,
 * price and quantity fields, and each edit recolours the add button. Adding validates the inputs,
 * puts the item into StateValue.allItemsMap, adds it to the counter sale unless the form was
 * opened from inventory management, and merge-writes it to the business's Firestore items
 * collection. Instead, the advanced path opens ItemEditorActivity, whose result is handled by
 * resultLauncher. Each exit goes through finishWithResult, which leaves the outcome in StateValue
 * and pops the back stack.
 */
package com.eldevio.pos.salescounter.sales

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.SetOptions
import com.eldevio.com.inventory.activity.ItemEditorActivity
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.enums.BarcodeNewItemPageCta
import com.eldevio.pos.common.analytics.enums.BarcodeScanTriggeredAt
import com.eldevio.pos.common.analytics.enums.ItemCreationPage
import com.eldevio.pos.common.analytics.enums.TriggeredAt
import com.eldevio.pos.common.analytics.usecase.AmplitudeRepository
import com.eldevio.pos.common.analytics.usecase.AmplitudeTrackingUseCase
import com.eldevio.pos.common.analytics.usecase.AmplitudeUseCase
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase
import com.eldevio.pos.common.extensions.hideKeyboard
import com.eldevio.pos.common.extensions.onFragmentPaused
import com.eldevio.pos.common.extensions.onFragmentResumed
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.helper.StaffHelper
import com.eldevio.pos.common.helper.Subscribe
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.ItemAddType
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.model.PricePerUnit
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.ui.EditTextChangedListener
import com.eldevio.pos.salescounter.R
import com.eldevio.pos.salescounter.charge.ButtonsBottomSheetFragment
import com.eldevio.pos.salescounter.charge.ButtonsBottomSheetListener
import com.eldevio.pos.salescounter.databinding.LayoutBarcodeAddNewItemBinding
import com.eldevio.pos.salescounter.sales.viewmodels.SalesViewModel
import com.eldevio.pos.salescounter.sales.viewmodels.factory.SalesViewModelFactory
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class BarcodeAddNewItemFragment : Hilt_BarcodeAddNewItemFragment() {

    /**
     * Set in onCreateView; any method that touches binding must run after that point.
     */
    private lateinit var binding: LayoutBarcodeAddNewItemBinding
    /**
     * Built in initViewModel during onCreate; analytics calls go through ?. and are skipped while
     * it is null.
     */
    private var salesViewModel: SalesViewModel? = null
    /**
     * Hilt fills this field when the fragment is attached, so it is ready before any click handler
     * can run.
     */
    @Inject
    lateinit var counterSaleViewModel: CounterSaleViewModel
    /**
     * Empty when the arguments carry no barcode; it is copied as-is into the new variant and into
     * the editor intent.
     */
    private var barcode: String = ""
    private var itemName: String = ""
    /**
     * A value of 0.0 means no usable price yet; both the add button's colours and addScannedItem
     * check for price > 0.0.
     */
    private var price: Double = 0.0
    /**
     * Starts at 1; the minus button and the text watcher keep it at 1 or more.
     */
    private var quantity: Int = 1
    private var fromInventoryManagement: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before initViewModel, so the fields hold their values before any view
        // or analytics code runs.
        barcode = arguments?.getString(PARAM_BARCODE) ?: ""
        fromInventoryManagement =
            arguments?.getBoolean(PARAM_FROM_INVENTORY_MANAGEMENT_SCREEN) ?: false
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.barcode_add_new_item, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared-element name so a destroyed view is not matched by a later transition.
        binding.ivItemImage.transitionName = null
    }

    override fun onPause() {
        super.onPause()
        onFragmentPaused()
    }

    override fun onResume() {
        super.onResume()
        onFragmentResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must match the transition name set on the image by the calling screen for the shared
        // image to animate.
        binding.ivItemImage.transitionName = "shared_item_image"

        // Holds the enter transition until the image has been laid out, so the animation starts
        // from the correct bounds.
        postponeEnterTransition()
        binding.ivItemImage.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removes itself first, so the transition is started only once and not on
                    // every later frame.
                    binding.ivItemImage.viewTreeObserver.removeOnPreDrawListener(
                        this
                    )
                    startPostponedEnterTransition()
                    // Returning true lets the current frame draw.
                    return true
                }
            })

        refreshViews()
    }

    /**
     * Recolours the add button before setupViews rebinds every listener and input with the current
     * field values.
     */
    fun refreshViews() {
        updateAddButtonState()
        setupViews()
    }

    fun setupViews() {
        // Clearing focus first and then requesting it again makes a tap anywhere on the quantity
        // row reopen the keyboard, with the cursor at the end of the number.
        binding.layoutQuantity.setOnClickListener { view ->
            // Focus on the EditText
            binding.etQuantity.run {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                clearFocus()
                isFocusableInTouchMode = true
                requestFocus()
                setSelection(binding.etQuantity.length())
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        updateNameVisibility()

        // Shows the first letter of the name in upper case, or nothing for an empty name.
        binding.tvItemInitial.text = itemName.firstOrNull()?.toString()?.uppercase() ?: ""

        binding.btnMinus.setOnClickListener {
            // Never goes below 1; setText fires the quantity watcher, which recolours the minus
            // button.
            if (quantity > 1) {
                hideKeyboard()
                quantity--
                binding.etQuantity.setText(quantity.toString())
            }
        }

        binding.btnAdd.setOnClickListener {
            // Runs even while the button is drawn as disabled; addScannedItem does its own checks
            // and shows the matching error.
            addScannedItem()
        }

        binding.btnPlus.setOnClickListener {
            hideKeyboard()
            // Has no upper limit.
            quantity++
            binding.etQuantity.setText(quantity.toString())
        }

        binding.btnCancel.setOnClickListener {
            hideKeyboard()
            // Leaves the form with no item added, which is recorded in analytics as a dismiss.
            finishWithResult(false, null)
        }

        binding.itemNameInput.run {
            setHint(getString(R.string.item_name_hint))
            text = itemName
            focusIntegerField()
            setEditTextChangedListener(object : EditTextChangedListener {
                // Each keystroke clears the name error once the name is non-empty, swaps between
                // the barcode block and the initial, and recolours the add button.
                override fun onTextChanged(changedText: String) {
                    itemName = changedText
                    if (itemName.isNotEmpty()) {
                        if (binding.tvItemNameError.isVisible) {
                            setNameError(false)
                        }
                    }
                    updateNameVisibility()
                    binding.tvItemInitial.text = itemName.firstOrNull()?.toString()?.uppercase() ?: ""
                    updateAddButtonState()
                }
            })
        }

        binding.priceInput.run {
            showCurrencyInput()
            setCurrencyHint("0.00")
            if (price > 0.0) {
                setCurrencyText(DecimalFormat(LocalSave.getNumberSystem(activity), DecimalFormatSymbols(
                    Locale.US)).format(price))
            }
            setCurrencyInputType(
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
            )
            setStartText(LocalSave.getcurrency(activity))
            setEditTextChangedListener(object : EditTextChangedListener {
                override fun onTextChanged(changedText: String) {
                    try {
                        // Empty text gives 0.0; text that does not parse, such as a lone "-",
                        // throws and leaves price at its previous value, because the catch is
                        // empty.
                        price = if (changedText.isNotEmpty()) {
                            changedText.toDouble()
                        } else {
                            0.0
                        }

                        if (price > 0.0) {
                            if (binding.tvPriceError.isVisible) {
                                setPriceError(false)
                            }
                        }
                    } catch (e: Exception) {
                    }
                    updateAddButtonState()
                }
            })
        }

        // The watcher is added after the initial setText, so that first value does not pass
        // through it.
        binding.etQuantity.apply {
            setText(quantity.toString())
            updateMinusButton(quantity != 1)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Empty text keeps the previous quantity, so clearing the field and tapping
                    // plus continues from the old number.
                    if (s?.isNotEmpty() == true) {
                        try {
                            quantity = s.toString().toInt()
                            // Typing "0" sets quantity to 1 and rewrites the text, which fires
                            // this watcher again with "1" and ends there; a value too large for
                            // Int keeps the old quantity.
                            if (quantity < 1) {
                                quantity = 1
                                setText(quantity.toString())
                            }
                        } catch (e: Exception) {
                        }
                    }
                    updateMinusButton(quantity != 1)
                }

                override fun afterTextChanged(s: Editable?) {
                    // Do nothing
                }
            })
        }

        // Inventory mode hides the quantity row and the advanced-options link, shows the inventory
        // actions with a more-options button, and labels the button as adding an item rather than
        // adding to the bill.
        if (fromInventoryManagement) {
            binding.tvQuantityLabel.isVisible = false
            binding.layoutQuantityControls.isVisible = false
            binding.tvAdvancedOptions.isVisible = false
            binding.layoutInventoryActions.isVisible = true
            binding.btnMoreOptions.setOnClickListener {
                hideKeyboard()
                showAddOptions()
            }

            binding.btnAdd.text = getString(R.string.add_item)
        } else {
            binding.tvQuantityLabel.isVisible = true
            binding.layoutQuantityControls.isVisible = true

            activity?.let { ctx ->
                val basicText = getString(R.string.advanced_options_prompt) + " " + getString(R.string.advanced_options_link)
                val spannableString = SpannableString(basicText)

                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        showAddOptions()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Draws the link underlined in the accent colour.
                        ds.isUnderlineText = true
                        ds.color = ContextCompat.getColor(ctx, R.color.accent)
                    }
                }
                val priceAdvancedVariantsHighlightText = getString(R.string.advanced_options_link)
                // For example, a prompt "Need more?" with link "Advanced" gives "Need more?
                // Advanced", so the span covers characters 11 to 19.
                val startIdx = basicText.indexOf(priceAdvancedVariantsHighlightText)
                val endIdx = startIdx + priceAdvancedVariantsHighlightText.length

                // If the link text cannot be found, indexOf returns -1 and the text view keeps the
                // text from its layout.
                if (startIdx >= 0) {
                    spannableString.setSpan(
                        clickableSpan,
                        startIdx,
                        endIdx,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.tvAdvancedOptions.run {
                        text = spannableString
                        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the
                        // transparent highlight stops the tapped link from flashing a background.
                        movementMethod = LinkMovementMethod.getInstance()
                        highlightColor = Color.TRANSPARENT
                    }
                }
            }
            binding.layoutInventoryActions.isVisible = false
            // The advanced-options link is shown only when Common.canShowAdvancedProperties()
            // allows it.
            binding.tvAdvancedOptions.isVisible = Common.canShowAdvancedProperties()

            binding.btnAdd.text = getString(R.string.add_to_bill)
        }
    }

    private fun updateNameVisibility() {
        // With no name, the barcode block stands in for the item's initial and shows the scanned
        // barcode.
        if (itemName.isEmpty()) {
            binding.layoutBarcode.isVisible = true
            binding.tvItemInitial.isVisible = false
            binding.tvBarcode.text = barcode
        } else {
            binding.layoutBarcode.isVisible = false
            binding.tvItemInitial.isVisible = true
        }
    }

    private fun setNameError(showError: Boolean) {
        // Shows the error, hides the hint, colours the label with the error colour and marks the
        // name input; passing false undoes the text and colour changes.
        if (showError) {
            binding.tvItemNameError.isVisible = true
            binding.tvItemNameHint.isVisible = false
            binding.tvItemNameLabel.setTextColor(ContextCompat.getColor(binding.tvItemNameLabel.context, R.color.error))
            binding.itemNameInput.run {
                markError()
                focusIntegerField()
            }
        } else {
            binding.tvItemNameError.isVisible = false
            binding.tvItemNameHint.isVisible = true
            binding.tvItemNameLabel.setTextColor(ContextCompat.getColor(binding.tvItemNameLabel.context, R.color.text_primary))
        }
    }

    private fun setPriceError(showError: Boolean) {
        // Same pattern as setNameError, applied to the price field and its currency input.
        if (showError) {
            binding.tvPriceError.isVisible = true
            binding.tvPriceLabel.setTextColor(ContextCompat.getColor(binding.tvItemNameLabel.context, R.color.error))
            binding.priceInput.run {
                markError()
                focusCurrencyField()
            }
        } else {
            binding.tvPriceError.isVisible = false
            binding.tvPriceLabel.setTextColor(ContextCompat.getColor(binding.tvItemNameLabel.context, R.color.text_primary))
        }
    }

    /**
     * Every analytics use case wraps the same AmplitudeAnalytics client; the factory passes two of
     * them to SalesViewModel, which is scoped to this fragment.
     */
    private fun initViewModel() {
        val amplitudeRepository = AmplitudeRepository(AmplitudeAnalytics.client)
        val amplitudeTrackingUseCase = AmplitudeTrackingUseCase(AmplitudeAnalytics.client)

        val salesCounterAnalyticsUseCase =
            SalesCounterAnalyticsUseCase(AmplitudeAnalytics.client, amplitudeRepository, amplitudeTrackingUseCase)
        val amplitudeUseCase = AmplitudeUseCase(AmplitudeAnalytics.client)
        val factory =
            SalesViewModelFactory(
                salesCounterAnalyticsUseCase,
                amplitudeUseCase,
            )
        salesViewModel = ViewModelProvider(this, factory)[SalesViewModel::class.java]
    }

    private fun updateAddButtonState() {
        // The button counts as enabled only for a price above zero and a name that is not blank;
        // for example, price 0.0 with name "Tea" draws it disabled.
        val isEnabled = price > 0.0 && itemName.trim().isNotEmpty()
        // This only changes colours; the click listener stays attached whatever the state.
        activity?.let { ctx ->
            binding.btnAdd.run {
                setTextColor(
                    ContextCompat.getColor(ctx, if (isEnabled) R.color.button_enabled_text else R.color.button_disabled_text)
                )
                backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(ctx, if(isEnabled) R.color.button_enabled_background else R.color.button_disabled_background)
                )
            }
            binding.ivAdd.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(ctx, if(isEnabled) R.color.text_primary else R.color.icon_disabled)
            )
            binding.tvAdd.setTextColor(
                ContextCompat.getColor(ctx, if(isEnabled) R.color.text_primary else R.color.icon_disabled)
            )
        }
    }

    private fun updateMinusButton(enableMinusBtn: Boolean) {
        activity?.let { ctx ->
            binding.btnMinus.setColorFilter(
                ContextCompat.getColor(
                    ctx,
                    if (enableMinusBtn) R.color.accent else R.color.quantity_icon_disabled
                )
            )
            (binding.btnMinus.background.mutate() as GradientDrawable).setColor(
                ContextCompat.getColor(
                    ctx,
                    if (enableMinusBtn) R.color.quantity_button_background else R.color.quantity_button_disabled_background
                )
            )
            (binding.btnPlus.background.mutate() as GradientDrawable).setColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.quantity_button_background
                )
            )
        }
    }

    private fun showAddOptions() {
        val currentActivity = activity
        // Because && binds tighter than ||, this proceeds when there is no activity, or when
        // checkCanAddItems returns false and checkItemLimit returns true.
        if (currentActivity == null || StaffHelper.checkCanAddItems(currentActivity, true).not() &&
            Subscribe.checkItemLimit(
                StateValue.allItemsList.size,
                currentActivity,
                true,
                TriggeredAt.INVENTORY_ADD_NEW_SCAN_AND_SELL
            )
        ) {
            hideKeyboard()
            val sheet =
                ButtonsBottomSheetFragment.newInstance(
                    getString(R.string.add_item_options_title),
                    getString(R.string.add_item_options_description),
                    getString(R.string.add_item_option_basic),
                    getString(R.string.add_item_option_advanced)
                )
            sheet.setListener(object : ButtonsBottomSheetListener {
                // Basic only closes the sheet and keeps the user on this quick form.
                override fun onBasicClick() {
                    sheet.dismiss()
                }

                override fun onAdvancedClick() {
                    sheet.dismiss()
                    activity?.let { hostActivity ->
                        if (StaffHelper.checkCanAddItems(hostActivity, true).not()) {

                            trackNewItemCta(BarcodeNewItemPageCta.ADVANCE_PROPERTIES)

                            val intent = Intent(hostActivity, ItemEditorActivity::class.java)
                            // Passes the trimmed name with sentence capitalisation, the typed
                            // price and the barcode so the editor opens pre-filled; the
                            // page-source extra tells the editor where it was opened from.
                            intent.putExtra("QUICK_ITEM_NAME", Constant.getCapsSentences(itemName.trim { it <= ' ' }))
                            intent.putExtra("QUICK_ITEM_SELLING_PRICE", price)
                            intent.putExtra("Item_Creation_Page_Viewed_From", ItemCreationPage.BARCODE_QUICK_ADD.value)
                            intent.putExtra("QUICK_ITEM_BARCODE", barcode)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            // The editor's result comes back through resultLauncher.
                            resultLauncher.launch(intent)
                        }
                    }
                }
            })
            activity?.let { sheet.show(it.supportFragmentManager, ButtonsBottomSheetFragment::class.java.name) }
        }
    }

    fun addScannedItem() {
        // Price is checked before name, so when both are missing only the price error appears;
        // each check stops the add.
        if (price <= 0.0) {
            if (activity != null) {
                setPriceError(true)
            }
            return
        }

        if (itemName.trim().isEmpty()) {
            if (activity != null) {
                setNameError(true)
            }
            return
        }

        val currentActivity = activity
        // Uses the same gate as showAddOptions, with the same operator precedence.
        if (currentActivity == null || StaffHelper.checkCanAddItems(currentActivity, true).not() &&
            Subscribe.checkItemLimit(
                StateValue.allItemsList.size,
                currentActivity,
                true,
                TriggeredAt.INVENTORY_ADD_NEW_SCAN_AND_SELL
            )
        ) {
            hideKeyboard()

            val item = Items()
            // The id comes from Reff.getNewId() and is reused as the map key, the Firestore
            // document id and the result id.
            item.setoId(Reff.getNewId())
            item.name = Constant.getCapsSentences(itemName.trim { it <= ' ' })
            // Fixed "instant" category and display values mark the item as one created from this
            // quick form.
            item.catId = "instant"
            item.catName = "Instant"
            item.fav = false
            item.shape = "instant"
            item.colour = "instant"
            item.f = false
            item.setCat()
            val variant = PricePerUnit()
            variant.price = price
            variant.barcode = barcode
            // document() with no path makes a new random Firestore document id without writing
            // anything, and that id is used as the variant id.
            variant.id = Reff.getBusinessItems(LocalSave.getSelectedBusinessId(activity)).document().id
            item.setPrice_unit(mutableListOf(variant))
            // The single variant becomes the selected one, which addItemToCounter turns into the
            // counter line.
            item.selected_list = item.price_unit[0]
            if (quantity <= 0) {
                quantity = 1
            }

            // Switches the item to advanced mode when the variant has a unit string or a cost
            // above zero.
            if (!variant.unitString.isNullOrEmpty() || (variant.cost ?: 0.0) > 0.0) {
                item.itemMode = "advanced"
            }

            // Put into the shared map before the counter add and the save, so code that looks the
            // item up by id can find it at once.
            StateValue.allItemsMap[item.getoId()] = item

            if (fromInventoryManagement.not()) {
                addItemToCounter(item)
            }

            // Saved in both modes; only the counter add depends on where the form was opened from.
            saveItem(item)

            finishWithResult(true, item.getoId())
        }
    }

    private fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    fun saveItem(item: Items) {
        // The item count is sent as the analytics value before the Firestore write.
        val noOfCategories = Common.getNoOfItemsInBusiness()
        salesViewModel?.recordItemCreation(item, noOfCategories)

        // Runs after the analytics call, so recordItemCreation sees the item before removeInstant
        // changes it.
        item.removeInstant()
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context))
            .document(item.getoId())
            .set(item.child, SetOptions.merge())
    }

    /**
     * Registered in a property initializer, so registration happens when the fragment is
     * constructed, before it is started, as the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val itemId = intent?.getStringExtra("id")
            // Adds the returned item to the counter only when it is already in allItemsMap and the
            // form is not in inventory mode.
            if (itemId != null) {
                val item = StateValue.allItemsMap[itemId]
                if (item != null && fromInventoryManagement.not()) {
                    addItemToCounter(item)
                }
            }
            // Any OK result closes the form as added, even when no id came back; other result
            // codes leave the form open.
            finishWithResult(true, itemId)
        }
    }

    fun addItemToCounter(item: Items) {
        showQuickAddToast()

        // Requires StateValue.businessValue to be set, because the !! throws otherwise; the
        // quantity is sent as a Double.
        counterSaleViewModel.setBusiness(StateValue.businessValue!!)
        counterSaleViewModel.addItem(FirestoreVariant.fromPricePerUnit(item.selected_list, item), quantity.toDouble(), ItemAddType.BARCODE)
    }

    fun showQuickAddToast() {
        activity?.let {
            var displayCount = LocalSave.getBarcodeQuickAddToastShownCount(it)
            // The count is stored with LocalSave, so the message appears on at most five adds in
            // total; with a count of 4 it is shown once more and the stored count becomes 5.
            if (displayCount < 5) {
                val snackBar =
                    Snackbar.make(
                        it.window.decorView.findViewById(android.R.id.content),
                        "",
                        Snackbar.LENGTH_SHORT
                    )

                val layout = LayoutInflater.from(it).inflate(R.layout.barcode_quick_add_snackbar, null)
                layout.findViewById<TextView>(R.id.tvMessage).setText(getString(R.string.barcode_quick_add_message))
                snackBar.setBackgroundTint(ContextCompat.getColor(it, R.color.snackbar_background))
                val snackBarLayout = snackBar.view
                // Replaces the snackbar's own content with the custom layout and removes its
                // padding so the layout fills it.
                if (snackBarLayout is ViewGroup) {
                    snackBarLayout.removeAllViews()
                    snackBarLayout.setPadding(0, 0, 0, 0)
                    snackBarLayout.addView(layout, 0)
                }
                val params = snackBar.view.layoutParams as ViewGroup.MarginLayoutParams
                // Adds extra bottom margin on top of the existing one to raise the snackbar.
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    params.bottomMargin + resources.getDimensionPixelSize(R.dimen.snackbar_bottom_margin)
                )
                snackBar.view.layoutParams = params

                snackBar.show()

                displayCount++
                LocalSave.saveBarcodeQuickAddToastShownCount(it, displayCount)
            }
        }
    }

    fun finishWithResult(itemAdded: Boolean, itemId: String?) {
        // The result is left in StateValue for the screen underneath to read after the pop; on
        // cancel the stored item id is not changed.
        StateValue.isBarcodeItemAdded = itemAdded
        if (itemAdded) {
            StateValue.barcodeItemId = itemId ?: ""
        }
        trackNewItemCta(if (itemAdded) BarcodeNewItemPageCta.SELECT_ITEM else BarcodeNewItemPageCta.DISMISS)
        // Cleared before popping so no return transition is matched to the image.
        binding.ivItemImage.transitionName = null
        activity?.run {
            supportFragmentManager?.popBackStack()
        }
    }

    private fun trackNewItemCta(barcodeNewItemPageCTA: BarcodeNewItemPageCta) {
        // Sends the current form state with the event: whether a name was typed, whether quantity
        // is above 1, the quantity, whether a price was entered, and which screen opened the form.
        salesViewModel?.trackNewItemCta(
            barcodeNewItemPageCTA,
            itemName.isNotEmpty(),
            quantity > 1,
            quantity,
            price > 0.0,
            if (fromInventoryManagement) BarcodeScanTriggeredAt.INVENTORY_MANAGEMENT else BarcodeScanTriggeredAt.SALES_COUNTER
        )
    }

    companion object {
        private const val PARAM_BARCODE = "SCANNED_BARCODE"
        private const val PARAM_FROM_INVENTORY_MANAGEMENT_SCREEN =
            "FROM_INVENTORY_MANAGEMENT_SCREEN"

        /**
         * Stores the barcode and the mode flag in the arguments so onCreate can read them again
         * after the fragment is recreated.
         */
        fun newInstance(scannedBarcode: String, fromInventoryManagement: Boolean) =
            BarcodeAddNewItemFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(PARAM_BARCODE, scannedBarcode)
                        putBoolean(PARAM_FROM_INVENTORY_MANAGEMENT_SCREEN, fromInventoryManagement)
                    }
            }
    }
}
