/*
 * Describes one sellable variant of an item: pricing, stock, expiry, ingredients, images and
 * special-price settings. Most fields are public and map to Firestore under their own names. The
 * four private fields vName, sCtrl, sAlert and sTrk are exposed only through accessor pairs whose
 * @PropertyName tags fix their stored keys to exactly those strings. It is Serializable and
 * Cloneable, so copies can be made with clone.
 */
package com.eldevio.pos.core.models

import com.eldevio.pos.common.model.VariantImages
import com.google.firebase.firestore.PropertyName
import java.io.Serializable

class ItemVariant : Cloneable, Serializable {
    var id: String? = null
    var color: String? = null

    var itemName: String? = null
    var cost: Double = 0.0
    var price: Double = 0.0
    var type: String? = null
    var mrp: Double = 0.0
    var stock: Double = 0.0
    var sku: String? = null
    var description: String? = null
    var tax: Double = 0.0
    var itemId: String? = null
    var disePrice: Double = 0.0
    var inclTax: Boolean = false
    var shape: String? = null
    var note: String? = null
    var categoryId: String? = null
    var instant: Boolean = false
    /**
     * Unlike tags, this list may be set to null by a caller or a document.
     */
    var modifiers: MutableList<String>? = mutableListOf()
    var tags: MutableList<String> = mutableListOf()
    var barcode: String? = null
    var position: Int = 0
    var sf: Boolean = false // special price enable or disable

    var expDate: Long = 0
    var expAlertBefore: Int = 0
    var intNote: String? = null
    var trackIngredient: Boolean = false
    var ingredientMap: HashMap<String, Double> = HashMap()
    var sfConfig: ItemSfConfigLegacy = ItemSfConfigLegacy()
    var images: MutableList<VariantImages> = mutableListOf()

    private var sCtrl: Boolean = false
    private var sAlert: Double = 0.0
    private var sTrk: Boolean = false

    // variant name
    private var vName: String? = null

    /**
     * Math.round rounds half up, so a stock of 2.5 gives 3, -2.5 gives -2 and 2.4 gives 2.
     */
    val stockInInt: Int
        get() = Math.round(stock).toInt()

    /**
     * Matching ignores case, so "Fraction" counts; a null type gives false.
     */
    fun isFraction(): Boolean {
        return type?.equals("fraction", ignoreCase = true) == true
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares its lists, ingredientMap, sfConfig
     * and images with the source.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ItemVariant {
        return super.clone() as ItemVariant
    }

    @PropertyName("vName")
    fun getVName(): String? {
        return vName
    }

    @PropertyName("vName")
    fun setVName(vName: String?) {
        this.vName = vName
    }

    @PropertyName("sCtrl")
    fun getSCtrl(): Boolean {
        return sCtrl
    }

    @PropertyName("sCtrl")
    fun setSCtrl(sCtrl: Boolean) {
        this.sCtrl = sCtrl
    }

    @PropertyName("sAlert")
    fun getSAlert(): Double {
        return sAlert
    }

    @PropertyName("sAlert")
    fun setSAlert(sAlert: Double) {
        this.sAlert = sAlert
    }

    @PropertyName("sTrk")
    fun getSTrk(): Boolean {
        return sTrk
    }

    @PropertyName("sTrk")
    fun setSTrk(sTrk: Boolean) {
        this.sTrk = sTrk
    }
}
