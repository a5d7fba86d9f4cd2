/*
 * Builds SaleReceipt objects for printing. getReceiptPrintTemplate fills one from a real Sale and
 * the business held in StateValue.businessValue. createTemplate and getSampleSaleReceipt fill one
 * from a Business passed in and a fixed sample sale, for test prints. Both paths merge
 * PrinterConfig layout values with the business's ReceiptPrintSettings into a SaleReceiptConfig,
 * and both load the logo through getBitmapFromUrl, which turns a Glide callback into a suspending
 * call. getReceiptPrintTemplate and buildReceiptConfig throw IllegalStateException when no
 * business is set.
 */
package com.eldevio.pos.printer.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.Business
import com.eldevio.pos.common.model.PrinterConfig
import com.eldevio.pos.common.model.ReceiptPrintSettings
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleItemDiscount
import com.eldevio.pos.core.models.SaleItemTax
import com.eldevio.pos.core.models.SalePayment
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.printer.R
import com.eldevio.pos.printer.model.ReceiptTemplate
import com.eldevio.pos.printer.model.SaleReceipt
import com.eldevio.pos.printer.model.SaleReceiptConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds only the injected application context, which is used for Glide requests, LocalSave lookups
 * and string resources.
 */
class ReceiptTemplateHelper @Inject constructor(
    @ApplicationContext val context: Context
) {

    // Glide targets must be attached on the main thread
    suspend fun getBitmapFromUrl(url: String): Bitmap? = withContext(Dispatchers.Main) {
        // Turns Glide's callbacks into a return value: the coroutine waits until onResourceReady
        // hands over the bitmap or onLoadFailed gives null.
        suspendCoroutine<Bitmap?> { continuation ->
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            continuation.resume(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            continuation.resume(null)
                        }

                        // Clearing does not resume the coroutine; only the two callbacks above do.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } catch (e: Exception) {
                // An exception thrown while building or starting the request is reported the same
                // way as a failed load, as null.
                continuation.resume(null)
            }
        }
    }

    /**
     * Reads the business before switching dispatcher and throws IllegalStateException if none is
     * set; a business without receiptPrintSettings gets a default ReceiptPrintSettings for the
     * flags.
     */
    suspend fun getReceiptPrintTemplate(config: PrinterConfig, sale: Sale): SaleReceipt {
        val business = StateValue.businessValue
            ?: throw IllegalStateException("Business value is null")

        val receiptSettings = business.receiptPrintSettings ?: ReceiptPrintSettings()

        // Assembly runs on IO, while the logo fetch inside switches back to Main through
        // getBitmapFromUrl.
        return withContext(Dispatchers.IO) {
            val saleReceipt = SaleReceipt()
            // buildReceiptConfig looks the business up again from StateValue rather than taking
            // the one read above.
            saleReceipt.config = buildReceiptConfig(config, receiptSettings)
            // The title comes from the business's own settings, so it is empty when
            // receiptPrintSettings is null, even though default settings supply the flags.
            saleReceipt.title = business.receiptPrintSettings?.title ?: ""
            saleReceipt.businessName = business.name ?: ""
            saleReceipt.businessAddress = business.address ?: ""
            saleReceipt.taxNo = business.tax_no ?: ""
            saleReceipt.website = business.website ?: ""
            saleReceipt.phone = business.phone ?: ""
            val logo = business.icon
            // The logo loads only when showLogo is on and the business icon is non-blank; a
            // non-blank receiptPrintLogo then takes precedence over the icon. Example: icon set
            // and receiptPrintLogo blank loads the icon URL; icon blank loads nothing, even if
            // receiptPrintLogo is set.
            saleReceipt.logo = if (saleReceipt.config.showLogo && logo != null && logo.isNotBlank()) {
                getBitmapFromUrl(
                    business.receiptPrintLogo?.takeIf { it.isNotBlank() } ?: logo
                )
            } else {
                null
            }

            saleReceipt.currency = LocalSave.getcurrency(context)
            // The receipt keeps the result of clone() rather than the caller's Sale.
            saleReceipt.sale = sale.clone()

            saleReceipt
        }
    }

    /**
     * Merges layout values from the printer with display flags from the receipt settings, and
     * throws IllegalStateException when StateValue holds no business.
     */
    fun buildReceiptConfig(printerConfig: PrinterConfig, receiptSettings: ReceiptPrintSettings): SaleReceiptConfig {
        val businessValue = StateValue.businessValue ?:
            throw IllegalStateException("Business value is null")
        val defaultCurrency = LocalSave.getcurrency(context)
        return SaleReceiptConfig().apply {
            printWidthInMm = printerConfig.printWidthInMm
            spaceBetweenLinesInMm = printerConfig.spaceBetweenLinesInMm
            addLineSpaceBetweenItems = printerConfig.addLineSpaceBetweenItems
            // A non-empty printer currency text wins over the stored currency; when it is empty,
            // the stored currency must not be null or the !! throws.
            currency = if (printerConfig.currencyText.isNotEmpty()) {
                printerConfig.currencyText
            } else {
                defaultCurrency!!
            }
            fontSize = printerConfig.fontSize
            showAmountSaved = receiptSettings.showAmountSaved
            // The template, and the list price label below, are copied only when their flag is on;
            // otherwise they keep SaleReceiptConfig's defaults.
            if (showAmountSaved) {
                amountSavedTemplate = receiptSettings.amountSavedTemplate
            }
            showListPrice = receiptSettings.showListPrice
            if (showListPrice) {
                // An empty label falls back to the literal List Price.
                listPriceLabel = if (receiptSettings.listPriceLabel.isNotEmpty()) {
                    receiptSettings.listPriceLabel
                } else {
                    "List Price"
                }
            }
            showCustomerPhone = receiptSettings.showCustomerPhone
            showCustomerAddress = receiptSettings.showCustomerAddress
            showLogo = receiptSettings.showLogo
            showBusinessAddress = receiptSettings.showBusinessAddress
            showBusinessPhone = receiptSettings.showBusinessPhone
            showBusinessWebsite = receiptSettings.showBusinessWebsite
            showBusinessTaxNo = receiptSettings.showBusinessTaxNo
            showNumberOfItems = receiptSettings.showNumberOfItems
            // Powered-by shows only when both the setting and its override are true.
            showPoweredBy = receiptSettings.showPoweredBy && receiptSettings.showPoweredByOverride
            showPaymentDetails = receiptSettings.showPaymentDetails
            showChangeReturned = receiptSettings.showChangeReturned
            lastMessage = businessValue.lastMessage ?: context.getString(R.string.t0)
            // The cashier name shows only when cashierSettings maps name to true; a missing map or
            // key gives false.
            showCashierName = businessValue.cashierSettings?.get("name") ?: false
            showRate = receiptSettings.showRate
            // Without setAppLocalLang, langCode keeps its default from SaleReceiptConfig.
            if (receiptSettings.setAppLocalLang) {
                langCode = LocalSave.getLangCode(context)
            }
        }
    }

    /**
     * The sample receipt of a test print, for the business and the printer being set up.
     */
    suspend fun createTemplate(business: Business, printerConfig: PrinterConfig): ReceiptTemplate {
        return ReceiptTemplate(getSampleSaleReceipt(business, printerConfig))
    }

    // return the receipt with placeholder or default values
    suspend fun getSampleSaleReceipt(business: Business, printerConfig: PrinterConfig): SaleReceipt {
        // Uses the Business passed in rather than StateValue.businessValue, so no global business
        // is needed here.
        val receiptSettings = business.receiptPrintSettings ?: ReceiptPrintSettings()

        val currency = LocalSave.getcurrency(context)

        val saleReceipt = SaleReceipt()

        // The config is built by hand instead of through buildReceiptConfig and differs from it:
        // the label and template are copied whatever the flags, showCashierName defaults to true,
        // the last message falls back to a different string, and langCode is never set.
        val config = SaleReceiptConfig()
        config.printWidthInMm = printerConfig.printWidthInMm
        config.spaceBetweenLinesInMm = printerConfig.spaceBetweenLinesInMm
        config.addLineSpaceBetweenItems = printerConfig.addLineSpaceBetweenItems
        config.currency = if (printerConfig.currencyText.isNotEmpty()) {
            printerConfig.currencyText
        } else {
            currency!!
        }
        config.fontSize = printerConfig.fontSize
        config.showAmountSaved = receiptSettings.showAmountSaved
        config.showListPrice = receiptSettings.showListPrice
        config.showRate = receiptSettings.showRate
        config.listPriceLabel = receiptSettings.listPriceLabel
        config.amountSavedTemplate = receiptSettings.amountSavedTemplate
        config.showCustomerPhone = receiptSettings.showCustomerPhone
        config.showCustomerAddress = receiptSettings.showCustomerAddress
        config.showLogo = receiptSettings.showLogo
        config.showBusinessAddress = receiptSettings.showBusinessAddress
        config.showBusinessPhone = receiptSettings.showBusinessPhone
        config.showBusinessWebsite = receiptSettings.showBusinessWebsite
        config.showBusinessTaxNo = receiptSettings.showBusinessTaxNo
        config.showNumberOfItems = receiptSettings.showNumberOfItems
        config.showPoweredBy = receiptSettings.showPoweredBy && receiptSettings.showPoweredByOverride
        config.showPaymentDetails = receiptSettings.showPaymentDetails
        config.showChangeReturned = receiptSettings.showChangeReturned
        config.lastMessage = business.lastMessage ?: context.getString(R.string.u0)
        config.showCashierName = business.cashierSettings?.get("name") ?: true

        saleReceipt.config = config
        saleReceipt.title = business.receiptPrintSettings?.title ?: ""
        saleReceipt.businessName = business.name
        saleReceipt.businessAddress = business.address ?: ""
        saleReceipt.taxNo = business.tax_no ?: ""
        // currency can only be null here when currencyText was non-empty, since the !! above would
        // otherwise have thrown.
        saleReceipt.currency = currency ?: ""

        val logo = business.icon
        // Same logo rule as getReceiptPrintTemplate, but this runs on the caller's dispatcher and
        // leaves logo unset when the logo is skipped.
        if (saleReceipt.config.showLogo && logo != null && logo.isNotBlank()) {
            saleReceipt.logo = getBitmapFromUrl(
                business.receiptPrintLogo?.takeIf { it.isNotBlank() } ?: logo
            )
        }

        // The sample sale uses fixed placeholder values; only the timestamps and the cashier name
        // change from call to call.
        val sale = Sale()
        sale.invoiceNumber = "ABC-123"
        sale.createdClientTs = Date().time

        val senderName = Reff.getUserDisplayName()

        val saleState = SaleState()
        saleState.bill = "ABC-123"
        // The cashier name is the current user's display name with surrounding whitespace trimmed.
        saleState.cashierName = senderName.trim()
        saleState.customerName = "Sample Customer"
        saleState.customerPhoneCode = "+01"
        saleState.customerPhoneNumber = "9999999999"
        saleState.customerPhoneWithCode = "+019999999999"
        saleState.customerAddress = "123 Main Street, New York, NY"
        saleState.createdClientTs = Date().time

        val saleItem1 = SaleItem().also {
            it.id = "1"
            it.itemName = "Coco Cola"
            it.variantName = "Regular"
        }

        // The tax and discount amounts follow from their percentages on a price of 480: 5% of 480
        // is 24, leaving 456, and 10% of 456 is 45.6.
        val tax1 = SaleItemTax().also {
            it.value = 10.0
            it.amount = 45.6
            it.taxType = context.getString(R.string.m)
        }
        saleItem1.taxes = mutableListOf(tax1)

        val discount1 = SaleItemDiscount().also {
            it.isPercentage = true
            it.value = 5.0
            it.name = "Special Offer"
            it.amount = 24.0
        }
        saleItem1.discounts = mutableListOf(discount1)

        saleItem1.listPrice = 0.0
        saleItem1.sellingPrice = 480.0
        saleItem1.quantity = 1.0
        saleItem1.baseAmount = 456.0
        saleItem1.itemAmount  = 472.0
        saleItem1.discountedAmount = 448.0

        val saleItem2 = SaleItem().also {
            it.id = "2"
            it.itemName = "Lays Chips"
            it.variantName = "Classic Salted"
        }
        // For six units at 20, 10% of 120 is 12, leaving 108, and 5% of 108 is 5.4.
        val tax2 = SaleItemTax().also {
            it.value = 5.0
            it.name = "VAT"
            it.amount = 5.4
        }
        saleItem2.taxes = mutableListOf(tax2)

        val discount2 = SaleItemDiscount().also {
            it.isPercentage = true
            it.value = 10.0
            it.name = "Special Offer"
            it.amount = 12.0
        }
        saleItem2.discounts = mutableListOf(discount2)

        saleItem2.listPrice = 0.0
        saleItem2.sellingPrice = 20.0
        saleItem2.quantity = 6.0
        saleItem2.baseAmount = 103.6
        saleItem2.itemAmount = 103.6
        saleItem2.discountedAmount = 91.6

        saleState.items = listOf(saleItem1, saleItem2)

        val saleCharge = SaleCharge().also {
            it.isPercentage = true
            it.value = 20.0
            it.amount = 200.0
            it.chargeId = "delivery"
        }
        saleState.charges = listOf(saleCharge)

        // Cash tendered is 700 against 610 due, which leaves 90 as change.
        val payment1 = SalePayment().also {
            it.amount = 610.0
            it.tenderedAmount = 700.0
            it.modeId = "Cash"
        }
        val payment2 = SalePayment().also {
            it.amount = 240.6
            it.modeId = "Credit"
        }
        // The two payments, 610 and 240.6, add up to the 850.6 total set below.
        saleState.payments = listOf(payment1, payment2)

        // Total quantity 7 is the 1 unit of the first item plus the 6 of the second.
        saleState.totalQuantity = 7.0
        saleState.subtotal = 599.6
        saleState.totalAmount = 850.6
        sale.state = saleState

        saleReceipt.sale = sale

        return saleReceipt
    }
}
