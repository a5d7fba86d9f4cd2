/*
 * Builds analytics payloads for item and variant create, update and delete actions, plus inventory
 * page-view and CTA events, and sends them through logEvent from BaseAnalyticsUseCase. Item and
 * variant events carry ids and a "Values" list of feature labels. Those labels come from the
 * extension functions here: getValues lists the features present on an item or variant, and
 * getUpdatedValues lists the fields that differ between an old and a new variant. trackNewItem is
 * the one multi-step path: it logs the item, then logs one New Variant event per price_unit entry,
 * then reports the creation source to the Amplitude factory and to a secondary service.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsEvent
import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.amplitude.android.AmplitudeAnalyticsFactory
import com.eldevio.pos.common.analytics.enums.IncompleteItemsPageCTA
import com.eldevio.pos.common.analytics.enums.InventoryHealthOpenFrom
import com.eldevio.pos.common.analytics.enums.InventoryManagementPageOpenedFrom
import com.eldevio.pos.common.analytics.enums.ItemCreationPageViewedFrom
import com.eldevio.pos.common.analytics.enums.LayoutType
import com.eldevio.pos.common.extensions.calculateStock
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.Items

open class InventoryAnalyticsUseCase(
    analyticsService: AnalyticsService,
) : BaseAnalyticsUseCase(analyticsService) {

    /**
     * "Total_Variants" is the number of price_unit entries, and "From" is always "Client". The map
     * is mutable so that callers can add Item_Name and Values.
     */
    fun buildItemBasicProperties(item: Items): MutableMap<String, Any?> = mutableMapOf(
        "Item_Id" to item.getoId(),
        "Category_Id" to item.catId,
        "Total_Variants" to item.price_unit.size,
        "From" to "Client"
    )

    /**
     * Uses the item's own itemMode. Exactly one of Sell_By_Fraction or Sell_By_Unit is added, and
     * exactly one of Is_Advance or Is_Simple. For example, a named item with no category, f false,
     * itemMode "simple" and fav true gives [Item_Name, Sell_By_Unit, Is_Simple, Item_Favourite].
     */
    fun Items.getValues(
        isSearchInstantSKU: Boolean = false,
        isInstantSKU: Boolean = false,
    ): List<String> = buildList {
        if (!name.isNullOrEmpty())
            add("Item_Name")
        if (!catId.isNullOrEmpty())
            add("Category")
        if (f) {
            add("Sell_By_Fraction")
            // The fraction type label is only added when the item sells by fraction.
            if (!soldByUnitName.isNullOrEmpty())
                add("Sell_By_Fraction_Type")
        } else {
            add("Sell_By_Unit")
        }
        if (isAdvancedMode(itemMode))
            add("Is_Advance")
        else
            add("Is_Simple")
        if (fav)
            add("Item_Favourite")
        if (isSearchInstantSKU){
            add("Search_Instant_SKU")
        }
        if (isInstantSKU){
            add("Instant_SKU")
        }
    }

    /**
     * The receiver is the old variant and newVariant is the edited one. Modifiers, recipe and tags
     * are compared by size only, so swapping one modifier for another of the same count adds no
     * label.
     */
    fun FirestoreVariant.getUpdatedValues(
        newVariant: FirestoreVariant,
        item: Items,
        itemMode: String?,
        isFirstVariant: Boolean,
    ): List<String> = buildList {
        if (newVariant.price != price)
            add("Selling_Price")
        if (newVariant.modifiers?.size != modifiers?.size)
            add("Modifiers")
        if (newVariant.recipe?.size != recipe?.size)
            add("Recipe")
        if (newVariant.tags?.size != tags?.size)
            add("Tags")
        if (newVariant.cost != cost)
            add("Cost_Price")
        if (newVariant.mrp != mrp)
            add("Display_Price")
        if (newVariant.t != t) {
            add("Tax")
            if (t == 0.0) {
                if (newVariant.i) {
                    add("Tax_Inclusive")
                } else {
                    add("Tax_Exclusive")
                }
            }
        }
        if (newVariant.i != i && t != 0.0) {
            if (newVariant.i) {
                add("Tax_Inclusive")
            } else {
                add("Tax_Exclusive")
            }
        }
        if (newVariant.sfAdded != sfAdded)
            add("Storefront")
        if (newVariant.barcode != barcode)
            add("Barcode")
        if (newVariant.sku != sku)
            add("SKU")
        if (newVariant.note != note)
            add("Internal_Note")
        if (newVariant.expiry_date != expiry_date)
            add("Track_Expiry")
        if (newVariant.expiry_alert_day != expiry_alert_day)
            add("Expiry_Date_Alert")
        // A different image count is enough. When the counts match, only the first image's url is
        // compared.
        if (newVariant.images?.size != images?.size) {
            add("Item_Image")
        } else {
            // Same image count: compare the first image only
            if (!newVariant.images.isNullOrEmpty() && !images.isNullOrEmpty() && newVariant.images?.get(0)?.url != images?.get(0)?.url) {
                add("Item_Image")
            }
        }

        // A change to either shape or color is reported under the same Item_Shape label.
        if (newVariant.shape != shape || newVariant.color != color)
            add("Item_Shape")
        if (newVariant.unitString != unitString)
            add("Variant_Name")
        if (isFirstVariant) {
            add("Is_First_Variant")
        }
        if (newVariant.sa != sa)
            add("Low_Stock_Alert")
        if (newVariant.c != c)
            add("Prevent_Out_Of_Stock")
        // Fires when one side's cost is exactly 0.0 and the other side's cost is positive.
        // Example: old 0.0, new 12.5 adds Track_Profit. A null on the side tested with == 0.0 does
        // not match that test.
        if((newVariant.cost == 0.0 && (cost ?: 0.0) > 0.0) || ((newVariant.cost ?: 0.0) > 0.0 && cost == 0.0) ){
            add("Track_Profit")
        }
        if(newVariant.u != u){
            add("Track_Stock")
        }
        // Stock_Update compares the raw stock field. Stock_Added and Stock_Removed instead compare
        // calculateStock(item) for each side, so these labels can differ from Stock_Update.
        if(newVariant.stock != stock){
            add("Stock_Update")
        }
        if(newVariant.calculateStock(item) > this@getUpdatedValues.calculateStock(item)){
            add("Stock_Added")
        }
        if(newVariant.calculateStock(item) < this@getUpdatedValues.calculateStock(item)){
            add("Stock_Removed")
        }
    }


    /**
     * Lists the features present on one variant, used by trackNewVariant and trackDeleteVariant.
     * Track_Profit and Cost_Price are added together whenever cost is above zero, and a null cost
     * counts as 0.
     */
    fun FirestoreVariant.getValues(
        itemMode: String?,
        isFirstVariant: Boolean = false,
        isItemFavourite: Boolean?,
        isSearchInstantSKU: Boolean = false,
        isInstantSKU: Boolean = false,
    ): List<String> = buildList {
        if (!barcode.isNullOrEmpty())
            add("Barcode")
        if (!sku.isNullOrEmpty())
            add("SKU")
        if (expiry_date > 0)
            add("Track_Expiry")
        if ((cost ?: 0.0) > 0.0) {
            add("Track_Profit")
            add("Cost_Price")
        }
        if (u)
            add("Track_Stock")
        if (sa > 0.0)
            add("Low_Stock_Alert")
        if (c)
            add("Prevent_Out_Of_Stock")
        if (isAdvancedMode(itemMode))
            add("Is_Advance")
        else
            add("Is_Simple")
        if (isFirstVariant)
            add("Is_First_Variant")
        if (!unitString.isNullOrEmpty())
            add("Variant_Name")
        if (expiry_alert_day > 0)
            add("Expiry_Date_Alert")
        // Inclusive or exclusive is only reported when a tax rate is set. With t=0 neither label
        // appears, whatever i holds.
        if (t > 0.0) {
            add("Tax")
            if (i) {
                add("Tax_Inclusive")
            } else {
                add("Tax_Exclusive")
            }
        }
        if (!modifiers.isNullOrEmpty())
            add("Modifiers")
        if (!recipe.isNullOrEmpty())
            add("Recipe")
        if (!tags.isNullOrEmpty())
            add("Tags")
        if(price > 0.0)
            add("Selling_Price")
        if(stock > 0.0)
            add("Stock_Quantity")
        if((mrp ?: 0.0) > 0.0)
            add("Display_Price")
        if (sfAdded)
            add("Storefront")
        if(isItemFavourite == true)
            add("Item_Favourite")
        if (!note.isNullOrEmpty())
            add("Internal_Note")
        if (!images.isNullOrEmpty() && images?.get(0)?.url?.isNotEmpty() == true)
            add("Item_Image")
        // Any shape string containing "circle_shape" is treated as a circle, whatever other text
        // it has.
        if (!shape.isNullOrEmpty()) {
            // The default red circle does not count as a custom shape
            if (shape?.contains("circle_shape") == true) {
                if (color != "red") {
                    add("Item_Shape")
                }
            } else {
                add("Item_Shape")
            }
        }
        if (isSearchInstantSKU){
            add("Search_Instant_SKU")
        }
        if (isInstantSKU){
            add("Instant_SKU")
        }
    }

    /**
     * Exact, case-sensitive match. A null itemMode, or any other string, counts as simple mode.
     */
    fun isAdvancedMode(itemMode: String?): Boolean = (itemMode == "advanced")

    /**
     * A null CTA still logs the event, with a null From_Action.
     */
    fun trackIncompleteItemsCtaClicked(incompleteItemsPageCTA: IncompleteItemsPageCTA?) {
        logEvent(
            "Incomplete Items Page CTA Clicked",
            mutableMapOf(
                "From_Action" to incompleteItemsPageCTA?.label()
            )
        )
    }


    fun trackInventoryHealthOpened(inventoryHealthOpenFrom: InventoryHealthOpenFrom?) {
        logEvent(
            "Inventory Health Open",
            mutableMapOf(
                "From_Action" to inventoryHealthOpenFrom?.label()
            )
        )
    }


    fun trackInventoryManagementPageViewed(inventoryManagementPageOpenedFrom: InventoryManagementPageOpenedFrom?) {
        logEvent(
            "Inventory Management Page Viewed",
            mutableMapOf(
                "From" to inventoryManagementPageOpenedFrom?.label()
            )
        )
    }

    fun trackNewItem(
        item: Items,
        isSearchInstantSKU: Boolean,
        isInstantSKU: Boolean,
        isScanAndSellInstantSKU: Boolean,
        noOfItems: Long,
    ) {
        // Unlike buildItemBasicProperties alone, this adds Item_Name even when the name is null.
        val properties = buildItemBasicProperties(item).apply {
            put("Item_Name", item.name)
            put("Values", item.getValues(isSearchInstantSKU, isInstantSKU))
        }
        logEvent("New Item", properties)

        // Example: 3 price units give one New Item event and 3 New Variant events. Only the first
        // has Is_First_Variant true and carries the instant-SKU flags; the others pass false for
        // both.
        if (item.price_unit.size > 0) {
            val firstVariant = FirestoreVariant.fromPricePerUnit(item.price_unit[0], item)
            trackNewVariant(
                firstVariant,
                item.itemMode,
                true,
                item.fav,
                isSearchInstantSKU,
                isInstantSKU
            )
            if (item.price_unit.size > 1) {
                for (i in 1 until item.price_unit.size) {
                    trackNewVariant(
                        FirestoreVariant.fromPricePerUnit(item.price_unit[i], item),
                        item.itemMode,
                        false,
                        item.fav,
                        false,
                        false
                    )
                }
            }

        }

        // Branch order matters. Scan & Sell wins when both scan and search flags are set.
        // isInstantSKU on its own does not change the source, which then falls through to
        // "Default".
        val instantSKUsource = when {
            isScanAndSellInstantSKU -> {
                AmplitudeAnalyticsFactory.instance.trackItemAddedViaScanAndSell(true)
                "Scan & Sell"
            }
            isSearchInstantSKU -> {
                AmplitudeAnalyticsFactory.instance.trackItemAddedViaSearchAndSell(true)
                "Search & Sell"
            }
            else -> {
                AmplitudeAnalyticsFactory.instance.trackItemAddedViaDefault(true)
                "Default"
            }
        }

        // "No Of Items" is noOfItems plus one, so 9 is sent as 10. "No Of Sales" is read from
        // Common at the time of logging.
        logEventToSecondaryService(
            AnalyticsEvent(
                "new item",
                mutableMapOf(
                    "Type" to instantSKUsource,
                    "No Of Items" to noOfItems + 1,
                    "No Of Sales" to Common.getNoOfReceiptsInBusiness(),
                )
            )
        )
    }

    fun trackItemCreationPageViewed(
        itemCreationPageViewedFrom: ItemCreationPageViewedFrom?,
        layoutType: LayoutType?,
    ) {
        logEvent(
            "Item Creation Page Viewed",
            mutableMapOf(
                "From" to itemCreationPageViewedFrom?.label(),
                "Layout_Type" to layoutType?.label()
            ),
        )
    }

    /**
     * A null item logs nothing. getValues runs with its defaults, so no instant-SKU labels appear.
     */
    fun trackDeleteItem(item: Items?) {
        if (item == null) return
        val properties = buildItemBasicProperties(item).apply {
            put("Values", item.getValues())
        }
        logEvent("Delete Item", properties)
    }

    fun trackUpdateItem(
        item: Items?,
        oldItem: Items?,
        itemCreationPageViewedFrom: ItemCreationPageViewedFrom?,
    ) {
        // The Values list is built even when item is null, in which case an Update Item event is
        // still logged with an empty list.
        val properties = mutableMapOf<String, Any>()
        properties["Values"] = mutableListOf<String>().apply {
            item?.let {
                if (it.name != oldItem?.name)
                    add("Item_Name")

                if (it.catId != oldItem?.catId)
                    add("Category")

                // Sell_By_Fraction_Type is added on any change of soldByUnitName, whatever the
                // fraction flag f holds.
                if (it.soldByUnitName != oldItem?.soldByUnitName) add("Sell_By_Fraction_Type")
                // A mode label is only added when the mode flips, and it names the new mode.
                if (isAdvancedMode(it.itemMode) != isAdvancedMode(oldItem?.itemMode)) {
                    if (isAdvancedMode(it.itemMode)) {
                        add("Is_Advance")
                    } else {
                        add("Is_Simple")
                    }
                }
                // With no oldItem, Item_Favourite is always added. Item_Name is also added then,
                // unless the new name is null.
                if (oldItem == null || it.fav != oldItem.fav)
                    add("Item_Favourite")
            }
        }
        // From_Action is only set when the page was opened from the incomplete items screen. Other
        // sources add nothing.
        itemCreationPageViewedFrom?.let {
            if (itemCreationPageViewedFrom == ItemCreationPageViewedFrom.INCOMPLETE_ITEMS_SCREEN)
                properties["From_Action"] = itemCreationPageViewedFrom.label()
        }
        logEvent("Update Item", properties)
    }

    fun trackInventoryLanding() {
        logEventToSecondaryService(AnalyticsEvent("Inventory landing"))
    }

    fun trackNewVariant(
        variant: FirestoreVariant,
        itemMode: String?,
        isFirstVariant: Boolean = false,
        isItemFavourite: Boolean?,
        isSearchInstantSKU: Boolean = false,
        isInstantSKU: Boolean = false,
    ) {
        // Selling_Price is the raw price value, while Values lists Selling_Price only when the
        // price is above zero.
        val properties = mutableMapOf(
            "Is_First_Variant" to isFirstVariant,
            "Variant_Name" to variant.unitString,
            "Variant_Id" to variant.uId,
            "Item_Id" to variant.itemId,
            "Selling_Price" to variant.price,
            "From" to "Client",
            "Values" to variant.getValues(itemMode, isFirstVariant, isItemFavourite, isSearchInstantSKU,isInstantSKU)
        )

        logEvent("New Variant", properties)
    }

    fun trackDeleteVariant(
        variant: FirestoreVariant,
        itemMode: String?,
        isFirstVariant: Boolean,
        isItemFavourite: Boolean?,
    ) {
        // Unlike trackNewVariant, there is no Variant_Name or Selling_Price property, and Values
        // never carries the instant-SKU labels.
        val properties = mutableMapOf(
            "Is_First_Variant" to isFirstVariant,
            "Variant_Id" to variant.uId,
            "Item_Id" to variant.itemId,
            "From" to "Client",
            "Values" to variant.getValues(itemMode, isFirstVariant, isItemFavourite)
        )
        logEvent("Delete Variant", properties)
    }

    fun trackUpdateVariant(
        oldVariant: FirestoreVariant,
        newVariant: FirestoreVariant,
        itemMode: String?,
        isFirstVariant: Boolean,
        item: Items,
        itemCreationPageViewedFrom: ItemCreationPageViewedFrom?,
    ) {
        // The ids come from newVariant. Values is computed with oldVariant as the receiver, so
        // labels describe the change from old to new.
        val properties = mutableMapOf(
            "Is_First_Variant" to isFirstVariant,
            "Variant_Id" to newVariant.uId,
            "Item_Id" to newVariant.itemId,
            "From" to "Client",
            "Values" to oldVariant.getUpdatedValues(
                newVariant,
                item,
                itemMode,
                isFirstVariant
            )
        )

        // Same rule as in trackUpdateItem: From_Action is only added for the incomplete items
        // screen.
        itemCreationPageViewedFrom?.let {
            if (itemCreationPageViewedFrom == ItemCreationPageViewedFrom.INCOMPLETE_ITEMS_SCREEN)
                properties["From_Action"] = itemCreationPageViewedFrom.label()
        }
        logEvent("Update Variant", properties)
    }

    companion object

}
