/*
 * Models one sellable variant of a product as Firestore maps it: unknown document fields are
 * ignored on read, and the PropertyName annotations store some properties under other keys. Three
 * getters derive values and are not stored fields. image reads the first image and takes its
 * thumbnail, then its url. displayImage falls back to the item's image. stock chooses between the
 * fractional and whole counts by soldInFraction. clone copies every field but gives the copy its
 * own modifiers list.
 */
package com.eldevio.pos.core.models

import com.eldevio.pos.common.model.VariantImages
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import java.io.Serializable

@IgnoreExtraProperties
class ProductVariant : Cloneable, Serializable {

    /**
     * Pins the stored key to uId for both reading and writing, whatever name the accessors would
     * otherwise produce.
     */
    @get:PropertyName("uId")
    @set:PropertyName("uId")
    var uId: String = ""
    var id: String? = null
    var price: Double = 0.0
    var sku: String? = null
    var itemId: String = ""
    var soldInFraction = false

    /** Stock used when the variant is sold in fractions */
    var f = 0.0

    var itemName: String = ""
    var itemImage: String? = null
    var categoryId: String = ""

    /**
     * Kept in Firestore under the key unitString, so documents use that name rather than name.
     */
    @get:PropertyName("unitString")
    @set:PropertyName("unitString")
    var name: String? = null

    /** Stock count used when the variant is not sold in fractions */
    var s = 0

    var isDynamicPrice: Boolean = false

    var cost: Double? = 0.0
    var mrp: Double? = 0.0

    var color: String? = null
    var shape: String? = null
    var barcode: String? = null
    var modifiers: List<String>? = ArrayList()


    var spaces: List<String>? = null
    var sa: Double = 0.0
    var t: Double = 0.0
    var isEmpty: Boolean = false
    var recipe: List<RecipeEntry>? = null

    var itemColor: String? = null

    var itemShape: String? = null

    var c = false

    var images: MutableList<VariantImages>? = ArrayList()

    /** Thumbnail of the first image, falling back to its url */
    val image: String?
        get() {
            // Returns null when images is null or empty; a blank thumbnail falls through to the
            // url, so thumbnail "" with url "a.png" yields "a.png", and both blank yields null.
            if (images != null && images!!.isNotEmpty()) {
                return if (!images!!.first().thumbnail.isNullOrBlank()) {
                    images!![0].thumbnail
                } else if (!images!!.first().url.isNullOrBlank()) {
                    images!![0].url
                } else {
                    null
                }
            }
            return null
        }

    /**
     * Null only when the variant has no usable image and itemImage is also null.
     */
    val displayImage: String?
        get() = image ?: itemImage

    /**
     * With soldInFraction true and f = 2.5 this gives 2.5; with it false and s = 3 it gives 3.0,
     * and f is ignored.
     */
    val stock: Double
        get() = if (soldInFraction) f else s.toDouble()

    /**
     * Both expiry properties use snake_case keys in stored documents.
     */
    @get:PropertyName("expiry_date")
    @set:PropertyName("expiry_date")
    var expiryDate: Long = 0

    @get:PropertyName("expiry_alert_day")
    @set:PropertyName("expiry_alert_day")
    var expiryAlertDays: Int = 0

    var instant: Boolean = false
    var i: Boolean = false
    var note: String? = null

    var u: Boolean = false
    var sfSpecialPrice: Double? = null
    var sfDescription: String? = null
    var sfAdded: Boolean = false
    var trackIngredient: Boolean = false

    var tags : List<String>? = null

    /**
     * super.clone copies fields shallowly, so images, recipe, spaces and tags stay shared with the
     * original; only modifiers gets a new read-only copy, and a null modifiers stays null.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ProductVariant {
        val cloned = super.clone() as ProductVariant
        cloned.modifiers = modifiers?.toList()
        return cloned
    }
}
