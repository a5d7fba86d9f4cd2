/*
 * Writes business-level attributes as group properties on the analytics service rather than as
 * events. Each method passes four things to setGroupProperty, one call per attribute: the "bId"
 * group type, the current business id from getBusinessId, a property name and a value. Nothing
 * here consults AnalyticsConfig, so these writes are not gated by event name, and the class does
 * not extend BaseAnalyticsUseCase.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.SubscriptionStatus

/**
 * Sets group properties on the group identified by the current business Id
 */
open class BusinessGroupAnalyticsUseCase(val analyticsService: AnalyticsService?) {

    fun getBusinessId(): String {
        // Falls back to an empty string when the service, its provider or the id is null, so
        // callers always get a non-null id.
        return analyticsService?.commonPropertiesProvider?.businessId ?: ""
    }

    fun trackBusinessId() {
        // The business id serves both as the group value and as the value of the BID property.
        analyticsService?.setGroupProperty("bId", getBusinessId(), "BID",  getBusinessId())
    }

    /**
     * With a null service, this method and every other method here does nothing.
     */
    fun trackItemCount(itemCount: Long) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Item Count", itemCount)
    }

    fun trackStaffReceiptCustomerCounts(staffCount: Long, receiptCount: Long, customerCount: Long) {
        // The business id is read again for each property, so each of these three writes uses
        // whatever id the provider holds at that moment.
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Staff Count", staffCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Receipt Count", receiptCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Customer Count", customerCount)
    }

    fun trackBusinessType(businessType: String) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Business Type", businessType)
    }

    fun trackVariantCount(variantCount: Long) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Variant Count", variantCount)
    }

    fun trackCreatedAt(createdAt: String) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Created At", createdAt)
    }

    fun trackHasUsedReports(hasUsed: Boolean) {
        // Booleans are sent as the strings "true" or "false", both here and in the logo printer
        // and tax methods, not as Boolean values.
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Has Used Reports", hasUsed.toString())
    }

    fun trackStockAndExpiryStats(
        lowStockAlertVariantCount: Long,
        stockQuantityMaintainedVariantCount: Long,
        expiryDateMaintainedVariantCount: Long,
        expiryAlertMaintainedVariantCount: Long,
        barcodeMaintainedVariantCount: Long,
        costPriceMaintainedVariantCount: Long,
        lowStockCount: Long,
        outOfStockCount: Long,
        expiringSoonCount: Long,
        expiredCount: Long
    ) {
        // These are ten separate writes, one per count, made in parameter order.
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Low Stock Alert Variant Count", lowStockAlertVariantCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Stock Quantity Maintained Variant Count", stockQuantityMaintainedVariantCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Expiry Date Maintained Variant Count", expiryDateMaintainedVariantCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Expiry Alert Maintained Variant Count", expiryAlertMaintainedVariantCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Barcode Maintained Variant Count", barcodeMaintainedVariantCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Cost Price Maintained Variant Count", costPriceMaintainedVariantCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Low Stock Count", lowStockCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Out Of Stock Count", outOfStockCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Expiring Soon Count", expiringSoonCount)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Expired Count", expiredCount)
    }

    fun trackName(name: String) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Name", name)
    }

    fun trackTags(nudgeTagName: String) {
        // The tag is sent as a one-element list, so "trial" becomes ["trial"]; nothing here reads
        // or merges an earlier Tags value.
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Tags", listOf(nudgeTagName))
    }

    fun trackOtherBusinessType(otherBusinessType: String) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Other Type", otherBusinessType)
    }

    fun trackBillingDates(nextBillingDate: String, daysRemaining: Long, billingCycle: String) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Next Billing Date", nextBillingDate)
        // Days remaining is sent as a Long; the date and cycle strings are passed through
        // unformatted.
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Days Remaining", daysRemaining)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Billing Cycle", billingCycle)
    }

    fun trackFreeTrial(freeTrialExpiryDate: String, freeTrialDaysRemaining: Long) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Free Trial Expiry Date",  freeTrialExpiryDate)
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Free Trial Days Remaining",  freeTrialDaysRemaining)
    }

    fun trackResellerId(resellerId: String) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Reseller_Id",  resellerId)
        // The reseller id is written twice, once under the bId group type and once under a
        // Reseller_Id group type, and both writes are keyed by the business id.
        analyticsService?.setGroupProperty("Reseller_Id", getBusinessId(), "Reseller_Id",  resellerId)
    }

    fun trackSubscriptionStatus(subscriptionStatus: SubscriptionStatus?) {
        // A null status is sent as an empty string rather than skipped.
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Subscription Status", subscriptionStatus?.value ?: "")
    }

    fun trackLogoPrinterUsage(usingLogoPrinter: Boolean) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Using Logo Printer",  usingLogoPrinter.toString())
    }

    fun trackTaxUsage(usingTax: Boolean) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "Using Tax",  usingTax.toString())
    }

    fun trackUtmCampaign(utmCampaign: String) {
        // Each UTM value is stored under its own property name by its own method, so callers set
        // source, medium and campaign one call at a time.
        analyticsService?.setGroupProperty("bId", getBusinessId(), "UTM Campaign", utmCampaign)
    }

    fun trackUtmMedium(utmMedium: String) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "UTM Medium", utmMedium)
    }

    fun trackUtmSource(utmSource: String) {
        analyticsService?.setGroupProperty("bId", getBusinessId(), "UTM Source", utmSource)
    }

    companion object
}
