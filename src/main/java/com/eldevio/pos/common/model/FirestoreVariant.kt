/*
 * Models one sellable variant of an item as stored in Firestore, with its price, stock, tax,
 * images, recipe and the parent item's identifying fields. Instances come from Firestore's own
 * class mapping, from the secondary constructors, or from fromMap, which reads a raw field map key
 * by key through FirestoreTypeConverter and falls back to defaults for missing values.
 * fromPricePerUnit feeds fromMap by turning a PricePerUnit into a map with Jackson and adding the
 * parent item's id and name. clone copies a variant but gives the copy its own modifiers, tags and
 * recipe lists.
 */
package com.eldevio.pos.common.model

import com.eldevio.pos.core.models.ItemVariant
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.eldevio.pos.common.helper.CrashlyticsReff
import com.eldevio.pos.common.helper.FirestoreTypeConverter
import java.io.Serializable

/**
 * When Firestore maps a document onto this class, fields with no matching property are ignored.
 */
@IgnoreExtraProperties
class FirestoreVariant() : Cloneable, Serializable {

    var id: String?=null
    var isEmpty:Boolean = false
    var sfAdded: Boolean = false
    var instant: Boolean = false
    var sku: String? = null
    var barcode: String? = null
    var price: Double = 0.0
    var cost: Double? = 0.0
    var mrp:Double?=0.0
    var unitString: String? = null
    var note: String? = null
    var tags: MutableList<String>? = null
    var spaces: MutableList<String>? = null
    /**
     * Starts as an empty list, so getImage sees an empty list rather than null unless something
     * assigns null.
     */
    var images: MutableList<VariantImages>? = ArrayList()

    var i: Boolean = false
    var c: Boolean = false
    var u: Boolean = false
    /**
     * Exposed as a plain public Java field rather than through accessor methods.
     */
    @JvmField
    var isNew: Boolean = false
    var s: Int = 0
    var f: Double = 0.0
    var sa: Double = 0.0


    var recipe: MutableList<RecipeEntry>? = null
    var trackIngredient: Boolean = false


    var sfDescription: String? = null
    var sfSpecialPrice: Double? = null
    var soldInFraction: Boolean = false
    var color: String? = null
    var shape: String? = null
    /**
     * Private, so it is read and written only through the t property and getTax.
     */
    private var taxRate: Double=0.0

    /**
     * Pins the stored field name to uId for both reading and writing, so it matches the key
     * fromMap reads.
     */
    @get:PropertyName("uId")
    @set:PropertyName("uId")
    var uId: String = ""

    var itemId: String = ""
    var itemName: String = ""
    var itemImage: String? = null
    var itemShape: String? = null
    var itemColor: String? = null
    var itemVariant: ItemVariant? = null
    var categoryName: String? = null
    var categoryId: String = ""
    var expiry_date: Long = 0
    var expiry_alert_day: Int = 0
    /**
     * fromMap replaces this map only when the source holds a map under ingredientHaspMap,
     * otherwise it stays empty.
     */
    var ingredientHaspMap:HashMap<String,Double> = hashMapOf()
    var modifiers:MutableList<String>?= mutableListOf()
    var  inventoryHealthIgnoredTrackers: ArrayList<String> = ArrayList()


    // 🆕 Clone support
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): FirestoreVariant {
        // super.clone is shallow, so without this block the copy would share the original's lists.
        // Inside apply, modifiers still points at the original's list, and toMutableList makes a
        // new one. Only modifiers, tags and recipe are re-copied: the RecipeEntry objects inside
        // them, and images, spaces, ingredientHaspMap, inventoryHealthIgnoredTrackers and
        // itemVariant, stay shared with the original.
        return (super.clone() as FirestoreVariant).apply {
            this.modifiers = modifiers?.toMutableList()
            this.tags = tags?.toMutableList()
            this.recipe = recipe?.toMutableList()
        }
    }


    /**
     * Falls back to the parent item's image. For example, with an empty images list and itemImage
     * "a.png", it returns "a.png".
     */
    fun getDisplayImage(): String? {
        return getImage() ?: itemImage
    }
    fun getExpDate(): Long = expiry_date



    /**
     * Only the first image entry is checked, thumbnail before url. If both are blank it returns
     * null even when later entries have values.
     */
    fun getImage(): String? {
        val imgList = this.images
        if (!imgList.isNullOrEmpty()) {
            if (!imgList.first().thumbnail.isNullOrBlank()) return imgList.first().thumbnail
            if (!imgList.first().url.isNullOrBlank()) return imgList.first().url
        }
        return null
    }




    /**
     * Chooses between f and s by soldInFraction. For example, soldInFraction true with f = 2.5
     * gives 2.5, and false with s = 3 gives 3.0.
     */
    val stock: Double
        get() = if (soldInFraction) f else s.toDouble()
    fun getSCtrl(): Boolean = c
    fun getSTrk(): Boolean = u



    /**
     * Public face of the private taxRate. fromMap sets the tax through this setter, and getTax
     * returns the same value.
     */
    var t: Double
        get() = taxRate
        set(value) {
            taxRate = value
        }
    fun getTax(): Double = taxRate


    /**
     * Every field other than isEmpty keeps its default.
     */
    constructor(isEmpty: Boolean) : this() {
        this.isEmpty = isEmpty
    }
    /**
     * Every field other than id keeps its default.
     */
    constructor(id: String?):this(){
       this.id = id
    }


    companion object {
        /**
         * The variant as a stored item's price_unit entry holds it: the entry mapped the way
         * Items.setPrice_unit writes it, with the item's id and name.
         */
        @Suppress("UNCHECKED_CAST")
        fun fromPricePerUnit(unit: PricePerUnit, item: Items): FirestoreVariant {
            // Jackson turns the PricePerUnit into a map keyed by its serialized property names,
            // which fromMap then reads.
            val map = ObjectMapper().convertValue(unit, Map::class.java) as Map<String, Any?>
            // The map on the right of the plus wins on shared keys, so the item's id and name
            // override any itemId or itemName the unit carried. If parsing fails, the result is an
            // empty variant rather than null.
            return fromMap(map + mapOf("itemId" to item.getoId(), "itemName" to item.name)) ?: FirestoreVariant()
        }

        /**
         * Returns null only when an exception is thrown during parsing. Absent string keys become
         * null, or "" for the non-null fields.
         */
        fun fromMap(map: Map<String, Any?>): FirestoreVariant? {
            return try {
                FirestoreVariant().apply {
                    id = map["id"] as? String
                    price = FirestoreTypeConverter.toDouble(map["price"])
                    // An absent or unconvertible cost or mrp becomes 0.0, while sfSpecialPrice
                    // below stays null in the same case.
                    cost = FirestoreTypeConverter.toDoubleOrNull(map["cost"]) ?: 0.0
                    mrp = FirestoreTypeConverter.toDoubleOrNull(map["mrp"]) ?: 0.0
                    unitString = map["unitString"] as? String
                    note = map["note"] as? String
                    barcode = map["barcode"] as? String
                    sku = map["sku"] as? String

                    u = FirestoreTypeConverter.toBoolean(map["u"], false)
                    c = FirestoreTypeConverter.toBoolean(map["c"], false)
                    i = FirestoreTypeConverter.toBoolean(map["i"], false)
                    s = FirestoreTypeConverter.toInt(map["s"], 0)
                    f = FirestoreTypeConverter.toDouble(map["f"])

                    t = FirestoreTypeConverter.toDouble(map["t"])
                    sa = FirestoreTypeConverter.toDouble(map["sa"])
                    isEmpty = FirestoreTypeConverter.toBoolean(map["isEmpty"], false)
                    isNew = FirestoreTypeConverter.toBoolean(map["isNew"], false)
                    sfAdded = FirestoreTypeConverter.toBoolean(map["sfAdded"], false)
                    sfDescription = map["sfDescription"] as? String
                    sfSpecialPrice = FirestoreTypeConverter.toDoubleOrNull(map["sfSpecialPrice"])
                    soldInFraction = FirestoreTypeConverter.toBoolean(map["soldInFraction"], false)
                    color = map["color"] as? String
                    shape = map["shape"] as? String

                    // Item fields
                    uId = map["uId"] as? String ?: ""
                    itemId = map["itemId"] as? String ?: ""
                    itemName = map["itemName"] as? String ?: ""
                    itemImage = map["itemImage"] as? String
                    itemShape = map["itemShape"] as? String
                    itemColor = map["itemColor"] as? String
                    categoryId = map["categoryId"] as? String ?: ""
                    categoryName = map["categoryName"] as? String
                    instant = FirestoreTypeConverter.toBoolean(map["instant"], false)

                    expiry_date = FirestoreTypeConverter.toLong(map["expiry_date"],0)
                    trackIngredient = FirestoreTypeConverter.toBoolean(map["trackIngredient"], false)
                    expiry_alert_day = FirestoreTypeConverter.toInt(map["expiry_alert_day"], 0)
                    // Always replaced with a non-null list. tags and spaces instead stay null when
                    // the converter gives null.
                    modifiers = FirestoreTypeConverter.toStringListSafe(map["modifiers"]).toMutableList()
                    tags = FirestoreTypeConverter.toStringListOrNull(map["tags"])?.toMutableList()
                    spaces = FirestoreTypeConverter.toStringListOrNull(map["spaces"])?.toMutableList()
                    inventoryHealthIgnoredTrackers = ArrayList(FirestoreTypeConverter.toStringListSafe(map["inventoryHealthIgnoredTrackers"]))

                    // ingredientHaspMap (safely handle null/invalid types)
                    val rawHaspMap = map["ingredientHaspMap"] as? Map<*, *>
                    if (rawHaspMap != null) {
                        ingredientHaspMap = HashMap()
                        rawHaspMap.forEach { (key, value) ->
                            if (key is String && value != null) {
                                ingredientHaspMap[key] = FirestoreTypeConverter.toDouble(value)
                            }
                        }
                    }

                    // images (skip entries that are not maps)
                    val rawImages = FirestoreTypeConverter.toListSafe(map["images"])
                    // A missing images list leaves the default empty list in place. A present list
                    // replaces it and keeps only its map entries, so [map, "x"] gives one
                    // VariantImages.
                    if (rawImages != null) {
                        images = ArrayList()
                        rawImages.forEach { img ->
                            if (img is Map<*, *>) {
                                // Lookups below use string keys, so a key of another type reads as
                                // null.
                                val m = img as Map<String, Any?>
                                val vimg = VariantImages().apply {
                                    id = m["id"] as? String
                                    thumbnail = m["thumbnail"] as? String
                                    url = m["url"] as? String
                                }
                                images?.add(vimg)
                            }
                        }
                    }

                    // recipe (skip entries that are not maps)
                    val rawRecipe = FirestoreTypeConverter.toListSafe(map["recipe"])
                    // Like images, only map entries become RecipeEntry objects, and a missing
                    // ingredient id or name becomes "".
                    if (rawRecipe != null) {
                        recipe = ArrayList()
                        rawRecipe.forEach { r ->
                            if (r is Map<*, *>) {
                                val m = r as Map<String, Any?>
                                val re = RecipeEntry().apply {
                                    ingredientId = m["ingredientId"] as? String ?: ""
                                    ingredientName = m["ingredientName"] as? String ?: ""
                                    qty = FirestoreTypeConverter.toDouble(m["qty"])
                                }
                                recipe?.add(re)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // The failure is logged and null is returned, leaving the caller to choose a
                // fallback.
                CrashlyticsReff.logException(e)
                null
            }
        }
    }

}
