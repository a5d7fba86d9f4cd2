/*
 * Describes a business profile stored as a Firestore document, with contact details, settings
 * maps, counters and timestamps. Firestore's object mapper creates it through the no-argument
 * constructor and then calls the setters, so each property has a default that stays in place when
 * the field is missing. Stored fields without a matching property are ignored. The annotations on
 * getters and setters fix the stored field names.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

@IgnoreExtraProperties
class Business {
    var name: String = ""

    /**
     * Both accessors carry the annotation, so reads and writes use the same stored field name.
     */
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId: String = ""
    var ownerId: String? = null
    var ownerEmail: String? = null
    var timezone: String? = null

    @get:PropertyName("tax_no")
    @set:PropertyName("tax_no")
    var tax_no: String? = null

    var phone: String? = null
    var address: String? = null
    var type: String? = null
    var typeOther: String? = null
    var icon: String? = ""
    var receiptPrintSettings: ReceiptPrintSettings? = null
    var receiptPrintLogo: String? = ""
    var website: String? = null
    var textMessage: String? = null
    var roundOff = false
    var phoneRaw: String? = null
    var acquisitionSource: String? = null
    var acquisitionMedium: String? = null
    var resellerId: String? = null
    var resellerCode: String? = null

    var cashierSettings: Map<String, Boolean>? = null
    var digitsAfterDecimal = 0
    var trafficFromIRA: HashMap<String, Any>? = null

    /**
     * A null value here is replaced by the server's time when the object is written.
     */
    @ServerTimestamp
    @get:PropertyName("cAt")
    @set:PropertyName("cAt")
    var cAt: Timestamp? = null

    @ServerTimestamp
    @get:PropertyName("uAt")
    @set:PropertyName("uAt")
    var uAt: Timestamp? = null
    var newNumberSystem: String? = null
    var numberSystem: String? = null
    var tax_setting: Map<String, Any>? = null
    var discount_setting: Map<String, Any>? = null
    var service_setting: Map<String, Any>? = null
    var package_setting: Map<String, Any>? = null
    var delivery_setting: Map<String, Any>? = null
    /**
     * Unlike the other settings maps, this one starts as an empty map, so a document without the
     * field yields an empty map instead of null.
     */
    var upiConfig: Map<String, Any>? = HashMap()
    var other_setting: Map<String, Any>? = null
    var printerSettings: Map<String, Any>? = null
    var paymentSetting: List<String>? = null
    var itemTags: List<String>? = null
    var tags: Map<String, Any>? = null

    //  ISD code
    @set:PropertyName("ist")
    @get:PropertyName("ist")
    var isdCode: String? = null

    var lastUpdatedFrom: String? = null
    var createdFrom: String? = null
    var lastMessage: String? = null

    // SMS settings
    var sms: Map<String, Any>? = null

    var subscriptionPricingId: String? = null
    var isoCurrencyCode: String? = null
    var countryCode: String? = null
    var verifiedNumbers: HashMap<String, Any>? = null

    // Counters
    var itemCount: Long = 0
    var customerCount: Long = 0
    var supplierCount: Long = 0
    var purchaseCount: Long = 0
    var receiptCount: Long = 0
    var staffCount: Long = 0
    var tableCount: Long = 0

    /**
     * Builds its result from constants only, so it does not depend on any field value.
     */
    fun validate(): ObjectValidationResult {
        return ObjectValidationResult(true, null)
    }
}
