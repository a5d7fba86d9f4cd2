/*
 * Sends analytics events when a receipt is deleted, edited or returned, each event built from
 * fields of the Invoice. Delete and return call the inherited logEvent directly with the tax flag,
 * payment mode and receipt id. Edit needs the previous invoice, compares it field by field with
 * the new one and logs the differences as booleans. It then updates the tax-usage tracking of the
 * two injected use cases, but only for established receipt counts.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.extensions.ChargeType
import com.eldevio.pos.common.extensions.chargeAmount
import com.eldevio.pos.common.extensions.customerChanged
import com.eldevio.pos.common.extensions.skuFractionQtyDecreased
import com.eldevio.pos.common.extensions.skuFractionQtyIncreased
import com.eldevio.pos.common.extensions.skuItemAdded
import com.eldevio.pos.common.extensions.skuItemRemoved
import com.eldevio.pos.common.extensions.skuUnitQtyDecreased
import com.eldevio.pos.common.extensions.skuUnitQtyIncreased
import com.eldevio.pos.common.extensions.taxOf
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.model.Invoice

/**
 * The two injected use cases are used only by onEditSale, to record tax usage.
 */
class ReceiptAnalyticsUseCase(
    analyticsService: AnalyticsService,
    private val userPropertiesAnalyticsUseCase: UserPropertiesAnalyticsUseCase,
    private val businessGroupAnalyticsUseCase: BusinessGroupAnalyticsUseCase
) : BaseAnalyticsUseCase(analyticsService) {

    fun onDeleteSale(invoice: Invoice) {
        // Tax_Use is true only when tax is above zero, so a tax of 0 logs false.
        logEvent("Delete Sale", mapOf(
            "Tax_Use" to (invoice.tax > 0), // Is tax used?
            "Payment_Mode" to invoice.mode,
            "Receipt_Id" to invoice.oId
        ))
    }

    fun onEditSale(oldInvoice: Invoice?, invoice: Invoice, receiptCount: Long) {
        
        // Without a previous invoice there is nothing to compare, so no event or tax tracking
        // happens.
        if (oldInvoice == null)
            return
        
        // The event and the tax tracking run together in one block handed to
        // Common.performBackgroundTask.
        Common.performBackgroundTask {
            // Each flag compares new against old, so an unchanged field gives false, e.g. a
            // packing charge of 5 in both invoices logs Packing_Updated as false.
            logEvent("Edit Sale", mapOf(
            "Receipt_Id" to invoice.oId, // Receipt ID
            "Tax_Updated" to (taxOf(invoice) != taxOf(oldInvoice)), // Was tax updated?
            "Discount_Updated" to (invoice.discount != oldInvoice.discount), // Was discount updated?
            "Payment_Mode_Updated" to (invoice.mode != oldInvoice.mode), // Was payment mode changed?
            "Customer_Updated" to customerChanged(invoice, oldInvoice), // Was customer changed?
            "SKU_Item_Added" to skuItemAdded(invoice, oldInvoice), // Was a new item added?
            "SKU_Item_Removed" to skuItemRemoved(invoice, oldInvoice), // Was an item removed?
            "SKU_Unit_Qty_Increased" to skuUnitQtyIncreased(invoice, oldInvoice), // Was SKU quantity increased?
            "SKU_Unit_Qty_Decreased" to skuUnitQtyDecreased(invoice, oldInvoice),
            "SKU_Fraction_Qty_Increased" to skuFractionQtyIncreased(invoice, oldInvoice), // Was SKU quantity increased?
            "SKU_Fraction_Qty_Decreased" to skuFractionQtyDecreased(invoice, oldInvoice), // Was SKU quantity decreased?
            "Packing_Updated" to (chargeAmount(invoice, ChargeType.PACKING) != chargeAmount(oldInvoice, ChargeType.PACKING)), // Packing updated?
            "Delivery_Charge_Updated" to (chargeAmount(invoice, ChargeType.DELIVERY) != chargeAmount(oldInvoice, ChargeType.DELIVERY)), // Delivery charge updated?
            "Service_Charge_Updated" to (chargeAmount(invoice, ChargeType.SERVICE) != chargeAmount(oldInvoice, ChargeType.SERVICE)), // Service charge updated?
            "Other_Charge_Updated" to (chargeAmount(invoice, ChargeType.OTHER) != chargeAmount(oldInvoice, ChargeType.OTHER)) // Other charges updated?
            ))

            // With receiptCount 10 and tax 2 both use cases get true; with receiptCount 9, or a
            // tax of 0, neither is called, and false is never sent from here.
            if (receiptCount >= 10) {
                if (invoice.tax > 0) {
                        userPropertiesAnalyticsUseCase.trackTaxUsage(true)
                        businessGroupAnalyticsUseCase.trackTaxUsage(true)

                }
            }


        }
    }


    fun onReturnSale(invoice: Invoice) {
        // Uses the same keys as the delete event, so the two differ only in event name.
        logEvent("Return Sale", mapOf(
            "Tax_Use" to (invoice.tax > 0), // Is tax used?
            "Payment_Mode" to invoice.mode, // Payment method used
            "Receipt_Id" to invoice.oId // Receipt ID
        ))
    }

    companion object
}
