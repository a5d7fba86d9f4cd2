/*
 * Lets the cashier set how much of the scanned variant goes into the current sale, by typing a
 * quantity, typing a money amount or reading the weighing machine. The quantity and amount fields
 * feed each other: a quantity change recomputes the total through updateTotalPrice, and an amount
 * change derives a quantity through updateQuantityFromPrice. Each change re-evaluates the add
 * button, which is enabled only while the quantity differs from what the sale already holds for
 * this variant. Tapping add passes the quantity to CounterSaleViewModel and pops the back stack. A
 * weighing machine status view follows the manager's flows and is rebuilt on resume if the user's
 * weighing machine setting changed while paused.
 */
package com.eldevio.pos.salescounter.sales

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.eldevio.pos.common.extensions.hideKeyboard
import com.eldevio.pos.common.extensions.registerEvents
import com.eldevio.pos.common.extensions.unregisterEvents
import com.eldevio.pos.common.feature.weighingmachine.WeighingMachineManager
import com.eldevio.pos.common.feature.weighingmachine.WeighingMachineState
import com.eldevio.pos.common.feature.weighingmachine.ui.WeighingMachineStatus
import com.eldevio.pos.common.feature.weighingmachine.ui.WeighingMachineStatusView
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.ItemAddType
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.ui.EditTextChangedListener
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.localizer.util.QuantityFormatOptions
import com.eldevio.pos.salescounter.ColorRes
import com.eldevio.pos.salescounter.LayoutRes
import com.eldevio.pos.salescounter.SalesStrings
import com.eldevio.pos.salescounter.databinding.FragmentEnterQuantityBinding
import com.eldevio.pos.salescounter.viewmodel.CounterSaleViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared state lives in the private fields below, and every input path writes quantity before
 * calling updateTotalPrice and updateAddButtonState.
 */
@AndroidEntryPoint
class EnterQuantityFragment : Hilt_EnterQuantityFragment() {
    private lateinit var binding: FragmentEnterQuantityBinding

    @Inject
    lateinit var counterSaleViewModel: CounterSaleViewModel
    /**
     * Recomputed on every updateAddButtonState call, as quantity != initialQuantity.
     */
    private var quantityChanged = false
    /**
     * Read once when the fragment is constructed, so later changes to StateValue.scannedVariant
     * are not seen by this instance.
     */
    private var variant: FirestoreVariant? = StateValue.scannedVariant
    /**
     * Set from the variant's price in setupViews, and stays 0.0 when there is no variant.
     */
    private var itemPrice = 0.0
    /**
     * Last known amount, compared in the amount listener so that text matching it does not derive
     * a quantity again.
     */
    private var totalPrice = 0.0
    private var quantity = 0.0
    /**
     * Quantity of this variant already in the sale, looked up by uId, or 0.0 when the sale does
     * not hold it.
     */
    private var initialQuantity = 0.0
    private var canAddToSale = false

    @Inject
    lateinit var localeUtil: LocaleUtil

    @Inject
    lateinit var weighingMachineServiceManager: WeighingMachineManager
    /**
     * Non-null only between onPause and onResume; null means there is nothing to compare against,
     * so no refresh happens.
     */
    private var cachedWeighingMachineEnabled: Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.fragment_enter_quantity,
            container,
            false
        )

        // Runs before the root is returned, so listeners, prefilled text and images are in place
        // before the first layout.
        setupViews()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same name as the image on the previous screen lets the shared element transition
        // match it.
        binding.itemImage.transitionName = "shared_fractional_item_image"

        // Holds the enter transition until the image is about to draw, so the animation starts
        // from a laid-out view.
        postponeEnterTransition()
        binding.itemImage.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed first so the listener runs on one frame only; returning true lets
                    // that frame draw.
                    binding.itemImage.viewTreeObserver.removeOnPreDrawListener(this)
                    startPostponedEnterTransition()
                    return true
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.itemImage.transitionName = null
    }

    override fun onPause() {
        super.onPause()
        // Listeners stop while paused, and the current weighing machine setting is remembered for
        // comparison in onResume.
        unregisterEvents()
        cacheWeighingMachineEnabled()
    }

    override fun onResume() {
        super.onResume()
        registerEvents()
        applyWeighingMachineSetting()
    }

    private fun applyWeighingMachineSetting() {
        val isEnabled = StateValue.users?.weighingMachineEnabled ?: false
        // For example, cached true and now false gives a refresh, while a null cache on the first
        // resume gives none, since setupViews has already built the view.
        val shouldRefreshUi = cachedWeighingMachineEnabled?.let { cachedValue -> cachedValue != isEnabled } ?: false
        if (shouldRefreshUi) {
            setupWeighingMachineView()
        }
        cachedWeighingMachineEnabled = null
    }

    private fun popBackStack() {
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun setupViews() {
        updateAddButtonState()
        binding.backButton.setOnClickListener(this::onBackClick)
        // With no variant, the image, name and price text stay unset, and initialQuantity and
        // itemPrice keep 0.0.
        variant?.let { firestoreVariant ->
            if (!Common.isValidContext(context)) {
                return@let
            }
            activity?.let { activity ->
                val sale = counterSaleViewModel.saleLiveData().value
                val state = sale?.state
                val item = state?.getItem(firestoreVariant.uId)
                item?.let {
                    initialQuantity = it.quantity
                }

                // Image choice in order: first image's thumbnail, else that image's url, else
                // itemImage when no shape is set, else the shape drawable tinted with the
                // variant's color.
                val images = firestoreVariant.images
                if (!images.isNullOrEmpty()) {
                    val thumbnail = images[0].thumbnail
                    if (!thumbnail.isNullOrEmpty()) {
                        Glide.with(activity).load(images[0].thumbnail).into(binding.itemImage)
                    } else {
                        Glide.with(activity).load(images[0].url).into(binding.itemImage)
                    }
                } else if (firestoreVariant.itemImage != null && firestoreVariant.shape == null) {
                    Glide.with(activity).load(firestoreVariant.itemImage).into(
                        binding.itemImage
                    )
                } else {
                    Glide.with(activity)
                        .load(Constant.getShape(firestoreVariant.shape)).into(binding.itemImage)

                    binding.itemImage.setColorFilter(
                        Constant.getColour(
                            firestoreVariant.color, activity
                        )
                    )
                }

                binding.itemName.text = firestoreVariant.itemName + " " + firestoreVariant.unitString

                // Price text uses the saved number-system pattern with the common symbols, while
                // itemPrice keeps the raw double.
                val decimalString =
                    DecimalFormat(LocalSave.getNumberSystem(requireContext()),
                        Common.getDecimalFormatSymbols()).format(firestoreVariant.price)
                itemPrice = firestoreVariant.price

                val currencyString = LocalSave.getcurrency(activity) + decimalString
                // Falls back to "Unit" when the item is missing from allItemsMap or its unit name
                // is null or empty.
                val soldByText = if (StateValue.allItemsMap.containsKey(
                        firestoreVariant.itemId
                    )
                ) {
                    StateValue.allItemsMap[firestoreVariant.itemId]?.soldByUnitName
                        ?.takeIf { it.isNotEmpty() } ?: "Unit"
                } else {
                    "Unit"
                }

                val msg = String.format(this@EnterQuantityFragment.getString(
                    SalesStrings.price_per_unit), currencyString, soldByText)
                binding.pricePerUnit.text = msg
            }
        }

        // The weighing views are only built while attached to an activity.
        activity?.let {
            setupWeighingMachineView()
            binding.weighButton.setOnClickListener(this::onWeighClick)
        }

        binding.amountInput.apply {
            showCurrencyInput()
            setCurrencyHint("0.00")
            setCurrencyInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
            setStartText(LocalSave.getcurrency(activity))
            setEditTextChangedListener(object :
                EditTextChangedListener {
                override fun onTextChanged(changedText: String) {
                    try {
                        val newAmount = if (changedText.isNotEmpty()) changedText.toDouble() else 0.0
                        // Skipping equal values stops the round trip: a derived quantity rewrites
                        // the amount through updateTotalPrice, and that amount then matches
                        // totalPrice.
                        if (newAmount != totalPrice) {
                            totalPrice = newAmount
                            updateQuantityFromPrice(totalPrice)
                        }
                        updateAddButtonState()
                    } catch (_: Exception) {
                        updateAddButtonState()
                    }
                }
            })
        }

        binding.quantityInput.apply {
            showFractionInput()
            setFractionalHint("0.000")
            setFractionalInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)

            focusFractionField()
            setEditTextChangedListener(object : EditTextChangedListener {
                override fun onTextChanged(changedText: String) {
                    try {
                        var newQuantity = if (changedText.isNotEmpty()) changedText.toDouble() else 0.0
                        // Cap the quantity at the variant's limit when it applies
                        variant?.let {
                            // Applies only when it.u and it.c are both true and it.f is below the
                            // typed value; a non-positive it.f clamps to 0.0.
                            if (it.u && it.c && it.f < newQuantity) {
                                newQuantity =
                                    if (it.f > 0) it.f else 0.0
                                // The clamped value is written back later, so the field is not
                                // rewritten inside its own change callback.
                                showWeightDelayed(newQuantity)
                            }
                        }

                        // Example: with itemPrice 2.0, typing "1.5" over quantity 0.0 sets
                        // quantity 1.5 and shows an amount of 3.
                        if (newQuantity != quantity) {
                            quantity = newQuantity
                            updateTotalPrice()
                        }
                        updateAddButtonState()
                    } catch (_: Exception) {
                        updateAddButtonState()
                    }
                }
            })
        }

        binding.addButton.setOnClickListener(this::onAddClick)

        // Prefills the field when the sale already holds this variant; updateTotalPrice falls back
        // to initialQuantity while quantity is 0.0, so the amount shows the existing total.
        if (initialQuantity > 0) {
            binding.quantityInput.setFractionalText(
                localeUtil.formatQuantity(
                    initialQuantity,
                    QuantityFormatOptions.Default.honoringSystemSettings()
                )
            )
            updateTotalPrice()
        }
    }

    private fun onBackClick(v: View) {
        activity?.let {
            it.hideKeyboard()
        }
        popBackStack()
    }

    private fun onWeighClick(v: View) {
        // When disconnected, a warning toast is shown and the stored weight is not used.
        val connectionStatus = Common.getWeighingMachineConnectionStatus()
        if (connectionStatus == WeighingMachineStatus.DISCONNECTED) {
            Constant.resetToasty()
            Constant.toastWarning(
                binding.weighButton.context,
                binding.weighButton.context.getString(SalesStrings.weighing_machine_disconnected)
            )
            return
        }

        // A weight of zero or less shows the no-weight toast instead.
        var newWeight = StateValue.weight
        if (newWeight > 0) {
            variant?.let {
                // The same clamp as the quantity listener, applied to the machine reading.
                if (it.u && it.c && it.f < newWeight) {
                    newWeight =
                        if (it.f > 0) it.f else 0.0
                    showWeightDelayed(newWeight)
                }
            }

            if (newWeight != quantity) {
                quantity = newWeight
                updateTotalPrice()
            }
            updateAddButtonState()
            // Writes the accepted weight into the quantity field so the field matches quantity.
            binding.quantityInput.setFractionalText(
                localeUtil.formatQuantity(
                    quantity,
                    QuantityFormatOptions.Default.honoringSystemSettings()
                )
            )
        } else {
            Constant.resetToasty()
            Constant.toastWarning(
                binding.weighButton.context,
                binding.weighButton.context.getString(SalesStrings.no_weight_detected)
            )
        }
    }

    private fun onAddClick(v: View) {
        // Ignored unless quantity differs from initialQuantity; the business is set on the view
        // model before the item is added.
        if (canAddToSale) {
            StateValue.businessValue?.let {
                counterSaleViewModel.setBusiness(it)
            }
            variant?.let {
                // The item is added with ItemAddType.BARCODE, whichever way the quantity was
                // entered.
                counterSaleViewModel.addItem(it, quantity, ItemAddType.BARCODE)
            }
            popBackStack()
        }
    }

    private fun setupWeighingMachineView() {
        val currentActivity = activity ?: return

        // Cleared first so a rebuild on resume does not stack a second status view.
        binding.weighingMachineStatusContainer.removeAllViews()

        if (Common.isWeighingMachineFeatureEnabledForUser()) {
            val weighingMachineStatusView = WeighingMachineStatusView(currentActivity)
            weighingMachineStatusView.setState(Common.getWeighingMachineConnectionStatus())
            weighingMachineStatusView.setOnReconnectClickListener {
                openWeighingMachineSetup(currentActivity)
            }
            binding.weighingMachineStatusContainer.addView(weighingMachineStatusView)

            // Collects in lifecycleScope; CONNECTED and READING both show as connected, every
            // other state as disconnected, and view updates run on the main dispatcher.
            lifecycleScope.launch {
                weighingMachineServiceManager.connectionState.collect { state ->
                    withContext(Dispatchers.Main) {
                        val status = when (state) {
                            WeighingMachineState.CONNECTED,
                            WeighingMachineState.READING -> WeighingMachineStatus.CONNECTED
                            else -> WeighingMachineStatus.DISCONNECTED
                        }
                        weighingMachineStatusView.setState(status)
                    }
                }
            }

            lifecycleScope.launch {
                weighingMachineServiceManager.weightUpdates.collect { weight ->
                    withContext(Dispatchers.Main) {
                        weighingMachineStatusView.setWeight(weight)
                    }
                }
            }

            binding.weighButton.visibility = View.VISIBLE
        } else {
            binding.weighButton.visibility = View.GONE
        }
    }

    private fun openWeighingMachineSetup(activity: FragmentActivity) {
        Common.openWeighingMachineSetupscreen(activity)
    }

    private fun cacheWeighingMachineEnabled() {
        // Stores false when there is no user, matching the default that
        // applyWeighingMachineSetting uses.
        cachedWeighingMachineEnabled = StateValue.users?.weighingMachineEnabled ?: false
    }

    private fun updateAddButtonState() {
        // Example: initialQuantity 2.0 with quantity 2.0 disables adding, and a new item with both
        // at 0.0 is also disabled.
        quantityChanged = quantity != initialQuantity
        canAddToSale = quantityChanged
        // The flags are updated even without an activity; only the colouring is skipped.
        val currentActivity = activity ?: return
        binding.addButton.apply {
            setTextColor(ContextCompat.getColor(currentActivity, if (quantityChanged) {
                ColorRes.add_button_text_enabled
            } else {
                ColorRes.add_button_text_disabled
            }))
            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    currentActivity,
                    if (quantityChanged) {
                        ColorRes.add_button_background_enabled
                    } else {
                        ColorRes.add_button_background_disabled
                    }
                )
            )
        }
    }

    private fun showWeightDelayed(weight: Double) {
        // Posted with a 400 ms delay, so the rewrite and toast run after the current input
        // handling has returned.
        binding.quantityInput.postDelayed({ showWeightAndToast(weight) }, 400)
    }

    private fun showWeightAndToast(weight: Double) {
        binding.quantityInput.setFractionalText(
            localeUtil.formatQuantity(
                weight,
                QuantityFormatOptions.Default.honoringSystemSettings()
            )
        )
        Toast.makeText(context, SalesStrings.quantity_limit_reached, Toast.LENGTH_LONG).show()
        // Moves the cursor to the end of the rewritten text so further typing appends to it.
        binding.quantityInput.placeFractionCursorEnd()
    }

    private fun updateQuantityFromPrice(newPrice: Double) {
        // Example: an amount of 3.0 at itemPrice 2.0 gives quantity 1.5.
        quantity = newPrice / itemPrice
        variant?.let {
            if (it.u && it.c && it.f < quantity) {
                quantity = if (it.f > 0) it.f else 0.0
                showWeightDelayed(quantity)
                // After a clamp, the amount is recomputed from the clamped quantity, and the field
                // text is left to the delayed rewrite, hence the early return.
                updateTotalPrice()
                return
            }
        }
        binding.quantityInput.setFractionalText(
            localeUtil.formatQuantity(
                quantity,
                QuantityFormatOptions.Default.honoringSystemSettings()
            )
        )
    }

    private fun updateTotalPrice() {
        // Example: itemPrice 2.5 with quantity 0.0 and initialQuantity 2.0 gives 5.0; otherwise
        // itemPrice times quantity.
        totalPrice = itemPrice * (if (quantity == 0.0) initialQuantity else quantity)
        binding.amountInput.setCurrencyText(
            if (totalPrice > 0.0) {
                DecimalFormat(
                    LocalSave.getNumberSystem(activity),
                    DecimalFormatSymbols(Locale.US)
                ).format(totalPrice)
            } else {
                ""
            }
        )
    }

    companion object {
        /**
         * Takes no arguments, because the variant comes from StateValue when the instance is
         * built.
         */
        fun newInstance(): EnterQuantityFragment {
            return EnterQuantityFragment()
        }
    }
}
