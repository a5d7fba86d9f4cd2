/*
 * Holds a Firestore-mapped item with a list of variants plus stock, fraction, config and sfAdded
 * maps keyed by variant id. getProductVariants pushes the item's fields and the matching map
 * entries into each variant in place and returns that same list, so variants carry these values
 * only after it runs. clone copies the item shallowly but rebuilds the variant list from
 * per-variant clones, and compareTo orders items by oId.
 */
package com.eldevio.pos.core.models

import com.eldevio.pos.common.model.VariantImages
import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.eldevio.pos.core.utils.IdGenerator

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

@IgnoreExtraProperties
class Product : Comparable<Product>, Serializable, Cloneable {
    var name: String = ""

    /**
     * Annotating both getter and setter pins the stored field name to oId for reads and writes.
     */
    @get:PropertyName("oId")
    @set:PropertyName("oId")
    var oId: String = ""

    var catId: String? = null

    var uAt: Timestamp? = null

    var bList: List<String> = arrayListOf()

    var notes: String? = null

    var shape: String? = null

    var colour: String? = null

    var instant: Boolean = false

    /**
     * Stored under the key f; getProductVariants uses it to choose whether stocks or fractions
     * feeds each variant.
     */
    @get:PropertyName("f")
    @set:PropertyName("f")
    var isSoldInFraction: Boolean = false

    var soldByUnitName: String? = null

    var img: String? = null

    var itemMode: String? = null

    var fav:Boolean = false

    /**
     * Firestore reads and writes the variant list under the key price_unit.
     */
    @get:PropertyName("price_unit")
    @set:PropertyName("price_unit")
    var variants: List<ProductVariant> = emptyList()

    /**
     * Values are untyped; getProductVariants converts them through their string form.
     */
    var stocks: Map<String, *> = emptyMap<String, Any>()

    var fractions: Map<String, *> = hashMapOf<String, Any>()

    var sfAdded: Map<String, Boolean> = hashMapOf()

    var variantConfig: Map<String, ItemVariant> = emptyMap<String, ItemVariant>()


    /**
     * Falls back to img when there are no variants or the first variant's image is null.
     */
    val itemImage: String?
        get() {
            if (variants.isNotEmpty()) {
                if (variants[0].image != null) return variants[0].image
            }
            return img
        }

    fun validate(): ObjectValidationResult {
        return ObjectValidationResult(true, null)
    }

    fun getProductVariants(): List<ProductVariant> {
        if (variants.isNotEmpty()) {
            val isFractional = isSoldInFraction
            val variantConfigCopy: Map<String, ItemVariant> = LinkedHashMap<String, ItemVariant>(variantConfig)
            for (variant in variants) {
                variant.soldInFraction = isFractional
                // Example: oId "A1" and variant id "v2" give uId "A1|v2".
                variant.uId = "$oId|${variant.id}"
                variant.itemColor = colour ?: ""
                variant.itemId = oId
                variant.itemImage = img
                variant.itemName = name
                variant.itemShape = shape
                variant.categoryId = catId ?: ""


                // A variant with no entry in the map being read keeps its current value.
                if (!isFractional) {
                    if (stocks[variant.id] != null) {
                        val stockPrice = stocks[variant.id]
                        // A stored 5 becomes "5" and parses, but a stored 5.0 becomes "5.0" and
                        // toInt throws NumberFormatException.
                        variant.s = ("" + stockPrice).toInt()
                    }
                } else {
                    if (fractions[variant.id] != null) {
                        val stockPrice = fractions[variant.id]
                        variant.f = ("" + stockPrice).toDouble()
                    }
                }


                // A variantConfig entry takes precedence; sfAdded is read only when the variant
                // has no config entry.
                if (variantConfigCopy.containsKey(variant.id)) {
                    val itemVariant = variantConfigCopy[variant.id]
                    variant.sfDescription = itemVariant!!.description
                    variant.tags = itemVariant.tags
                    // The !! requires every config entry to have sfConfig; a specialPrice of zero
                    // or less leaves sfSpecialPrice unchanged.
                    if (itemVariant.sfConfig!!.specialPrice > 0) {
                        variant.sfSpecialPrice = itemVariant.sfConfig!!.specialPrice
                    }
                    variant.sfAdded = itemVariant.sf

                } else if (sfAdded.containsKey(variant.id)) {
                    val sfAddd = sfAdded[variant.id]
                    variant.sfAdded = sfAddd!!
                }
            }

            // Only the first variant receives the item-level image, shape and colour defaults.
            val pvData = variants[0]

            // Its images list must be non-null, or !! throws; an empty list gets img wrapped with
            // a freshly generated id.
            if (img != null && pvData.images!!.isEmpty()) {
                val images = VariantImages()
                images.id = IdGenerator.generateId()
                images.url = img
                pvData.images!!.add(images)
            }

            // The item's non-empty shape fills the variant's shape only when that is null or
            // empty; colour follows the same rule below.
            if (shape != null && shape!!.isNotEmpty()) {
                if (pvData.shape != null && pvData.shape!!.isEmpty()) {
                    pvData.shape = shape
                } else if (pvData.shape == null) {
                    pvData.shape = shape
                }
            }

            if (colour != null && colour!!.isNotEmpty()) {
                if (pvData.color != null && pvData.color!!.isEmpty()) {
                    pvData.color = colour
                } else if (pvData.color == null) {
                    pvData.color = colour
                }
            }

            return variants
        } else {
            return ArrayList<ProductVariant>()
        }
    }


    /**
     * Maps such as stocks and bList stay shared with the original; only the variant list is
     * rebuilt.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Product {
        val product = super.clone() as Product
        val clonedVariant = ArrayList<ProductVariant>()

        for (pv in variants) {
            clonedVariant.add(pv.clone())
        }

        product.variants = clonedVariant

        return product
    }

    /**
     * String comparison is lexicographic, so "A10" sorts before "A2".
     */
    override fun compareTo(product: Product): Int {
        return this.oId.compareTo(product.oId)
    }

}
