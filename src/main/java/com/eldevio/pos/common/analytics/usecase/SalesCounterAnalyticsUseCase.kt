/*
 * Turns sales-counter screen actions and sale snapshots into named analytics events, each with a
 * map of parameters, sent through the inherited trackWithParams, trackEvent and
 * trackAnalyticsEvent. The heavier methods share one pattern. They collect a "Values" list of flag
 * strings from SaleState, ReceiptState, Invoice and Business, and they count items per entry
 * source with itemAddedCount over a map keyed by ItemAddType names. newSale builds the largest
 * flag list, sends two events, and can forward tax usage to the two injected use cases. The class
 * keeps no state between calls, so the methods can be called in any order. Enum arguments are
 * reduced to their label, and a null enum is passed on as a null value.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsEvent
import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.BarcodeItemScannedFrom
import com.eldevio.pos.common.analytics.enums.BarcodeItemType
import com.eldevio.pos.common.analytics.enums.BarcodeNewItemPageCta
import com.eldevio.pos.common.analytics.enums.BarcodePageViewedFrom
import com.eldevio.pos.common.analytics.enums.BarcodeScanTriggeredAt
import com.eldevio.pos.common.analytics.enums.CameraPermissionCtaFrom
import com.eldevio.pos.common.analytics.enums.CameraPermissionPageCta
import com.eldevio.pos.common.analytics.enums.ChargeCtaType
import com.eldevio.pos.common.analytics.enums.ChargeSelect
import com.eldevio.pos.common.analytics.enums.ChargeValueType
import com.eldevio.pos.common.analytics.enums.CustomerAddType
import com.eldevio.pos.common.analytics.enums.CustomerAddedFrom
import com.eldevio.pos.common.analytics.enums.DismissedType
import com.eldevio.pos.common.analytics.enums.ItemType
import com.eldevio.pos.common.analytics.enums.LayoutType
import com.eldevio.pos.common.analytics.enums.PageLoadFrom
import com.eldevio.pos.common.analytics.enums.PaymentConfirmPageDismissType
import com.eldevio.pos.common.analytics.enums.PaymentMode
import com.eldevio.pos.common.analytics.enums.PaymentSelectDismissedType
import com.eldevio.pos.common.analytics.enums.QuickAddAdvanceInventoryCta
import com.eldevio.pos.common.analytics.enums.SaleChargeType
import com.eldevio.pos.common.analytics.enums.SalesCounterClearFrom
import com.eldevio.pos.common.analytics.enums.SalesCounterItemCta
import com.eldevio.pos.common.analytics.enums.SalesCounterLayoutCta
import com.eldevio.pos.common.analytics.enums.SalesCounterTriggeredAt
import com.eldevio.pos.common.analytics.enums.SalesSuccessPageCta
import com.eldevio.pos.common.analytics.enums.SalesType
import com.eldevio.pos.common.analytics.enums.SaveForLaterCta
import com.eldevio.pos.common.analytics.enums.ScanDevice
import com.eldevio.pos.common.analytics.enums.SearchAndSellPageViewedFrom
import com.eldevio.pos.common.analytics.enums.SearchQuickAddPageCta
import com.eldevio.pos.common.extensions.SaleChargeKind
import com.eldevio.pos.common.extensions.hasChargeOfKind
import com.eldevio.pos.common.extensions.isCustomerAdded
import com.eldevio.pos.common.extensions.hasInstantSku
import com.eldevio.pos.common.extensions.taxValue
import com.eldevio.pos.common.extensions.isTaxUsed
import com.eldevio.pos.common.extensions.isDiscountUsed
import com.eldevio.pos.common.extensions.skuUnitQty
import com.eldevio.pos.common.extensions.skuFractionQty
import com.eldevio.pos.common.extensions.itemNames
import com.eldevio.pos.common.extensions.categoryNames
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.model.Business
import com.eldevio.pos.common.model.Invoice
import com.eldevio.pos.common.model.ItemAddType
import com.eldevio.pos.common.model.ReceiptPrintSettings
import com.eldevio.pos.common.model.ReceiptState
import com.eldevio.pos.core.models.SaleState

/**
 * Holds only its constructor collaborators. analyticsService goes to the base class, and the two
 * other use cases are used only by newSale's tax-usage step.
 */
class SalesCounterAnalyticsUseCase(
    analyticsService: AnalyticsService,
    private val userPropertiesAnalyticsUseCase: UserPropertiesAnalyticsUseCase,
    private val businessGroupAnalyticsUseCase: BusinessGroupAnalyticsUseCase
) : BaseAnalyticsUseCase(analyticsService = analyticsService) {

    companion object {
        /**
         * Count returned by itemAddedCount when the map, the key or the stored set is missing. The
         * callers then turn this 0 into a null parameter.
         */
        const val INITIAL_COUNT = 0
    }

    /**
     * Each of the three parameters is optional on its own. A null argument becomes a null value
     * under its key rather than removing the key here.
     */
    fun searchAndSellPageViewed(
        searchAndSellPageViewedFrom: SearchAndSellPageViewedFrom?,
        dismissedType: DismissedType?,
        layoutType: LayoutType?
    ) {
        trackWithParams(
            eventName = "Search And Sell Page Viewed",
            mapOf(
                "From" to searchAndSellPageViewedFrom?.label,
                "Dismissed_Type" to dismissedType?.label,
                "Layout_Type" to layoutType?.label
            )
        )
    }

    /**
     * Sends a single "Type" parameter taken from the chosen advanced-property option, or null when
     * none is given.
     */
    fun trackSmartSearchAddPageAdvanceProperty(quickAddAdvanceInventoryCta: QuickAddAdvanceInventoryCta?) {
        trackWithParams(
            eventName = "Quick Item Add Page Advanced Property",
            mapOf(
                "Type" to quickAddAdvanceInventoryCta?.label
            )
        )
    }

    /**
     * The two booleans and skuUnitQty are sent as raw values, not mapped to labels. For example,
     * false, true and 3 arrive as Edit_Item_Name=false, Quantity_Update=true and SKU_Unit_Qty=3.
     */
    fun trackSmartSearchAddPageCTAS(
        searchQuickAddPageCta: SearchQuickAddPageCta?,
        editItemName: Boolean,
        quantityUpdate: Boolean,
        skuUnitQty: Int
    ) {
        trackWithParams(
            eventName = "Search And Sell Add Page CTAs",
            mapOf(
                "Type" to searchQuickAddPageCta?.label,
                "Edit_Item_Name" to editItemName,
                "Quantity_Update" to quantityUpdate,
                "SKU_Unit_Qty" to skuUnitQty
            )
        )
    }

    /**
     * Sends the event with no parameters.
     */
    fun trackSmartSearchAddPageViewed() {
        trackEvent("Search And Sell Add Page Viewed")
    }

    /**
     * Counts how many entries were added through one source. It looks up the key equal to the enum
     * constant's name and returns the size of the HashSet stored there. Because the value is a
     * set, the same entry recorded twice counts once. For example, {"SEARCH" -> {a, b}} gives 2
     * for ItemAddType.SEARCH, and a null map, a missing key or a null value gives INITIAL_COUNT.
     */
    fun itemAddedCount(itemAddType: ItemAddType, itemAddedMap: Map<*, *>?): Int {
        if (itemAddedMap?.containsKey(itemAddType.name) == true) {
            (itemAddedMap[itemAddType.name] as HashSet<*>?)?.let {
                return it.size
            }
        }
        return INITIAL_COUNT
    }

    /**
     * The three camera booleans are nullable, and null counts the same as false. So
     * isMainCamera=null, isFlashOn=true and isAutoScanOn=null give ["Front Camera", "Flash On",
     * "Auto Scan Off"].
     */
    fun barcodeItemScanned(
        barcodeItemScannedFrom: BarcodeItemScannedFrom?,
        barcodeItemType: BarcodeItemType?,
        barcodeScanTriggeredAt: BarcodeScanTriggeredAt?,
        isMainCamera: Boolean?,
        isFlashOn: Boolean?,
        isAutoScanOn: Boolean?
    ) {
        // Always ends with exactly three entries, one from each if/else pair, in the order camera,
        // flash, auto scan.
        val values = mutableListOf<String>()

        if (isMainCamera == true) {
            values.add("Main Camera")
        } else {
            values.add("Front Camera")
        }

        if (isFlashOn == true) {
            values.add("Flash On")
        } else {
            values.add("Flash Off")
        }

        if (isAutoScanOn == true) {
            values.add("Auto Scan On")
        } else {
            values.add("Auto Scan Off")
        }

        trackWithParams(
            eventName = "Barcode Item Scanned",
            mapOf(
                "Type" to barcodeItemType?.label,
                "From" to barcodeItemScannedFrom?.label,
                "Triggered_At" to barcodeScanTriggeredAt?.label,
                "Values" to values
            )
        )
    }

    /**
     * Unlike trackSmartSearchAddPageCTAS, every value here is nullable and is passed through
     * unchanged. Triggered_At reuses the BarcodeScanTriggeredAt label.
     */
    fun trackBarcodeNewItemPageCTA(
        barcodeNewItemPageCta: BarcodeNewItemPageCta?,
        editItemName: Boolean?,
        quantityUpdate: Boolean?,
        skuUnitQty: Int?,
        sellingPrice: Boolean?,
        barcodeScanTriggeredAt: BarcodeScanTriggeredAt?
    ) {
        trackWithParams(
            eventName = "Barcode New Item Page CTAs",
            mapOf(
                "Type" to barcodeNewItemPageCta?.label,
                "Edit_Item_Name" to editItemName,
                "Quantity_Update" to quantityUpdate,
                "SKU_Unit_Qty" to skuUnitQty,
                "Selling_Price" to sellingPrice,
                "Triggered_At" to barcodeScanTriggeredAt?.label
            )
        )
    }

    /**
     * "Type" carries the scan device label, not a page type.
     */
    fun barcodePageViewed(
        barcodePageViewedFrom: BarcodePageViewedFrom?,
        scanDevice: ScanDevice?
    ) {
        trackWithParams(
            eventName = "Barcode Page Viewed",
            mapOf(
                "From" to barcodePageViewedFrom?.label,
                "Type" to scanDevice?.label
            )
        )
    }

    /**
     * Sends the permission-screen button label together with the screen it came from.
     */
    fun cameraPermissionPageCtas(
        cameraPermissionPageCta: CameraPermissionPageCta?,
        cameraPermissionCtaFrom: CameraPermissionCtaFrom?
    ) {
        trackWithParams(
            eventName = "Camera Permission Page CTAs",
            mapOf(
                "Type" to cameraPermissionPageCta?.label,
                "From" to cameraPermissionCtaFrom?.label
            )
        )
    }

    /**
     * Builds the AnalyticsEvent directly with only a name instead of going through trackEvent.
     */
    fun homeItemClick() {
        trackAnalyticsEvent(
            AnalyticsEvent(
                name = "Home Item Click"
            )
        )
    }

    /**
     * Fires when a sale completes. It gathers flag strings from the sale, the receipt options, the
     * invoice's customer fields and the business receipt settings. It then sends the detailed "New
     * Sale" event, possibly records tax usage, and finally sends a shorter lowercase "new sale"
     * event. receiptCount drives only the tax threshold, while noOfSales drives the logged receipt
     * count.
     */
    fun newSale(
        receiptState: ReceiptState?,
        saleState: SaleState?,
        itemAddedMap: Map<*, *>?,
        layoutType: LayoutType?,
        salesCounterTriggeredAt: SalesCounterTriggeredAt?,
        business: Business?,
        autoPrint: Boolean,
        customerAddedFrom: CustomerAddedFrom?,
        invoice: Invoice?,
        salesType: SalesType?,
        receiptCount: Long,
        noOfSales: Long,
        cashReceivedAmount: Double
    ) {
        // Includes the sale being recorded. For example, noOfSales 4 logs Receipt_Count 5 and "No
        // Of Sales" 5.
        val receiptCountLog = noOfSales + 1L
        // May be null when business or its settings are null. Every check on it then fails, so
        // none of the receipt-setting flags are added.
        val printSettings: ReceiptPrintSettings? = business?.receiptPrintSettings
        // Each count is 0 unless the map holds a set under that source's name. Zero counts are
        // later sent as null.
        val searchCount = itemAddedCount(ItemAddType.SEARCH, itemAddedMap)
        val layoutCount = itemAddedCount(ItemAddType.LAYOUT, itemAddedMap)
        val barcodeCount = itemAddedCount(ItemAddType.BARCODE, itemAddedMap)
        val quickAddCount = itemAddedCount(ItemAddType.QUICK_ADD, itemAddedMap)
        val searchQuickAdd = itemAddedCount(ItemAddType.SEARCH_QUICK_ADD, itemAddedMap)

        val values = mutableListOf<String>()
        // The charge-kind flags below are added independently. A sale with both a delivery and a
        // packing charge adds both strings.
        if (saleState?.isTaxUsed() == true) {
            values.add("Tax_Use")
        }
        if (saleState?.isDiscountUsed() == true) {
            values.add("Discount_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.DELIVERY) == true) {
            values.add("Delivery_Charge_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.PACKING) == true) {
            values.add("Packing_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.SERVICE) == true) {
            values.add("Service_Charge_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.OTHER) == true) {
            values.add("Other_Charge_Use")
        }
        if (receiptState?.salesNoteAdded == true) {
            values.add("Sales_Notes")
        }
        if (receiptState?.balanceCashOption == true) {
            values.add("Balance_Cash")
        }
        if (receiptState?.smsUsed == true) {
            values.add("SMS")
        }
        if (saleState?.newItemAdded == true) {
            values.add("Sales_Counter_New_Item_Added")
        }
        if (saleState?.itemLevelUpdated == true) {
            values.add("Item_Level_Updated")
        }

        // isNullOrEmpty().not() adds the flag only for a non-null, non-empty value. A name of ""
        // adds nothing.
        if (invoice?.userName.isNullOrEmpty().not()) {
            values.add("Customer_Name")
        }
        if (invoice?.userNumber.isNullOrEmpty().not()) {
            values.add("Customer_Phone")
        }
        if (invoice?.userEmail.isNullOrEmpty().not()) {
            values.add("Customer_Email")
        }
        if (invoice?.userAddress.isNullOrEmpty().not()) {
            values.add("Customer_Address")
        }
        // Business details count only when the receipt setting is on and the business value is
        // non-empty. An enabled phone setting with no phone adds nothing.
        if (printSettings?.showBusinessPhone == true) {
            if (business?.phone.isNullOrEmpty().not()) {
                values.add("Business_Phone")
            }
        }
        if (printSettings?.showBusinessAddress == true) {
            if (business?.address.isNullOrEmpty().not()) {
                values.add("Business_Address")
            }
        }
        if (printSettings?.showBusinessTaxNo == true) {
            if (business?.tax_no.isNullOrEmpty().not()) {
                values.add("Tax_Number_Used")
            }
        }
        if (printSettings?.showBusinessWebsite == true) {
            if (business?.website.isNullOrEmpty().not()) {
                values.add("Website_Used")
            }
        }
        // Unlike the checks above, the receipt title needs no separate show flag, only a non-empty
        // value.
        if (printSettings?.title.isNullOrEmpty().not()) {
            values.add("Receipt_Title_Used")
        }
        if (autoPrint) {
            values.add("Auto_Print")
        }
        // printSettings is smart-cast to non-null after the "== true" check. The template must
        // also be non-empty, so an enabled setting with an empty template adds nothing.
        if (printSettings?.showAmountSaved == true && printSettings.amountSavedTemplate.isNotEmpty()) {
            values.add("Amount_Saved_Used")
        }
        // Any non-null cashier settings object counts, whatever its contents.
        if (business?.cashierSettings != null) {
            values.add("Cashier_Details_Used")
        }
        if (printSettings?.showListPrice == true) {
            values.add("MRP_Used")
        }
        if (printSettings?.showRate == true) {
            values.add("Rate_In_Receipt_Used")
        }
        if (printSettings?.showCustomerPhone == true) {
            values.add("Customer_Phone_Used")
        }
        if (printSettings?.showCustomerAddress == true) {
            values.add("Customer_Address_Used")
        }
        // Counts only a note that is non-empty and differs from the exact default text compared
        // here. Any change in spacing or punctuation from that text counts as a custom note.
        if (business?.lastMessage.isNullOrEmpty().not() &&
            business?.lastMessage != "Thank You , Visit Again."
        ) {
            values.add("Receipt_Note_Used")
        }
        if (printSettings?.setAppLocalLang == true) {
            values.add("App_Language_Used")
        }
        if (printSettings?.showNumberOfItems == true) {
            values.add("Total_Count_Used")
        }
        if (printSettings?.showChangeReturned == true) {
            values.add("Return_Amount_Used")
        }
        if (printSettings?.showPaymentDetails == true) {
            values.add("Payment_Details_Used")
        }
        // Both the setting and its override must be true. A null override is not treated as true.
        if (printSettings?.showPoweredBy == true &&
            printSettings.showPoweredByOverride == true
        ) {
            values.add("Vendor_Watermark_Used")
        }
        if (printSettings?.showLogo == true) {
            // The icon must be non-null and non-empty. showLogo alone is not enough.
            if (business?.icon?.isNotEmpty() == true) {
                values.add("Logo_Use")
            }
        }

        // Only whether the id is non-null matters here. Its value is not sent.
        val createdFromPark = invoice?.parkId
        if (createdFromPark != null) {
            values.add("Created_From_Park")
        }
        val createdFromTable = invoice?.tableId
        if (createdFromTable != null) {
            values.add("Created_From_Table")
        }
        // The result is null when invoice is null, and that is treated as not added.
        val customerAdded = invoice?.isCustomerAdded()
        if (customerAdded == true) {
            values.add("Customer_Added")
        }

        val hasInstantSku = invoice?.hasInstantSku()
        if (hasInstantSku == true) {
            values.add("Has_Instant_SKU")
        }

        // The count parameters use null instead of 0. SKU quantities default to 0 when saleState
        // is null, and Sale_Value and Tax_Value come from the invoice.
        trackWithParams(
            eventName = "New Sale",
            mapOf(
                "Values" to values,
                "Sales_Type" to salesType?.label,
                "Sales_Note_Type" to receiptState?.salesNote,
                "Balance_Cash_Type" to receiptState?.balanceCashType,
                "Customer_Added" to customerAddedFrom?.label,
                "Payment_Modes" to receiptState?.paymentMode?.label,
                "Payment_Type" to receiptState?.otherPaymentMode,
                "Credit_Guidelines_Error" to receiptState?.creditGuidelinesError,
                "Search_Bar_Added" to if (searchCount > 0) searchCount else null,
                "Layout_Added" to if (layoutCount > 0) layoutCount else null,
                "Barcode_Added" to if (barcodeCount > 0) barcodeCount else null,
                "Quick_Sales_Added" to if (quickAddCount > 0) quickAddCount else null,
                "Search_And_Sales_Added" to if (searchQuickAdd > 0) searchQuickAdd else null,
                "SKU_Count" to (saleState?.items?.size ?: 0),
                "SKU_Unit_Qty" to (saleState?.skuUnitQty() ?: 0),
                "SKU_Fraction_Qty" to (saleState?.skuFractionQty() ?: 0),
                "Layout_Type" to layoutType?.label,
                "Triggered_At" to salesCounterTriggeredAt?.label,
                "Receipt_Id" to invoice?.oId,
                "Currency" to invoice?.currency,
                "Sale_Value" to invoice?.total,
                "Item_Names" to saleState?.itemNames(),
                "Category_Names" to saleState?.categoryNames(),
                "Tax_Value" to invoice?.taxValue(),
                "Receipt_Count" to receiptCountLog,
                "Item_Count" to Common.getNoOfItemsInBusiness(),
                "Cash_Received" to cashReceivedAmount
            )
        )
        // Flag the user and business once enough receipts have been made with tax applied
        if (receiptCount >= 10 && (invoice?.tax ?: 0.0) > 0.0) {
            // With receiptCount 10 and invoice.tax 1.5, both calls are made. With receiptCount 9
            // or a null tax, which is treated as 0.0, neither is made. Nothing here records a
            // previous call, so every qualifying sale repeats them.
            userPropertiesAnalyticsUseCase.trackTaxUsage(true)
            businessGroupAnalyticsUseCase.trackTaxUsage(true)
        }
        // "Type" becomes "Search & Sell" as soon as one search-quick-add entry exists, otherwise
        // "Default". Common.getNoOfItemsInBusiness() is called again here rather than reused from
        // the event above.
        val propertiesMap = mapOf(
            "Type" to if (searchQuickAdd > 0) "Search & Sell" else "Default",
            "No Of Items" to Common.getNoOfItemsInBusiness(),
            "No Of Sales" to receiptCountLog
        )
        // Sent after "New Sale", using the lowercase name and spaced keys.
        trackAnalyticsEvent(
            AnalyticsEvent(
                name = "new sale",
                values = propertiesMap
            )
        )
    }

    /**
     * Sends the event with no parameters.
     */
    fun newSaleCardClicked() {
        trackEvent("New Sale Card Clicked")
    }

    /**
     * A null skuCount is passed on as a null value.
     */
    fun trackSalesCounterBarcodeCTA(skuCount: Int?) {
        trackWithParams(
            eventName = "Sales Counter Barcode CTA",
            mapOf(
                "SKU_Count" to skuCount
            )
        )
    }

    /**
     * Sends a subset of newSale's data for the charge button. The flags cover only sale-level tax,
     * discount, charges and item updates, not receipt or business settings, and the per-source
     * counts again turn 0 into null.
     */
    fun trackSalesCounterChargeCTA(
        saleState: SaleState?,
        layoutType: LayoutType?,
        salesCounterTriggeredAt: SalesCounterTriggeredAt?,
        customerAddedFrom: CustomerAddedFrom?,
        itemAddedMap: Map<*, *>?
    ) {
        // The same five lookups as in newSale, in the same order, so the count keys line up across
        // events.
        val searchCount = itemAddedCount(ItemAddType.SEARCH, itemAddedMap)
        val layoutCount = itemAddedCount(ItemAddType.LAYOUT, itemAddedMap)
        val barcodeCount = itemAddedCount(ItemAddType.BARCODE, itemAddedMap)
        val quickAddCount = itemAddedCount(ItemAddType.QUICK_ADD, itemAddedMap)
        val searchQuickAdd = itemAddedCount(ItemAddType.SEARCH_QUICK_ADD, itemAddedMap)

        val values = mutableListOf<String>()
        if (saleState?.isTaxUsed() == true) {
            values.add("Tax_Use")
        }
        if (saleState?.isDiscountUsed() == true) {
            values.add("Discount_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.DELIVERY) == true) {
            values.add("Delivery_Charge_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.PACKING) == true) {
            values.add("Packing_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.SERVICE) == true) {
            values.add("Service_Charge_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.OTHER) == true) {
            values.add("Other_Charge_Use")
        }
        // Added here before the new-item flag, while newSale adds them in the reverse order. Both
        // lists hold the same strings whenever both flags are set.
        if (saleState?.itemLevelUpdated == true) {
            values.add("Item_Level_Updated")
        }
        if (saleState?.newItemAdded == true) {
            values.add("Sales_Counter_New_Item_Added")
        }

        trackWithParams(
            eventName = "Sales Counter Charge CTA",
            mapOf(
                "Values" to values,
                "Search_Bar_Added" to if (searchCount > 0) searchCount else null,
                "Layout_Added" to if (layoutCount > 0) layoutCount else null,
                "Barcode_Added" to if (barcodeCount > 0) barcodeCount else null,
                "Quick_Sales_Added" to if (quickAddCount > 0) quickAddCount else null,
                "Search_And_Sales_Added" to if (searchQuickAdd > 0) searchQuickAdd else null,
                "Layout_Type" to layoutType?.label,
                "Triggered_At" to salesCounterTriggeredAt?.label,
                "Customer_Added" to customerAddedFrom?.label,
                "SKU_Count" to (saleState?.items?.size ?: 0),
                "SKU_Unit_Qty" to (saleState?.skuUnitQty() ?: 0),
                "SKU_Fraction_Qty" to (saleState?.skuFractionQty() ?: 0)
            )
        )
    }

    /**
     * Builds the customer flags from the separate booleans rather than from an Invoice.
     * customerAdded is non-null, but the four field flags treat null as false.
     */
    fun onPaymentSelectCTAs(
        salesCounterLayoutCta: SalesCounterLayoutCta?,
        paymentSelectDismissedType: PaymentSelectDismissedType?,
        customerAdded: Boolean,
        customerAddType: CustomerAddType?,
        customerPhoneAdded: Boolean?,
        customerNameAdded: Boolean?,
        customerEmailAdded: Boolean?,
        customerAddressAdded: Boolean?,
        paymentMode: PaymentMode?,
        otherPaymentMode: String?,
        creditGuidelinesError: Int
    ) {
        // Only entries whose flag is true are added, so the list may be empty.
        val values = mutableListOf<String>()
        if (customerAdded) {
            values.add("Customer_Added")
        }

        if (customerPhoneAdded == true) {
            values.add("Customer_Phone")
        }
        if (customerNameAdded == true) {
            values.add("Customer_Name")
        }
        if (customerEmailAdded == true) {
            values.add("Customer_Email")
        }
        if (customerAddressAdded == true) {
            values.add("Customer_Address")
        }

        // otherPaymentMode is sent as a free string and creditGuidelinesError as a raw Int,
        // neither mapped to a label.
        trackWithParams(
            eventName = "Payment Select CTAs",
            mapOf(
                "Values" to values,
                "Type" to salesCounterLayoutCta?.label,
                "Dismissed_Type" to paymentSelectDismissedType?.label,
                "Customer_Add_Type" to customerAddType?.label,
                "Payment_Modes" to paymentMode?.label,
                "Other_Payment" to otherPaymentMode,
                "Credit_Guidelines_Error" to creditGuidelinesError
            )
        )
    }

    /**
     * Note the key mapping as written: the charge type goes under Triggered_At, the CTA under
     * Type, the selection under From and the value type under Value.
     */
    fun trackSalesCounterChargers(
        saleChargeType: SaleChargeType?,
        chargeCtaType: ChargeCtaType?,
        chargeSelect: ChargeSelect?,
        chargeValueType: ChargeValueType?
    ) {
        trackWithParams(
            eventName = "Sales Counter Chargers",
            mapOf(
                "Triggered_At" to saleChargeType?.label,
                "Type" to chargeCtaType?.label,
                "From" to chargeSelect?.label,
                "Value" to chargeValueType?.label
            )
        )
    }

    /**
     * Flags only tax, discount and the four charge kinds, and sends SKU_Count as 0 when saleState
     * is null.
     */
    fun trackSalesCounterClearCTA(
        saleState: SaleState?,
        salesCounterTriggeredAt: SalesCounterTriggeredAt?,
        salesCounterClearFrom: SalesCounterClearFrom?
    ) {
        val values = mutableListOf<String>()
        if (saleState?.isTaxUsed() == true) {
            values.add("Tax_Use")
        }
        if (saleState?.isDiscountUsed() == true) {
            values.add("Discount_Use")
        }

        if (saleState?.hasChargeOfKind(SaleChargeKind.DELIVERY) == true) {
            values.add("Delivery_Charge_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.PACKING) == true) {
            values.add("Packing_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.SERVICE) == true) {
            values.add("Service_Charge_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.OTHER) == true) {
            values.add("Other_Charge_Use")
        }

        trackWithParams(
            eventName = "Sales Counter Clear CTA",
            mapOf(
                "Values" to values,
                "SKU_Count" to (saleState?.items?.size ?: 0),
                "Triggered_At" to salesCounterTriggeredAt?.label,
                "From" to salesCounterClearFrom?.label
            )
        )
    }

    /**
     * SKU_Count is the number of entries in saleState.items at the time of the call, or 0 without
     * a sale.
     */
    fun trackSalesCounterItemAdded(saleState: SaleState?) {
        trackWithParams(
            eventName = "Sales Counter Add New Item CTA",
            mapOf(
                "SKU_Count" to (saleState?.items?.size ?: 0)
            )
        )
    }

    /**
     * Each nullable flag adds its string only when true. discountValue decides Discount_Use
     * separately.
     */
    fun trackSalesCounterItemCTA(
        salesCounterItemCta: SalesCounterItemCta?,
        itemLevelPriceChange: Boolean?,
        itemLevelQuantityChange: Boolean?,
        itemType: ItemType?,
        discountUpdated: Boolean?,
        discountValue: Double,
        itemLevelFreeOrGift: Boolean?,
        discountReset: Boolean?
    ) {
        val values = mutableListOf<String>()
        if (itemLevelPriceChange == true) {
            values.add("Item_Level_Price_Change")
        }
        if (itemLevelQuantityChange == true) {
            values.add("Item_Level_Quantity_Change")
        }
        if (discountUpdated == true) {
            values.add("Discount_Updated")
        }
        if (itemLevelFreeOrGift == true) {
            values.add("Item_Level_Free_Or_Gift")
        }
        if (discountReset == true) {
            values.add("Discount_Reset")
        }
        // Only a strictly positive discount counts. 0.0 or a negative value adds nothing, but
        // Discount_Value is still sent as given.
        if (discountValue > 0.0) {
            values.add("Discount_Use")
        }

        trackWithParams(
            eventName = "Sales Counter Item CTA",
            params = mapOf(
                "Type" to salesCounterItemCta?.label,
                "Item_Type" to itemType?.label,
                "Discount_Value" to discountValue,
                "Values" to values
            )
        )
    }

    /**
     * Sends the event with no parameters.
     */
    fun trackSalesCounterItemRemove() {
        trackEvent(eventName = "Sales Counter Item Remove")
    }

    /**
     * Sends the layout button label together with the current layout.
     */
    fun itemsCounterLayoutCta(
        salesCounterLayoutCta: SalesCounterLayoutCta?,
        layoutType: LayoutType?
    ) {
        trackWithParams(
            eventName = "Items Counter Layout CTA",
            mapOf(
                "Type" to salesCounterLayoutCta?.label,
                "Layout_Type" to layoutType?.label
            )
        )
    }

    /**
     * Sends counts and context only, with no "Values" list. Zero per-source counts become null,
     * while a missing sale gives 0 quantities.
     */
    fun trackSalesCounterPageLoad(
        saleState: SaleState?,
        layoutType: LayoutType?,
        pageLoadFrom: PageLoadFrom?,
        salesCounterTriggeredAt: SalesCounterTriggeredAt?,
        customerAddedFrom: CustomerAddedFrom?,
        itemAddedMap: Map<*, *>?
    ) {
        val searchCount = itemAddedCount(ItemAddType.SEARCH, itemAddedMap)
        val layoutCount = itemAddedCount(ItemAddType.LAYOUT, itemAddedMap)
        val barcodeCount = itemAddedCount(ItemAddType.BARCODE, itemAddedMap)
        val quickAddCount = itemAddedCount(ItemAddType.QUICK_ADD, itemAddedMap)
        val searchQuickAdd = itemAddedCount(ItemAddType.SEARCH_QUICK_ADD, itemAddedMap)

        trackWithParams(
            eventName = "Sales Counter Page",
            mapOf(
                "Search_Bar_Added" to if (searchCount > 0) searchCount else null,
                "Layout_Added" to if (layoutCount > 0) layoutCount else null,
                "Barcode_Added" to if (barcodeCount > 0) barcodeCount else null,
                "Quick_Sales_Added" to if (quickAddCount > 0) quickAddCount else null,
                "Search_And_Sales_Added" to if (searchQuickAdd > 0) searchQuickAdd else null,
                "SKU_Count" to (saleState?.items?.size ?: 0),
                "SKU_Unit_Qty" to (saleState?.skuUnitQty() ?: 0),
                "SKU_Fraction_Qty" to (saleState?.skuFractionQty() ?: 0),
                "Layout_Type" to layoutType?.label,
                "From" to pageLoadFrom?.label,
                "Triggered_At" to salesCounterTriggeredAt?.label,
                "Customer_Added" to customerAddedFrom?.label
            )
        )
    }

    /**
     * The three booleans are non-null here, unlike the ReceiptState fields newSale reads for the
     * same strings.
     */
    fun salesCounterPaymentConfirmPageDismiss(
        salesNoteAdded: Boolean,
        balanceCashOption: Boolean,
        smsUsed: Boolean,
        paymentConfirmPageDismissType: PaymentConfirmPageDismissType?
    ) {
        // The strings match those newSale adds for the same receipt options.
        val values = mutableListOf<String>()
        if (salesNoteAdded) {
            values.add("Sales_Notes")
        }
        if (balanceCashOption) {
            values.add("Balance_Cash")
        }
        if (smsUsed) {
            values.add("SMS")
        }

        trackWithParams(
            eventName = "Sales Counter Payment Confirm Page Dismiss",
            mapOf(
                "Values" to values,
                "Dismiss_Type" to paymentConfirmPageDismissType?.label
            )
        )
    }

    /**
     * Sends a single "Type" parameter, or null when no button is given.
     */
    fun salesSuccessPageCtas(
        salesSuccessPageCta: SalesSuccessPageCta?
    ) {
        trackWithParams(
            eventName = "Sales Success Page CTAs",
            mapOf(
                "Type" to salesSuccessPageCta?.label
            )
        )
    }

    /**
     * Sends the button label together with how the sheet was dismissed.
     */
    fun saveForLaterCtas(
        saveForLaterCta: SaveForLaterCta?,
        dismissedType: DismissedType?
    ) {
        trackWithParams(
            eventName = "Save For Later CTAs",
            mapOf(
                "Type" to saveForLaterCta?.label,
                "Dismissed_Type" to dismissedType?.label
            )
        )
    }

    /**
     * Combines sale-level flags, the customer fields given as separate booleans and the saved-sale
     * update flag. It sends them with the same per-source counts and SKU quantities as the charge
     * event.
     */
    fun trackSaveForLaterSaleAdded(
        saleState: SaleState?,
        notes: String?,
        customerPhoneAdded: Boolean?,
        customerNameAdded: Boolean?,
        customerEmailAdded: Boolean?,
        savedSalesUpdated: Boolean?,
        layoutType: LayoutType?,
        salesCounterTriggeredAt: SalesCounterTriggeredAt?,
        customerAddedFrom: CustomerAddedFrom?,
        itemAddedMap: Map<*, *>?
    ) {
        // Zero counts are sent as null, as in the other events.
        val searchCount = itemAddedCount(ItemAddType.SEARCH, itemAddedMap)
        val layoutCount = itemAddedCount(ItemAddType.LAYOUT, itemAddedMap)
        val barcodeCount = itemAddedCount(ItemAddType.BARCODE, itemAddedMap)
        val quickAddCount = itemAddedCount(ItemAddType.QUICK_ADD, itemAddedMap)
        val searchQuickAdd = itemAddedCount(ItemAddType.SEARCH_QUICK_ADD, itemAddedMap)

        val values = mutableListOf<String>()
        if (saleState?.isTaxUsed() == true) {
            values.add("Tax_Use")
        }
        if (saleState?.isDiscountUsed() == true) {
            values.add("Discount_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.DELIVERY) == true) {
            values.add("Delivery_Charge_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.PACKING) == true) {
            values.add("Packing_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.SERVICE) == true) {
            values.add("Service_Charge_Use")
        }
        if (saleState?.hasChargeOfKind(SaleChargeKind.OTHER) == true) {
            values.add("Other_Charge_Use")
        }
        // There is no address flag here, unlike onPaymentSelectCTAs. Null counts as false.
        if (customerPhoneAdded == true) {
            values.add("Customer_Phone")
        }
        if (customerNameAdded == true) {
            values.add("Customer_Name")
        }
        if (customerEmailAdded == true) {
            values.add("Customer_Email")
        }
        if (savedSalesUpdated == true) {
            values.add("Saved_Sales_Updated")
        }
        if (saleState?.newItemAdded == true) {
            values.add("Sales_Counter_New_Item_Added")
        }

        // An empty or null note is sent as null, so "" and null give the same value.
        trackWithParams(
            eventName = "Save For Later Sale Added",
            mapOf(
                "Values" to values,
                "Notes" to notes.takeIf { !it.isNullOrEmpty() },
                "Layout_Type" to layoutType?.label,
                "Triggered_At" to salesCounterTriggeredAt?.label,
                "Customer_Added" to customerAddedFrom?.label,
                "Search_Bar_Added" to if (searchCount > 0) searchCount else null,
                "Layout_Added" to if (layoutCount > 0) layoutCount else null,
                "Barcode_Added" to if (barcodeCount > 0) barcodeCount else null,
                "Quick_Sales_Added" to if (quickAddCount > 0) quickAddCount else null,
                "Search_And_Sales_Added" to if (searchQuickAdd > 0) searchQuickAdd else null,
                "SKU_Count" to (saleState?.items?.size ?: 0),
                "SKU_Unit_Qty" to (saleState?.skuUnitQty() ?: 0),
                "SKU_Fraction_Qty" to (saleState?.skuFractionQty() ?: 0)
            )
        )
    }
}
