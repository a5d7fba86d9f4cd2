/*
 * Works out the inventory health of a business from its items, where each item's price units are
 * expanded into variants. getIncompleteItems lists variants whose tracked fields are zero or
 * empty, skipping trackers the user postponed for today. computeHealthCardData turns missing
 * fields, low stock and expiry into a score from 0 to 100. The postponed list lives in LocalSave
 * as dated JSON and is reset once its date is no longer today. The last two methods write the
 * business document in Firestore: one sets default trackers once, the other replaces only the
 * tracker list.
 */
package com.eldevio.pos.common.repository

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.eldevio.pos.common.analytics.amplitude.android.AmplitudeAnalyticsFactory
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.Business
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.InventoryHealth
import com.eldevio.pos.common.model.InventoryHealthCardData
import com.eldevio.pos.common.model.InventoryHealthTrackerIgnoredItems
import com.eldevio.pos.common.model.Items
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.tasks.await

class InventoryHealthRepository {
    companion object {}

    /**
     * Flags a variant when any enabled tracker finds its field at 0, 0L or an empty barcode,
     * unless that tracker is postponed for the variant. Loading the postponed list first also
     * clears stale stored data as a side effect.
     */
    suspend fun getIncompleteItems(
        context: Context,
        allItems: ArrayList<Items>,
        business: Business
    ): ArrayList<FirestoreVariant> {

        val localItems = ArrayList(allItems)
        val incompletedItem =
            Collections.synchronizedList(ArrayList<FirestoreVariant>())
        // A business without inventoryHealth yields an empty tracker list, so no condition can
        // pass and the result is empty.
        val wantTrackers: ArrayList<String> =
            business.inventoryHealth?.trackers ?: arrayListOf()

        // get ignored items
        val doItLaterIgnoredItems: InventoryHealthTrackerIgnoredItems? =
            loadDoItLaterItems(context, business.getoId())
        val ignoredItems = doItLaterIgnoredItems?.ignoredItems ?: mapOf()

        localItems.forEach { item ->

            item.price_unit.map { FirestoreVariant.fromPricePerUnit(it, item) }.forEach { itemVariant ->

                val stock = itemVariant.stock
                val lowStock = itemVariant.sa
                val cost = itemVariant.cost
                val expiryDate = itemVariant.expiry_date
                val barcode: String? = itemVariant.barcode
                val expairyAlertDays = itemVariant.expiry_alert_day
                // Variants without an id can't form a lookup key and are never reported.
                if (itemVariant.id != null) {
                    // The single underscore must match the itemVariantId that
                    // addDoItLaterIgnoredTrackers stores, or postponing has no effect.
                    val itemVariantId = item.getoId() + "_" + itemVariant.id

                    val isStockIgnored =
                        ignoredItems[itemVariantId]?.contains("stock_quantity") ?: false
                    val isLowStockIgnored =
                        ignoredItems[itemVariantId]?.contains("low_stock_alert") ?: false
                    val isCostIgnored =
                        ignoredItems[itemVariantId]?.contains("cost_price") ?: false
                    val isExpiryIgnored =
                        ignoredItems[itemVariantId]?.contains("expiry_date") ?: false
                    val isExpiryDaysIgnored =
                        ignoredItems[itemVariantId]?.contains("expiry_date_alert")
                            ?: false
                    val isBarcodeIgnored =
                        ignoredItems[itemVariantId]?.contains("barcode") ?: false

                    // Example: with trackers ["cost_price"], a variant with cost 0.0 is flagged
                    // unless its entry in ignoredItems contains "cost_price". A tracker that isn't
                    // enabled never flags, whatever the value.
                    if ((wantTrackers.contains("stock_quantity") && stock == 0.0 && !isStockIgnored)
                        || (wantTrackers.contains("low_stock_alert") && lowStock == 0.0 && !isLowStockIgnored)
                        || (wantTrackers.contains("cost_price") && cost == 0.0 && !isCostIgnored)
                        || (wantTrackers.contains("expiry_date") && expiryDate == 0L && !isExpiryIgnored)
                        || (wantTrackers.contains("expiry_date_alert") && expairyAlertDays == 0 && !isExpiryDaysIgnored)
                        || (wantTrackers.contains("barcode") && barcode.orEmpty()
                            .isEmpty() && !isBarcodeIgnored)
                    ) {
                        incompletedItem.add(itemVariant)
                    }
                }
            }
        }

        // Returns a plain copy, so callers don't hold the synchronized wrapper.
        return ArrayList(incompletedItem)
    }

    /**
     * Gives each variant a weight of 1 minus its issue score divided by 4.5, averages the weights
     * over all variants, and scales the result to a percentage. It also counts how many variants
     * are incomplete, low, expired or in stock.
     */
    suspend fun computeHealthCardData(
        allItems: ArrayList<Items>,
        lowStocks: Map<String, Any>,
        expiredStocks: Map<String, Any>,
        business: Business
    ): InventoryHealthCardData {

        val localItems = ArrayList(allItems)
        // Keys in both maps are expected as itemId + "__" + variantId, with two underscores,
        // unlike the key in getIncompleteItems.
        val lowStockVariantsIds = ConcurrentHashMap(lowStocks)
        val expiredStockVariantsIds = ConcurrentHashMap(expiredStocks)
        val wantTrackers: ArrayList<String> =
            business.inventoryHealth?.trackers ?: arrayListOf()

        var totalVariesCount = 0
        var healthScoreTotalValue = 0.0
        var missingProperties = 0
        var totalLowStockItems = 0
        var totalExpiredStockItems = 0
        var totalInStockItems = 0

        localItems.forEach { item ->
            val itemId = item.getoId()
            item.price_unit.map { FirestoreVariant.fromPricePerUnit(it, item) }.forEach { itemVariant ->
                totalVariesCount = totalVariesCount + 1
                if (itemVariant.id != null) {
                    val itemVariantId = itemId + "__" + itemVariant.id
                    var productIssueScore = 0.0
                    // A null cost is treated as 0.0, so it counts as missing when "cost_price" is
                    // tracked.
                    val costPrice = itemVariant.cost ?: 0.0

                    val expiryDate = itemVariant.expiry_date
                    val expiryAlertDays = itemVariant.expiry_alert_day
                    val barcode = itemVariant.barcode
                    val stock = itemVariant.stock
                    val lowStock = itemVariant.sa
                    // Unlike getIncompleteItems, postponed trackers are not excluded here, so the
                    // score and the incomplete count ignore today's do-it-later list.
                    val isAnyPropertyMissing =
                        (wantTrackers.contains("stock_quantity") && stock == 0.0)
                                || (wantTrackers.contains("low_stock_alert") && lowStock == 0.0)
                                || (wantTrackers.contains("cost_price") && costPrice == 0.0)
                                || (wantTrackers.contains("expiry_date") && expiryDate == 0L)
                                || (wantTrackers.contains("expiry_date_alert") && expiryAlertDays == 0)
                                || (wantTrackers.contains("barcode") && barcode.orEmpty()
                            .isEmpty())

                    val isExpired = expiredStockVariantsIds.containsKey(itemVariantId)
                    val isLowStock = lowStockVariantsIds.containsKey(itemVariantId)

                    // increase the issue score for missing properties, expiry and low stock
                    if (isAnyPropertyMissing) {
                        missingProperties++
                        productIssueScore += 0.8
                    }

                    if (isExpired) {

                        totalExpiredStockItems++
                        productIssueScore += 2.2
                    }

                    if (isLowStock) {
                        totalLowStockItems++
                        productIssueScore += 1.5
                    }

                    // In-stock counting doesn't depend on any issue, so a variant can be both
                    // expired and in stock.
                    if (stock > 0) {
                        totalInStockItems++
                    }

                    // The three penalties add up to 4.5, the most a variant can have. Example: two
                    // variants, one only missing a field (1 - 0.8/4.5 ≈ 0.822) and one clean
                    // (1.0), average 0.911, which gives 91.
                    val scoreWeight = (1.0 - (productIssueScore / 4.5)).coerceAtLeast(0.0)
                    healthScoreTotalValue += scoreWeight
                }
            }
        }

        // With no variants there is nothing to penalise, so the score is full.
        val healthScoreIn100 = if (totalVariesCount == 0) {
            100
        } else {

            val averageHealth = healthScoreTotalValue / totalVariesCount
            (averageHealth * 100).toInt().coerceIn(0, 100)
        }

        return InventoryHealthCardData(
            healthPercentage = healthScoreIn100,
            incompleteItems = missingProperties,
            lowStockItems = totalLowStockItems,
            expiredStockItems = totalExpiredStockItems,
            inStockItems = totalInStockItems
        )
    }

    //reset items if Date is not equal with current date
    suspend fun loadDoItLaterItems(
        context: Context,
        businessId: String
    ): InventoryHealthTrackerIgnoredItems? {
        // Returns null when nothing is stored, the JSON is unreadable, the date is not today, or
        // any step throws.
        var items: InventoryHealthTrackerIgnoredItems? = null
        try {

            // The date in the device's default time zone decides the day. Locale.US keeps the
            // digits ASCII, so they match the date string stored by addDoItLaterIgnoredTrackers.
            val todaysDate = SimpleDateFormat(
                "yyyy-MM-dd", Locale.US
            ).format(Date())

            val gson = Gson()
            val json = LocalSave.getDoItLaterInventoryHealthItems(context, businessId)
            // A corrupt payload is treated as absent, so the next branch overwrites it.
            val localItems: InventoryHealthTrackerIgnoredItems? = if (!json.isNullOrEmpty()) {
                try {
                    gson.fromJson<InventoryHealthTrackerIgnoredItems>(
                        json,
                        InventoryHealthTrackerIgnoredItems::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

            if (localItems != null && localItems.date == todaysDate) {
                items = localItems
            } else {
                // Writing an empty string means a stale or broken entry is parsed only once.
                LocalSave.saveDoItLaterInventoryHealthItems(context, businessId, "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return items
    }

    /**
     * Adds trackers to today's postponed set for one variant and keeps entries already stored
     * today for other variants. Any failure is printed and swallowed, so nothing is saved.
     */
    suspend fun addDoItLaterIgnoredTrackers(
        context: Context,
        itemVariantId: String,
        ignoredTrackers: ArrayList<String>,
        businessId: String
    ) {
        try {

            val todaysDate = SimpleDateFormat(
                "yyyy-MM-dd", Locale.US
            ).format(Date())

            val gson = Gson()
            val doItLaterItems: InventoryHealthTrackerIgnoredItems? = run {
                val json = LocalSave.getDoItLaterInventoryHealthItems(context, businessId)
                if (!json.isNullOrEmpty()) {
                    try {
                        gson.fromJson<InventoryHealthTrackerIgnoredItems>(
                            json,
                            InventoryHealthTrackerIgnoredItems::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }

            val localItems: InventoryHealthTrackerIgnoredItems?
            if (doItLaterItems != null && doItLaterItems.date == todaysDate) {
                // getOrPut creates an empty tracker list the first time this variant is postponed
                // today.
                val localItemVariant = doItLaterItems.ignoredItems.getOrPut(itemVariantId) {
                    ArrayList()
                }

                // Only trackers not already stored are appended, so calling this twice with the
                // same tracker doesn't duplicate it.
                val newTrackers =
                    ignoredTrackers.filter { newTracker -> localItemVariant.contains(newTracker).not() }

                localItemVariant.addAll(newTrackers)

                doItLaterItems.ignoredItems[itemVariantId] = localItemVariant
                localItems = doItLaterItems
            } else {
                // A missing or older list is dropped completely and replaced with this one variant
                // under today's date.
                localItems =
                    InventoryHealthTrackerIgnoredItems(
                        todaysDate,
                        mutableMapOf(itemVariantId to ArrayList(ignoredTrackers))
                    )
            }

            // The whole object is written back, date included, so loadDoItLaterItems accepts it
            // for the rest of the day.
            LocalSave.saveDoItLaterInventoryHealthItems(
                context,
                businessId,
                gson.toJson(localItems)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Default trackers leave out "barcode", so barcodes are only checked once a caller adds that
     * tracker through updateTrackers.
     */
    suspend fun setInventoryHealthToBusinessIfAbsent(business: Business) {
        // set default trackers
        val default_trackers: ArrayList<String> = arrayListOf(
            "stock_quantity",
            "low_stock_alert",
            "cost_price",
            "expiry_date",
            "expiry_date_alert"
        )

        val busCOllection = Reff.business.document(business.getoId())

        try {
            if (business.inventoryHealth == null) {
                // The score starts disabled when Common.isTable() is true and enabled otherwise.
                val isInventoryHealthEnabled: Boolean = !Common.isTable()

                Log.i(
                    "InventoryHealthRepo",
                    "Inventory Health Data for a business is not set. Setting the Initial Data with  Inventory Health Enabled = $isInventoryHealthEnabled & Default Trackers = $default_trackers"
                )

                val data = mapOf(
                    "inventory_health" to mapOf(
                        "inventory_health_enabled" to isInventoryHealthEnabled,
                        "trackers" to default_trackers
                    )
                )
                // Merge keeps the other fields of the business document. The await makes sure the
                // write finished before local state changes.
                busCOllection.set(data, SetOptions.merge()).await()

                Log.i(
                    "InventoryHealthRepo",
                    "Inventory Health Data is set Successfully. Setting the same to the current Business Object"
                )
                // Mirroring onto the in-memory Business makes later calls take the else branch
                // without reading Firestore again.
                business.inventoryHealth =
                    InventoryHealth(
                        isInventoryHealthEnabled,
                        default_trackers
                    )

                if (isInventoryHealthEnabled) {
                    Common.logZenmeVanEvent("Inventory Health Score Activated")
                }

                AmplitudeAnalyticsFactory.instance.trackInventoryHealthCardEnabled(
                    isInventoryHealthEnabled
                )
            } else {
                Log.i("InventoryHealthRepo", "Inventory Health Data is already set.")
            }
        } catch (e: Exception) {
            // If the write fails, inventoryHealth stays null, so the next call tries again.
            Log.i("InventoryHealthRepo", "Inventory Health Data set is failed")
        }
    }

    /**
     * Returns the Firestore Task without awaiting it, so the caller must await it or add listeners
     * to see whether the write succeeded. Null means the call threw before a Task was made.
     */
    suspend fun updateTrackers(
        businessId: String,
        newTrackers: List<String>
    ): Task<Void>? {

        val busCOllection = Reff.business.document(businessId)
        return try {
            Log.i("InventoryHealthRepo", "Updating with new Trackers = $newTrackers")

            // The dotted path replaces only the nested trackers field and leaves
            // inventory_health_enabled alone. An update like this fails if the document doesn't
            // exist.
            busCOllection.update(mapOf("inventory_health.trackers" to newTrackers))
        } catch (e: Exception) {
            println("Exception e=${e.message}")
            null
        }
    }
}
