/*
 * Runs a swipe-card flow that walks one item variant through its list of incomplete inventory
 * trackers, collecting a value for each from a virtual keyboard, a date picker or a barcode scan.
 * The tracker list arrives in the fragment arguments, and currentIndex, currentTracker and
 * keyboardType point at the active card while inputBuffer holds its raw input until a swipe. A
 * right swipe converts the buffer and writes it into an InventoryHealthTracker, a left swipe saves
 * the tracker for later through the view model, and an up swipe discards it. Each swipe then calls
 * advanceToNextTracker. After the last card the session is reported and the back stack popped, and
 * onDestroyView persists whatever health data was collected.
 */
package com.eldevio.pos.salescounter.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.FirebaseFirestore
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.enums.ItemTrackerEvent
import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase2
import com.eldevio.pos.common.extensions.hideKeyboard
import com.eldevio.pos.common.extensions.isFragmentGone
import com.eldevio.pos.common.feature.FirestoreFeature
import com.eldevio.pos.common.fragment.factory.QuickItemViewModelFactory
import com.eldevio.pos.common.fragment.inventoryhealth.IncompleteItemTracker
import com.eldevio.pos.common.fragment.inventoryhealth.InventoryHealthTracker
import com.eldevio.pos.common.fragment.inventoryhealth.KeyboardType
import com.eldevio.pos.common.fragment.viewmodels.QuickItemViewModel
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.SyneVikGo
import com.eldevio.pos.common.repository.ItemRepository
import com.eldevio.pos.common.service.ItemService
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.ui.KeyboardListener
import com.eldevio.pos.common.ui.SwipeCardStackView
import com.eldevio.pos.common.ui.VirtualKeyboardView
import com.eldevio.pos.common.activity.BarcodeScannerActivity
import com.eldevio.pos.common.analytics.enums.AnalyticsAction
import com.eldevio.pos.common.analytics.enums.TrackerStatus
import com.eldevio.pos.common.databinding.CloseDialogBinding
import com.eldevio.pos.common.databinding.DuplicateItemDialogBinding
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.salescounter.ColorRes
import com.eldevio.pos.salescounter.LayoutRes
import com.eldevio.pos.salescounter.SalesStrings
import com.eldevio.pos.salescounter.ThemeStyles
import com.eldevio.pos.salescounter.databinding.FragmentQuickItemUpdateBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Hilt injects the lateinit fields when the fragment attaches, so they are ready before onCreate.
 * The card stack and the virtual keyboard report back through the SwipeListener and
 * KeyboardListener callbacks below.
 */
@AndroidEntryPoint
class QuickItemUpdateFragment : Hilt_QuickItemUpdateFragment(), SwipeCardStackView.SwipeListener, KeyboardListener {

    /**
     * Display and identity values read from the arguments in onCreate; each falls back to an empty
     * string when its key is missing. itemId and variantId together key the trackers saved for
     * later and the persisted health data.
     */
    private var itemName: String = ""
    private var variantName: String = ""
    private var itemId: String = ""
    private var variantId: String = ""

    @Inject lateinit var localeUtil: LocaleUtil
    @Inject lateinit var itemService: ItemService
    /**
     * Passed unchanged to the card stack when it binds its cards.
     */
    private var sellingPrice: Double = 0.0
    /**
     * Ordered list of trackers still to be filled; currentIndex walks it once from the start, and
     * every swipe moves one step forward.
     */
    private var incompleteTrackers: ArrayList<IncompleteItemTracker> = arrayListOf()

    private lateinit var binding: FragmentQuickItemUpdateBinding
    /**
     * Created in initViewModel during onCreate; nullable, so every call through it is skipped when
     * it is absent.
     */
    private var viewModel: QuickItemViewModel? = null
    /**
     * Stays null until the first right or up swipe creates it; whether it exists decides if
     * onDestroyView persists and announces data, and if the close dialog warns about progress.
     */
    private var healthTracker: InventoryHealthTracker? = null
    /**
     * Index of the active card; it equals incompleteTrackers.size once every card has been
     * handled, which onDestroyView reads as finished.
     */
    private var currentIndex = 0
    private var currentTracker: String? = null
    private var keyboardType: KeyboardType? = null
    /**
     * Raw text typed for the active card, without grouping or currency symbols; it is cleared
     * whenever the card changes and converted to a typed value only in onSwipeRight.
     */
    private var inputBuffer = ""
    /**
     * Position of the decimal separator inside inputBuffer for currency input, or -1 when none has
     * been typed; it splits the buffer into whole and fractional parts.
     */
    private var decimalPosition = -1
    /**
     * Set to the tracker count in setupTrackers and left at -1 when the list is empty; both
     * session analytics calls report it as the total.
     */
    private var totalTrackerCount = -1
    /**
     * Event objects built from tracker names, one list per outcome (saved, discarded, later),
     * handed to trackSession when the flow ends or is cancelled.
     */
    private var savedTrackers: ArrayList<Any> = arrayListOf()
    private var discardedTrackers: ArrayList<Any> = arrayListOf()
    private var laterTrackers: ArrayList<Any> = arrayListOf()
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Separator of the default locale at construction time; handleCurrencyKey compares incoming
     * keys against it, and onSwipeRight swaps it for '.' before parsing.
     */
    private val decimalFormatSymbols = DecimalFormatSymbols.getInstance()
    private val decimalSeparator = decimalFormatSymbols.decimalSeparator
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every value has a default, so a fragment created without arguments gets empty names, a
        // 0.0 price and no trackers.
        arguments?.let {
            itemName = it.getString(ITEM_NAME).orEmpty()
            variantName = it.getString(VARIANT_NAME).orEmpty()
            itemId = it.getString(ITEM_ID).orEmpty()
            variantId = it.getString(VARIANT_ID).orEmpty()
            sellingPrice = it.getDouble(SELLING_PRICE)
            incompleteTrackers =
                it.getParcelableArrayList<IncompleteItemTracker>(INCOMPLETE_ITEM_TRACKERS)
                    ?: arrayListOf()
        }

        initViewModel()

        // Enabled from the start, so the system back button always opens the close dialog instead
        // of leaving the screen directly.
        backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showCloseDialog()
                }
            }
        // Registered with the fragment as lifecycle owner, so the dispatcher only calls it while
        // the fragment is at least started; onDestroyView also removes it explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                LayoutRes.FRAGMENT_QUICK_ITEM_UPDATE,
                container,
                false,
            )

        // Closes any soft keyboard left open by the previous screen, since input here goes through
        // the in-layout virtual keyboard.
        hideKeyboard()
        return binding.root
    }

    /**
     * Runs whenever the view goes away, whether through finishWithResult, the close dialog or any
     * other removal, so collected health data is saved on every exit path.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here stops tracker toasts arriving after the view is gone.
        viewModel?.trackerLiveData?.removeObserver(trackerObserver)
        // Nothing is persisted or announced when no card was swiped right or up, because
        // healthTracker is then still null.
        healthTracker?.let { health ->
            activity?.let { viewModel?.persistHealth(it, itemId, variantId, health) }
            activity?.let {
                // With 4 trackers, currentIndex is 4 after the last swipe and the completed
                // message is shown; leaving at index 2 shows the in-progress message instead.
                val finished = currentIndex == incompleteTrackers.size
                val displayName =
                    if (variantName.isNotEmpty()) "$itemName $variantName" else itemName
                val resId =
                    if (finished) SalesStrings.INVENTORY_HEALTH_TOAST_ITEM_COMPLETED
                    else SalesStrings.INVENTORY_HEALTH_TOAST_ITEM_IN_PROGRESS
                // Toast styling is configured just for this message and reset right after, so
                // later toasts keep their default look.
                Constant.configureToasty(it)
                Constant.toastSuccess(it, String.format(getString(resId), displayName), 0)
                Constant.resetToasty()
            }
        }

        backPressedCallback?.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        setupTrackers()
        // Observing with viewLifecycleOwner ties the subscription to the view, so it is set up
        // here after the buttons and cards exist.
        viewModel?.trackerLiveData?.observe(viewLifecycleOwner, trackerObserver)
    }

    /**
     * Uses the focused view's window token, falling back to a new unattached view when nothing has
     * focus so the call needs no null branch.
     */
    private fun hideKeyboard() {
        val manager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = requireActivity().currentFocus
        manager.hideSoftInputFromWindow((currentFocus ?: View(requireContext())).windowToken, 0)
    }

    /**
     * The factory wires the analytics, repository and Firestore dependencies by hand; scoping the
     * provider to this fragment keeps the same instance across configuration changes.
     */
    private fun initViewModel() {
        val factory =
            QuickItemViewModelFactory(
                AnalyticsUseCase2(AmplitudeAnalytics.instance),
                ItemRepository(),
                FirestoreFeature(FirebaseFirestore.getInstance()),
            )
        viewModel = ViewModelProvider(this, factory)[QuickItemViewModel::class.java]
    }

    /**
     * The help button hides the keyboard before opening the article through SyneVikGo. The title
     * joins item and variant names with a space, or shows the item name alone when the variant
     * name is empty.
     */
    fun setupButtons() {
        binding.closeButton.setOnClickListener { showCloseDialog() }
        binding.helpButton.setOnClickListener {
            activity?.hideKeyboard()
            SyneVikGo.openArticle("11536821")
        }
        val fullItemName =
            if (variantName.isNotEmpty()) {
                "$itemName $variantName"
            } else {
                itemName
            }
        binding.itemTitle.text = fullItemName
    }

    /**
     * Initialises the first card from index 0 and binds all tracker names into the card stack at
     * once. With an empty list the card state is left untouched, but the keyboard listener and
     * date picker are still set up.
     */
    fun setupTrackers() {
        if (incompleteTrackers.isNotEmpty()) {
            totalTrackerCount = incompleteTrackers.size
            currentTracker = incompleteTrackers[currentIndex].trackerType
            keyboardType = incompleteTrackers[currentIndex].keyboardType
            binding.cardStack?.bindItems(ArrayList(incompleteTrackers.map { it.trackerType }), this, sellingPrice, localeUtil)
            applyKeyboardType(keyboardType)
            // Only expiry_date takes a date, so only that card swaps the keyboard for the date
            // picker.
            setKeyboardVisible(currentTracker == "expiry_date")
            // Tells the view model which tracker is active, sending an empty string if the type is
            // null.
            viewModel?.setCurrentTracker(currentTracker ?: "")
        }
        binding.keyboard?.setKeyboardListner(this)
        // Posting defers the setup until the date picker has been attached and laid out.
        binding.datePicker?.post { setupDatePicker() }
    }

    /**
     * Stretches the picker to full width, hides its header by looking it up through the platform
     * resource id, and forbids dates before now. Any exception here is caught, leaving the picker
     * with whatever was applied before it.
     */
    private fun setupDatePicker() {
        try {
            binding.datePicker?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.datePicker?.requestLayout()

            val headerId = Resources.getSystem().getIdentifier("date_picker_header", "id", "android")
            binding.datePicker?.findViewById<View>(headerId)?.visibility = View.GONE
            binding.datePicker?.minDate = System.currentTimeMillis()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The change listener is only attached on API 26 and above. Each picked date is
                // written to inputBuffer in dd/MM/yyyy form, the same pattern onSwipeRight parses,
                // and the card is marked valid.
                binding.datePicker?.setOnDateChangedListener { _, year, month, day ->
                    val cal =
                        Calendar.getInstance().apply {
                            set(year, month, day)
                        }
                    val formatted =
                        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cal.time)
                    if (currentTracker == "expiry_date") {
                        inputBuffer = formatted
                        binding.cardStack?.updateItem(inputBuffer, true, inputBuffer)
                    }
                }
            }
        } catch (e: Exception) {}
    }

    /**
     * Runs action with trackerType about 800 ms later on the main thread, after first waiting for
     * the card stack's message queue. The coroutine lives in lifecycleScope, and the final check
     * drops the action if the activity is no longer valid or the fragment has gone.
     */
    fun postDelayedAction(trackerType: String, action: (String) -> Unit) {
        binding.cardStack?.post {
            lifecycleScope.launch(Dispatchers.Default) {
                delay(800)
                withContext(Dispatchers.Main) {
                    if (Common.isValidContext(activity) && !isFragmentGone) {
                        action(trackerType)
                    }
                }
            }
        }
    }

    /**
     * A true argument shows the date picker and hides the virtual keyboard; false does the
     * reverse.
     */
    fun setKeyboardVisible(show: Boolean) {
        if (show) {
            binding.datePicker?.visibility = View.VISIBLE
            binding.keyboard?.visibility = View.GONE
        } else {
            binding.datePicker?.visibility = View.GONE
            binding.keyboard?.visibility = View.VISIBLE
        }
    }

    /**
     * Barcodes are only accepted while the barcode card is active, and the scanned text replaces
     * the buffer rather than being appended.
     */
    fun onBarcodeScanned(barcode: String) {
        if (currentTracker == "barcode") {
            inputBuffer = barcode
            binding.cardStack?.updateItem(barcode, barcode.isNotEmpty(), barcode)
        }
    }

    /**
     * Routes a virtual-keyboard key to the handler for the active card's keyboard type; keys are
     * ignored when no type is set.
     */
    override fun onKeyPressed(key: String) {
        if (!Common.isValidContext(activity)) return

        // Once the buffer holds 12 characters, number, currency and fractional cards refuse
        // further keys and show an error naming that limit. Separators count toward the length,
        // and alphanumeric cards have no limit.
        if (inputBuffer.length >= MAX_INPUT_DIGITS && keyboardType != KeyboardType.ALPHA_NUMERIC) {
            val errorMessage =
                String.format(getString(SalesStrings.INVENTORY_HEALTH_MAX_LENGTH_ERROR), "12")
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
            return
        }

        when (keyboardType) {
            KeyboardType.NUMBER -> handleNumberKey(key)
            KeyboardType.CURRENCY -> handleCurrencyKey(key)
            KeyboardType.FRACTIONAL -> handleFractionalKey(key)
            KeyboardType.ALPHA_NUMERIC -> handleAlphaNumericKey(key)
            else -> {}
        }
    }

    /**
     * The card stack's rewind action opens the barcode scanner, and the result arrives in
     * scannerLauncher; the duplicate-barcode dialog also calls this to scan again.
     */
    override fun onRewind() {
        if (Common.isValidContext(activity)) {
            val intent = Intent(activity, BarcodeScannerActivity::class.java)
            scannerLauncher.launch(intent)
        }
    }

    /**
     * Clears input state when the card stack reports it has no cards left.
     */
    override fun onStackEmpty() {
        inputBuffer = ""
        decimalPosition = -1
    }

    /**
     * Removes the last character and recomputes both the display text and the value for the active
     * keyboard type; a single remaining character becomes an empty buffer. The second updateItem
     * argument is true only for a positive value, which marks the card ready.
     */
    override fun onBackspace() {
        if (!Common.isValidContext(activity)) return

        when (keyboardType) {
            KeyboardType.NUMBER -> {
                // An emptied buffer makes toLong throw, leaving the display blank and the value 0,
                // so the card is marked not ready.
                inputBuffer = if (inputBuffer.length > 1) inputBuffer.substring(0, inputBuffer.length - 1) else ""
                var longVal = 0L
                var formatted = ""
                try {
                    longVal = inputBuffer.toLong()
                    formatted = localeUtil.formatCurrency(inputBuffer.toDouble())
                } catch (e: Exception) {}
                binding.cardStack?.updateItem(formatted, longVal > 0, longVal)
            }

            KeyboardType.CURRENCY -> {
                inputBuffer =
                    when {
                        // When the character being removed is the separator itself,
                        // decimalPosition is cleared along with it, so "12." becomes "12".
                        inputBuffer.length > 1 && decimalPosition > -1 && decimalPosition == inputBuffer.length - 1 -> {
                            decimalPosition = -1
                            inputBuffer.substring(0, inputBuffer.length - 1)
                        }

                        inputBuffer.length > 1 -> inputBuffer.substring(0, inputBuffer.length - 1)
                        else -> ""
                    }

                // Recomputed from the buffer so it stays right after any removal. With separator
                // '.', "12.5" becomes "12." with position 2, shown as the formatted 12 followed by
                // the separator.
                decimalPosition = inputBuffer.indexOf(decimalSeparator)
                val (formatted, value) =
                    try {
                        if (decimalPosition > -1) {
                            val intPart = inputBuffer.substring(0, decimalPosition).ifEmpty { "0" }
                            val decPart = inputBuffer.substring(decimalPosition + 1)
                            val result =
                                if (decPart.isEmpty()) {
                                    "${localeUtil.formatCurrency(intPart.toDouble())}$decimalSeparator"
                                } else {
                                    "${localeUtil.formatNumber(intPart.toInt())}$decimalSeparator$decPart"
                                }
                            // The value is parsed with '.' regardless of the locale separator, so
                            // "3,25" in a comma locale becomes 3.25.
                            result to ("$intPart.$decPart".toDoubleOrNull() ?: 0.0)
                        } else {
                            val num = inputBuffer.toDoubleOrNull() ?: 0.0
                            localeUtil.formatCurrency(num) to num
                        }
                    } catch (e: Exception) {
                        "0" to 0.0
                    }
                binding.cardStack?.updateItem(formatted, value > 0, value)
            }

            KeyboardType.FRACTIONAL -> {
                inputBuffer =
                    if (inputBuffer.length > 1) inputBuffer.substring(0, inputBuffer.length - 1)
                    else ""

                val (formatted, value) =
                    try {
                        // The last three digits are thousandths: "1" is 0.001, "12" is 0.012, and
                        // "12345" is 12.345, shown with the whole part grouped.
                        val digitsOnly = inputBuffer.filter { it.isDigit() }
                        val (formattedValue, parsedValue) =
                            when (digitsOnly.length) {
                                0 -> "0.000" to 0.0
                                1 -> "0.00$digitsOnly" to 0.0
                                2 -> "0.0$digitsOnly" to 0.0
                                3 -> "0.$digitsOnly" to 0.0
                                else -> {
                                    val whole = digitsOnly.dropLast(3)
                                    val frac = digitsOnly.takeLast(3)
                                    "${localeUtil.formatNumber(whole.toInt())}.$frac" to
                                        "$whole.$frac".toDouble()
                                }
                            }
                        // For one to three digits the placeholder 0.0 is replaced by parsing the
                        // padded display string, so "0.005" yields 0.005.
                        formattedValue to (if (parsedValue == 0.0) formattedValue.toDouble() else parsedValue)
                    } catch (e: Exception) {
                        "0.000" to 0.0
                    }
                binding.cardStack?.updateItem(formatted, value > 0, value)
            }

            KeyboardType.ALPHA_NUMERIC -> {
                // Text cards just drop the last character; the card stays ready while any text
                // remains.
                inputBuffer =
                    if (inputBuffer.length > 1) inputBuffer.substring(0, inputBuffer.length - 1)
                    else ""
                binding.cardStack?.updateItem(
                    inputBuffer,
                    inputBuffer.isNotEmpty(),
                    inputBuffer,
                )
            }

            else -> {}
        }
    }

    /**
     * Saves the active card by converting inputBuffer according to the tracker type and storing it
     * in healthTracker, which is created on first use. A conversion failure, such as an empty
     * buffer for a numeric tracker, skips both the store and the savedTrackers entry, but the SAVE
     * action is still tracked and the flow still advances.
     */
    override fun onSwipeRight() {
        if (healthTracker == null) healthTracker = InventoryHealthTracker()

        try {
            // cost_price swaps the locale separator for '.' before parsing, so "4,50" stores 4.5.
            when (currentTracker) {
                "expiry_date_alert" ->
                    healthTracker?.setExpiryAlertDays(inputBuffer.toInt())

                "barcode" -> healthTracker?.setBarcode(inputBuffer)
                "cost_price" ->
                    healthTracker?.setCostPrice(inputBuffer.replace(decimalSeparator, '.').toDouble())

                "expiry_date" -> {
                    try {
                        val timestamp =
                            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(inputBuffer)?.time
                                ?: 0L
                        // An unparsable or empty date leaves the expiry unset without aborting the
                        // rest of the save.
                        if (timestamp > 0) healthTracker?.setExpiryDate(timestamp)
                    } catch (e: Exception) {}
                }

                "stock_quantity" -> {
                    val value =
                        if (keyboardType == KeyboardType.FRACTIONAL) {
                            val digitsOnly = inputBuffer.filter { it.isDigit() }
                            // Same thousandths rule as handleFractionalKey, so "2500" stores 2.5;
                            // other keyboard types parse the buffer directly.
                            when (digitsOnly.length) {
                                0 -> 0.0
                                1 -> "0.00$digitsOnly".toDouble()
                                2 -> "0.0$digitsOnly".toDouble()
                                3 -> "0.$digitsOnly".toDouble()
                                else -> {
                                    val whole = digitsOnly.dropLast(3)
                                    val frac = digitsOnly.takeLast(3)
                                    "$whole.$frac".toDouble()
                                }
                            }
                        } else {
                            inputBuffer.toDouble()
                        }
                    healthTracker?.setStockQuantity(value)
                }

                "low_stock_alert" ->
                    healthTracker?.setLowStockAlert(inputBuffer.toDouble())
            }

            // The event is recorded only when every step above succeeded.
            currentTracker?.let { tracker ->
                val event = ItemTrackerEvent.fromName(tracker).build()
                savedTrackers.add(event)
            }
        } catch (e: Exception) {}

        // Tracked and advanced even when saving failed, so the card always leaves the stack.
        viewModel?.trackAction(AnalyticsAction.SAVE, currentTracker)
        advanceToNextTracker()
    }

    /**
     * Defers a tracker: records a later event, sets the shared quickItemUpdateDone flag read by
     * the close dialog, and saves the tracker name under itemId_variantId. Everything is skipped
     * when the fragment has no activity.
     */
    override fun onSwipeLeft(tracker: String) {
        activity?.let {
            laterTrackers.add(ItemTrackerEvent.fromName(tracker).build())
            StateValue.quickItemUpdateDone = true
            viewModel?.saveTracker(it, "${itemId}_$variantId", tracker)
            viewModel?.trackAction(AnalyticsAction.LATER, tracker)
            advanceToNextTracker()

            // advanceToNextTracker has already moved currentTracker, so this checks whether the
            // card now showing depends on the one just deferred. A low stock alert after stock
            // quantity, or an expiry alert after expiry date, is swiped left the same way after
            // the delay.
            if (tracker == "stock_quantity" &&
                            currentTracker == "low_stock_alert"
            ) {
                postDelayedAction("low_stock_alert") { trackerType ->
                    binding.cardStack?.swipeLeft(trackerType)
                }
            }
            if (tracker == "expiry_date" &&
                            currentTracker == "expiry_date_alert"
            ) {
                postDelayedAction("expiry_date_alert") { trackerType ->
                    binding.cardStack?.swipeLeft(trackerType)
                }
            }
        }
    }

    override fun onSwipeUp(tracker: String) {
        // Discarding records the tracker name once in healthTracker's discarded list; repeating a
        // tracker does not add a duplicate entry.
        discardedTrackers.add(ItemTrackerEvent.fromName(tracker).build())
        if (healthTracker == null) healthTracker = InventoryHealthTracker()
        val discarded = healthTracker?.discardedTrackers ?: arrayListOf()
        if (discarded.isEmpty()) {
            discarded.add(tracker)
        } else if (!discarded.contains(tracker)) discarded.add(tracker)
        healthTracker?.setDiscardedTrackers(discarded)
        viewModel?.trackAction(AnalyticsAction.DISCARD, tracker)
        advanceToNextTracker()

        // Same dependent-card rule as onSwipeLeft, with an up swipe passed to the following alert
        // card.
        if (tracker == "stock_quantity" &&
                        currentTracker == "low_stock_alert"
        ) {
            postDelayedAction("low_stock_alert") { trackerType ->
                binding.cardStack?.swipeUp(trackerType)
            }
        } else if (tracker == "expiry_date" &&
                        currentTracker == "expiry_date_alert"
        ) {
            postDelayedAction("expiry_date_alert") { trackerType ->
                binding.cardStack?.swipeUp(trackerType)
            }
        }
    }

    /**
     * Appends the key and, from two characters on, normalises through Long to drop leading zeros,
     * so "0" then "5" gives "05" and then "5". The card is ready only for a value above zero, so
     * "0" or "00" alone stays not ready.
     */
    private fun handleNumberKey(key: String) {
        if (inputBuffer.isEmpty() && (key == "0" || key == "00")) {
            // leading zeros are accepted as typed
        }
        inputBuffer += key
        if (inputBuffer.length > 1) {
            try {
                inputBuffer = inputBuffer.toLong().toString()
            } catch (e: Exception) {}
        }
        var finalValue = 0L
        val formatted =
            try {
                finalValue = inputBuffer.toLong()
                localeUtil.formatCurrency(inputBuffer.toDouble())
            } catch (e: Exception) {
                ""
            }
        binding.cardStack?.updateItem(formatted, finalValue > 0, finalValue)
    }

    private fun handleCurrencyKey(key: String) {
        if (inputBuffer.isEmpty() && (key == "0" || key == "00")) {
            // leading zeros are accepted as typed
        }

        // A second separator is ignored, and a leading separator first inserts "0", giving "0"
        // followed by the separator. decimalPosition records the index where the separator lands,
        // e.g. position 2 after "12".
        if (key == decimalSeparator.toString()) {
            if (decimalPosition > -1) return
            if (inputBuffer.isEmpty()) inputBuffer = "0"
            decimalPosition = inputBuffer.length
        }

        inputBuffer += key
        val (formatted, value) =
            try {
                if (decimalPosition > -1) {
                    val intPart = inputBuffer.substring(0, decimalPosition).ifEmpty { "0" }
                    val decPart = inputBuffer.substring(decimalPosition + 1)
                    // While the separator is the last character the whole part is shown
                    // currency-formatted with a trailing separator; once decimals follow, the
                    // whole part is grouped and the decimals appended as typed, so "12.5" shows
                    // the grouped 12 and ".5" and values 12.5.
                    val display =
                        if (inputBuffer.length - 1 == decimalPosition) {
                            val formattedIntPart =
                                localeUtil.formatCurrency(intPart.toDouble())
                            "$formattedIntPart$decimalSeparator"
                        } else {
                            "${localeUtil.formatNumber(intPart.toInt())}$decimalSeparator$decPart"
                        }
                    display to ("$intPart.$decPart".toDoubleOrNull() ?: 0.0)
                } else {
                    val num = inputBuffer.toDoubleOrNull() ?: 0.0
                    localeUtil.formatCurrency(num) to num
                }
            } catch (e: Exception) {
                "0" to 0.0
            }
        binding.cardStack?.updateItem(formatted, value > 0, value)
    }

    /**
     * Rejects any key containing a non-digit, so no separator ever enters the buffer; the decimal
     * point is implied by position instead.
     */
    private fun handleFractionalKey(key: String) {
        if (inputBuffer.isEmpty() && (key == "0" || key == "00")) {
            // leading zeros are accepted as typed
        }
        if (!key.all { it.isDigit() }) return

        inputBuffer += key
        // the last three digits form the fractional part
        val (formatted, value) =
            try {
                val digitsOnly = inputBuffer.filter { it.isDigit() }
                val (formattedValue, parsedValue) =
                    when (digitsOnly.length) {
                        0 -> "0.000" to 0.0
                        1 -> "0.00$digitsOnly" to 0.0
                        2 -> "0.0$digitsOnly" to 0.0
                        3 -> "0.$digitsOnly" to 0.0
                        else -> {
                            val whole = digitsOnly.dropLast(3)
                            val frac = digitsOnly.takeLast(3)
                            "${localeUtil.formatNumber(whole.toInt())}.$frac" to
                                "$whole.$frac".toDouble()
                        }
                    }
                formattedValue to (if (parsedValue == 0.0) formattedValue.toDouble() else parsedValue)
            } catch (e: Exception) {
                "0.000" to 0.0
            }
        binding.cardStack?.updateItem(formatted, value > 0, value)
    }

    /**
     * Text is appended as typed with no formatting or length limit.
     */
    private fun handleAlphaNumericKey(key: String) {
        inputBuffer += key
        binding.cardStack?.updateItem(inputBuffer, inputBuffer.isNotEmpty(), inputBuffer)
    }

    /**
     * Empties the buffer and sends an empty, not-ready card, using 0 for number and text cards and
     * 0.0 for currency and fractional cards.
     */
    override fun resetInput() {
        if (Common.isValidContext(activity)) {
            inputBuffer = ""
            when (keyboardType) {
                KeyboardType.NUMBER, KeyboardType.ALPHA_NUMERIC ->
                    binding.cardStack?.updateItem("", false, 0)
                KeyboardType.CURRENCY, KeyboardType.FRACTIONAL ->
                    binding.cardStack?.updateItem("", false, 0.0)
                else -> {}
            }
        }
    }

    /**
     * Maps the tracker's keyboard type to a virtual keyboard layout: currency cards get
     * FRACTIONAL, fractional and number cards INTEGER, and alphanumeric cards NUMERIC; a null type
     * leaves the layout unchanged.
     */
    fun applyKeyboardType(keyboardType: KeyboardType?) {
        when (keyboardType) {
            KeyboardType.CURRENCY ->
                binding.keyboard?.setKeyboardType(VirtualKeyboardView.Mode.FRACTIONAL)
            KeyboardType.FRACTIONAL ->
                binding.keyboard?.setKeyboardType(VirtualKeyboardView.Mode.INTEGER)
            KeyboardType.NUMBER -> binding.keyboard?.setKeyboardType(VirtualKeyboardView.Mode.INTEGER)
            KeyboardType.ALPHA_NUMERIC ->
                binding.keyboard?.setKeyboardType(VirtualKeyboardView.Mode.NUMERIC)
            else -> {}
        }
    }

    /**
     * Clears input and moves to the next index; past the end it finishes the flow, otherwise it
     * loads that card's tracker and keyboard and informs the view model. onSwipeLeft and onSwipeUp
     * read currentTracker after calling this and rely on it being updated here.
     */
    fun advanceToNextTracker() {
        inputBuffer = ""
        decimalPosition = -1
        currentIndex++
        if (currentIndex >= incompleteTrackers.size) {
            finishWithResult()
        } else {
            currentTracker = incompleteTrackers[currentIndex].trackerType
            val keyboard = incompleteTrackers[currentIndex].keyboardType
            applyKeyboardType(keyboard)
            keyboardType = keyboard
            setKeyboardVisible(currentTracker == "expiry_date")
            viewModel?.setCurrentTracker(currentTracker.orEmpty())
        }
    }

    /**
     * Reports a COMPLETED session with zero remaining trackers and pops this fragment, which runs
     * onDestroyView and persists health data. Nothing happens when the activity is not valid.
     */
    fun finishWithResult() {
        if (Common.isValidContext(activity)) {
            viewModel?.trackSession(
                TrackerStatus.COMPLETED,
                savedTrackers,
                discardedTrackers,
                laterTrackers,
                totalTrackerCount,
                0,
            )
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Progress means either the shared quickItemUpdateDone flag or an existing healthTracker. With
     * progress the dialog uses the exit title and shows a warning, otherwise the end-tracking
     * title with no warning.
     */
    fun showCloseDialog() {
        val hasProgress = StateValue.quickItemUpdateDone || healthTracker != null
        activity?.let { hostActivity ->
            val dialog = Dialog(hostActivity, ThemeStyles.DIALOG)
            // This local binding belongs to the dialog and shadows the fragment's binding field
            // inside the block.
            val binding = CloseDialogBinding.inflate(dialog.layoutInflater)
            dialog.setContentView(binding.root)
            dialog.setCancelable(true)
            binding.titleText.text =
                getString(
                    if (hasProgress) SalesStrings.INVENTORY_HEALTH_CLOSE_TITLE_EXIT
                    else SalesStrings.INVENTORY_HEALTH_CLOSE_TITLE_END_TRACKING
                )
            binding.bodyText.text = getString(SalesStrings.INVENTORY_HEALTH_CLOSE_BODY_MESSAGE)
            if (hasProgress) {
                binding.warningText.text = getString(SalesStrings.INVENTORY_HEALTH_CLOSE_EXIT_WARNING)
                binding.warningView.visibility = View.VISIBLE
            } else {
                binding.warningView.visibility = View.GONE
            }
            binding.confirmButton.text = getString(SalesStrings.EXIT)
            binding.cancelButton.setOnClickListener { dialog.dismiss() }
            binding.confirmButton.apply {
                setTextColor(ContextCompat.getColor(context, ColorRes.COLOR_WHITE))
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.COLOR_RED))
            }
            // Confirming reports a CANCELLED session with the number of unhandled cards, e.g. 5
            // trackers at currentIndex 2 report 3 remaining, then pops the fragment.
            binding.confirmButton.setOnClickListener {
                viewModel?.trackAction(AnalyticsAction.CANCEL, null)
                dialog.dismiss()
                if (Common.isValidContext(activity)) {
                    viewModel?.trackSession(
                        TrackerStatus.CANCELLED,
                        savedTrackers,
                        discardedTrackers,
                        laterTrackers,
                        totalTrackerCount,
                        incompleteTrackers.size - currentIndex,
                    )
                    activity?.hideKeyboard()
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
            dialog.show()
        }
    }

    /**
     * Shows a warning toast naming the given tracker; unknown names fall back to the stock
     * quantity label.
     */
    private fun showTrackerToast(tracker: String) {
        if (!Common.isValidContext(activity)) return
        val context = activity ?: return

        val resId =
            when (tracker) {
                "barcode" -> SalesStrings.INVENTORY_HEALTH_TRACKER_BARCODE
                "cost_price" ->
                    SalesStrings.INVENTORY_HEALTH_TRACKER_COST_PRICE
                "stock_quantity" ->
                    SalesStrings.INVENTORY_HEALTH_TRACKER_STOCK_QUANTITY
                "low_stock_alert" ->
                    SalesStrings.INVENTORY_HEALTH_TRACKER_LOW_STOCK_ALERT
                "expiry_date" ->
                    SalesStrings.INVENTORY_HEALTH_TRACKER_EXPIRY_DATE
                "expiry_date_alert" ->
                    SalesStrings.INVENTORY_HEALTH_TRACKER_EXPIRY_DATE_ALERT
                else -> SalesStrings.INVENTORY_HEALTH_TRACKER_STOCK_QUANTITY
            }
        val name = getString(resId)
        // Resetting first makes sure this warning uses the default toast styling.
        Constant.resetToasty()
        val message = String.format(getString(SalesStrings.INVENTORY_HEALTH_TRACKER_IMPROVE), name)
        Constant.toastWarning(context, message)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * which the Activity Result API requires.
     */
    private val scannerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null && result.resultCode == Activity.RESULT_OK) {
                // Only a non-blank barcode from an OK result with data is handled; a cancelled
                // scan changes nothing.
                val barcode = result.data?.getStringExtra("scannedBarcode").orEmpty()
                if (barcode.isNotBlank()) {
                    // A barcode with no local match, or whose first match is this same variant, is
                    // accepted; a first match on another variant opens the duplicate dialog
                    // instead.
                    val matchedVariants = itemService.searchVariantsViaBarcodeLocal(barcode)
                    if (matchedVariants.isNotEmpty()) {
                        val variant = matchedVariants.firstOrNull()
                        if (variant != null) {
                            if (variant.itemVariant?.id == variantId) {
                                onBarcodeScanned(barcode)
                                return@registerForActivityResult
                            }
                            activity?.let { context ->
                                if (Common.isValidContext(activity)) {
                                    val dialog =
                                        Dialog(context, ThemeStyles.DIALOG)
                                    val binding =
                                        DuplicateItemDialogBinding.inflate(
                                            dialog.layoutInflater
                                        )
                                    dialog.setContentView(binding.root)
                                    dialog.setCancelable(true)
                                    binding.apply {
                                        messageText.text =
                                            String.format(
                                                context.getString(SalesStrings.ADD_ITEM_BARCODE_DUPLICATE_ITEM),
                                                "${variant.itemName.orEmpty()} ${variant.unitString.orEmpty()}",
                                            )
                                        confirmButton.apply {
                                            setTextColor(
                                                ContextCompat.getColor(
                                                    context,
                                                    ColorRes.COLOR_WHITE,
                                                ),
                                            )
                                            backgroundTintList = ColorStateList.valueOf(
                                                ContextCompat.getColor(
                                                    context,
                                                    ColorRes.COLOR_RED,
                                                ),
                                            )
                                        }
                                        // Confirming dismisses the dialog and reopens the scanner,
                                        // while cancelling only closes it and leaves the card
                                        // unchanged.
                                        confirmButton.setOnClickListener {
                                            dialog.dismiss()
                                            onRewind()
                                        }
                                        cancelButton.setOnClickListener { dialog.dismiss() }
                                    }
                                    dialog.show()
                                }
                            }
                        }
                    } else {
                        onBarcodeScanned(barcode)
                    }
                }
            }
        }

    /**
     * Each tracker name the view model emits produces a warning toast; it is held as a field so
     * onDestroyView can remove the same instance.
     */
    private val trackerObserver =
            Observer<String> { ignoredTracker ->
                showTrackerToast(ignoredTracker)
            }

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; both must use the same constants for the
         * arguments to round-trip.
         */
        private const val ITEM_NAME = "Item_Name"
        private const val VARIANT_NAME = "Variant_Name"
        private const val VARIANT_ID = "Variant_Id"
        private const val ITEM_ID = "Item_Id"
        private const val SELLING_PRICE = "Selling_Price"
        private const val INCOMPLETE_ITEM_TRACKERS = "Incomplete_Item_Trackers"

        /**
         * Character cap for non-alphanumeric input, checked in onKeyPressed; the error message
         * passes the same figure as a literal.
         */
        private const val MAX_INPUT_DIGITS = 12

        /**
         * Packs all values into the arguments bundle read back in onCreate, so they are available
         * again when the system recreates the fragment.
         */
        fun newInstance(
            itemName: String,
            variantName: String,
            itemId: String,
            variantId: String,
            sellingPrice: Double,
            incompleteItemTrackers: ArrayList<IncompleteItemTracker>,
        ): QuickItemUpdateFragment =
            QuickItemUpdateFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(ITEM_NAME, itemName)
                        putString(VARIANT_NAME, variantName)
                        putString(ITEM_ID, itemId)
                        putString(VARIANT_ID, variantId)
                        putDouble(SELLING_PRICE, sellingPrice)
                        putParcelableArrayList(INCOMPLETE_ITEM_TRACKERS, incompleteItemTrackers)
                    }
            }
    }
}
