/*
 * Lets the cashier choose a discount, a free offer or no offer for an item, and keeps a percentage
 * field and an amount field in step against a base selling price. A click on a radio option goes
 * through setOfferType, which swaps the visible container, records the selected id and reports the
 * new type through onOfferSelected. Typing in either input runs its listener, which parses the
 * text, caps it, computes the other value and writes it back with isUpdating raised so the write
 * does not set off the opposite listener. setBasePrice should run before any typing, because both
 * conversions scale by baseSellingPrice and format through localeUtil.
 */
package com.eldevio.pos.common.ui.offer

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.eldevio.pos.common.StringResources
import com.eldevio.pos.common.databinding.OfferSelectorBinding
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.ui.EditTextChangedListener
import com.eldevio.pos.localizer.util.LocaleUtil
import java.text.DecimalFormat
import java.text.ParsePosition

class OfferSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = OfferSelectorBinding.inflate(LayoutInflater.from(context), this)

    private var offerType: OfferType = OfferType.DISCOUNT
    /**
     * Id of the checked radio option, or -1 when none is checked; a second click on the option
     * whose id matches turns the offer off.
     */
    private var selectedRadioId: Int = -1
    /**
     * Counts as 100 percent and is the upper bound for a typed amount; until setBasePrice runs it
     * is 0.0, so any positive amount is capped to 0.
     */
    private var baseSellingPrice: Double = 0.0
    private var localeUtil: LocaleUtil? = null

    var onOfferSelected: ((OfferType) -> Unit)? = null

    var percentageValue: Double = 0.0
        private set
    var priceValue: Double = 0.0
        private set

    // Suppresses the text listeners while the inputs are filled in from code
    private var isUpdating = false
    /**
     * True when the last user edit was in the percentage field and false when it was in the amount
     * field; read through getDiscountPercentage.
     */
    private var discountPercentageMode = false

    /**
     * Set only by setDisabledOptions; a disabled option gets a click listener that unchecks it and
     * shows its message instead of changing the offer.
     */
    private var discountDisabled = false
    private var freeDisabled = false
    private var discountDisabledMessage = ""
    private var freeDisabledMessage = ""

    init {
        setupInputs()
    }

    fun getDiscountPercentage(): Boolean {
        return discountPercentageMode
    }

    fun setOfferSelected(onOfferSelected: ((OfferType) -> Unit)?) {
        this.onOfferSelected = onOfferSelected
    }

    /**
     * Raising isUpdating keeps the percentage listener from recomputing the amount, so a write
     * made by the amount listener does not bounce back into it.
     */
    fun setPercentageText(percentage: String) {
        isUpdating = true
        binding.percentageInput.text = percentage
        isUpdating = false
    }

    private fun setPriceText(amount: String) {
        isUpdating = true
        binding.priceInput.setCurrencyText(amount)
        isUpdating = false
    }

    /**
     * Resets both fields and both values without running the listeners; the offer type and the
     * radio state stay as they are.
     */
    fun clearInputs() {
        isUpdating = true
        binding.percentageInput.text = ""
        binding.priceInput.setCurrencyText("")
        isUpdating = false
        percentageValue = 0.0
        priceValue = 0.0
    }

    /**
     * The keyboards are hidden only when discount was checked before this call, because only the
     * discount container holds the inputs. FREE also clears both inputs and values, while NONE
     * hides both containers but keeps the last values. onOfferSelected fires on every call,
     * including the call made by setup.
     */
    private fun setOfferType(type: OfferType) {
        offerType = type
        when (type) {
            OfferType.DISCOUNT -> {
                binding.discountContainer.visibility = VISIBLE
                binding.freeContainer.visibility = GONE
                binding.discountOption.isChecked = true
                binding.freeOption.isChecked = false
                selectedRadioId = binding.discountOption.id
            }
            OfferType.FREE -> {
                if (binding.discountOption.isChecked) {
                    binding.priceInput.hideCurrencyKeyboard()
                    binding.percentageInput.hideIntegerKeyboard()
                }
                binding.discountContainer.visibility = GONE
                binding.freeContainer.visibility = VISIBLE
                binding.freeOption.isChecked = true
                binding.discountOption.isChecked = false
                selectedRadioId = binding.freeOption.id
                clearInputs()
            }
            OfferType.NONE -> {
                if (binding.discountOption.isChecked) {
                    binding.priceInput.hideCurrencyKeyboard()
                    binding.percentageInput.hideIntegerKeyboard()
                }
                binding.discountContainer.visibility = GONE
                binding.freeContainer.visibility = GONE
                binding.discountOption.isChecked = false
                binding.freeOption.isChecked = false
                selectedRadioId = -1
            }
        }

        onOfferSelected?.invoke(type)
    }

    /**
     * The percentage listener writes the amount field through localeUtil, so while localeUtil is
     * still null that field is written as empty text.
     */
    fun setBasePrice(price: Double, localeUtil: LocaleUtil) {
        baseSellingPrice = price
        this.localeUtil = localeUtil
    }

    fun getOfferType(): OfferType = offerType

    /**
     * Applies the type first. Then, only for DISCOUNT with both isPercentage and value given, it
     * fills the matching field with at most two decimals (7.0 shows as 7, 12.5 as 12.5). The other
     * field and value are not derived here.
     */
    fun setup(
        type: OfferType,
        isPercentage: Boolean? = null,
        value: Double? = null
    ) {
        setOfferType(type)
        if (type == OfferType.DISCOUNT && isPercentage != null && value != null) {
            if (isPercentage) {
                percentageValue = value
                binding.percentageInput.text = DecimalFormat("#0.##", Common.getDecimalFormatSymbols()).format(value)
            } else {
                priceValue = value
                binding.priceInput.setCurrencyText(DecimalFormat("#0.##", Common.getDecimalFormatSymbols()).format(value))
            }
        }
    }

    fun setDisabledOptions(
        disableDiscount: Boolean,
        disableFree: Boolean,
        discountMessage: String,
        freeMessage: String
    ) {
        discountDisabled = disableDiscount
        freeDisabled = disableFree
        discountDisabledMessage = discountMessage
        freeDisabledMessage = freeMessage
        applyDisabledStates()
    }

    /**
     * Tries the plain Kotlin parse first, which accepts a dot decimal point. It then falls back to
     * DecimalFormat with the app's format symbols, reading from position 0 the leading number it
     * can find. Text with no number gives 0.0.
     */
    private fun parseNumber(text: String): Double {
        return text.toDoubleOrNull()
            ?: DecimalFormat("#0.##", Common.getDecimalFormatSymbols()).parse(text, ParsePosition(0))?.toDouble()
            ?: 0.0
    }

    /**
     * Runs once from init, before setDisabledOptions can set any flag, so both options start with
     * their normal toggle listeners.
     */
    fun setupInputs() {
        attachOptionListeners()
        binding.percentageInput.apply {
            setHint("0%")
            setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            alignIntegerRight()
            setStartText("%")
            setEditTextChangedListener(object : EditTextChangedListener {
                override fun onTextChanged(text: String) {
                    if (isUpdating) return
                    try {
                        discountPercentageMode = true
                        // Example: with base 200, typing 25 gives priceValue 50. Typing 150 warns,
                        // rewrites the field to 100.0 and gives priceValue 200.
                        var percentage = if (text.isEmpty()) 0.0 else parseNumber(text)
                        if (percentage > 100) {
                            Constant.toastWarning(context, context.getString(StringResources.percentageExceedsLimit))
                            setPercentageText(100.0.toString())
                            percentage = 100.0
                        }
                        priceValue = (percentage / 100.0) * baseSellingPrice
                        setPriceText(localeUtil?.formatNumber(priceValue).orEmpty())
                        percentageValue = percentage
                    } catch (_: Exception) {
                    }
                }
            })
        }

        binding.priceInput.apply {
            showCurrencyInput()
            setCurrencyHint("0")
            setCurrencyInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            alignCurrencyRight()
            setStartText(LocalSave.getcurrency(context))
            setEditTextChangedListener(object : EditTextChangedListener {
                override fun onTextChanged(text: String) {
                    if (isUpdating) return
                    try {
                        discountPercentageMode = false
                        // Example: with base 200, typing 50 gives percentageValue 25. Typing 250
                        // warns, caps the amount to 200 and rewrites the field, giving 100
                        // percent.
                        var amount = if (text.isEmpty()) 0.0 else parseNumber(text)
                        if (amount > baseSellingPrice) {
                            Constant.toastWarning(context, context.getString(StringResources.discountExceedsPrice))
                            amount = baseSellingPrice
                            setPriceText(localeUtil?.formatNumber(baseSellingPrice).orEmpty())
                        }
                        priceValue = amount
                        percentageValue = (amount / baseSellingPrice) * 100
                        setPercentageText(localeUtil?.formatNumber(percentageValue).toString())
                    } catch (_: Exception) {
                    }
                }
            })
        }
    }

    /**
     * Clicking the option that is already selected switches to NONE, and clicking the other option
     * switches to it. Options flagged as disabled are skipped here, so they keep the listener set
     * in applyDisabledStates.
     */
    fun attachOptionListeners() {
        if (!freeDisabled) {
            binding.freeOption.setOnClickListener {
                if (selectedRadioId == binding.freeOption.id) {
                    setOfferType(OfferType.NONE)
                    return@setOnClickListener
                }
                setOfferType(OfferType.FREE)
            }
        }
        if (!discountDisabled) {
            binding.discountOption.setOnClickListener {
                if (selectedRadioId == binding.discountOption.id) {
                    setOfferType(OfferType.NONE)
                    return@setOnClickListener
                }
                setOfferType(OfferType.DISCOUNT)
            }
        }
    }

    /**
     * Each disabled option gets greyed text and a listener that unchecks it and shows its message.
     * attachOptionListeners runs last and skips those options, since setting a new click listener
     * on a view replaces the old one.
     */
    fun applyDisabledStates() {
        if (freeDisabled) {
            binding.freeOption.apply {
                setTextColor(Color.parseColor("#61121212"))
                setOnClickListener {
                    binding.freeOption.isChecked = false
                    Constant.toastError(context, freeDisabledMessage)
                }
            }
        }
        if (discountDisabled) {
            binding.discountOption.apply {
                setTextColor(Color.parseColor("#61121212"))
                setOnClickListener {
                    binding.discountOption.isChecked = false
                    Constant.toastError(context, discountDisabledMessage)
                }
            }
        }
        attachOptionListeners()
    }
}
