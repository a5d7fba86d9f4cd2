/*
 * Renders one scanned result card in one of three states: a catalogue variant with its picture or
 * a tinted placeholder and a formatted price, a bare barcode, or an unknown barcode offered as a
 * new item with an enter-details button. The layout is inflated once in init and its child views
 * are looked up by id. After that, each public method only rewrites texts, images and visibilities
 * on those same views. Because the states share views, each method sets the visibility of the
 * views it touches rather than relying on what the previous state left.
 */
package com.eldevio.pos.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.eldevio.pos.common.ColorConstants
import com.eldevio.pos.common.ColorRes
import com.eldevio.pos.common.IdConstants
import com.eldevio.pos.common.LayoutIds
import com.eldevio.pos.common.StringResources
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.localizer.util.FormatOptions
import com.eldevio.pos.localizer.util.LocaleUtil

class ScannedCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val itemNameText: AppCompatTextView
    private val unitText: AppCompatTextView
    private val priceText: AppCompatTextView
    private val placeholderImage: ImageView
    private val container: RelativeLayout
    var card:CardView
    private val productImage: ImageView
    private val barcodeIcon : ImageView
    private val barcodeText  : TextView
    /**
     * Public so the caller can attach its own click handling. showNewItem is the only method here
     * that makes it visible.
     */
    var btnEnterDetails: AppCompatButton
    /**
     * Letter badge drawn over the placeholder circle for instant items. It is hidden at the start
     * of every bindVariant call so that a previous instant binding does not leave it showing.
     */
    var tvQuickAddAlphabet : TextView


    init {
        // Passing true for attachToRoot makes this FrameLayout the parent, so the findViewById
        // calls below search the inflated children.
        LayoutInflater.from(context).inflate(LayoutIds.scanned_card, this, true)

        itemNameText = findViewById(IdConstants.item_name)
        unitText = findViewById(IdConstants.unit)
        priceText = findViewById(IdConstants.price)
        placeholderImage = findViewById(IdConstants.placeholder_image)
        container = findViewById(IdConstants.scanned_card_container)
        card = findViewById(IdConstants.card)
        productImage = findViewById(IdConstants.product_image)
        barcodeIcon= findViewById(IdConstants.barcode_icon)
        barcodeText= findViewById(IdConstants.barcode_text)
        tvQuickAddAlphabet= findViewById(IdConstants.tv_quick_add_alphabet)
        btnEnterDetails= findViewById(IdConstants.btn_enter_details)
    }

    /**
     * Picks the picture in order: the first entry of images, then itemImage, then a placeholder
     * shape. Name, unit and price are shown, and the barcode views and button are hidden.
     */
    fun bindVariant(variant: FirestoreVariant,localeUtil: LocaleUtil) {
        tvQuickAddAlphabet.visibility = GONE
        card.visibility = VISIBLE

        itemNameText.text = variant.itemName
        unitText.text = variant.unitString
        itemNameText.visibility = VISIBLE
        unitText.visibility = VISIBLE
        barcodeIcon.visibility = GONE
        barcodeText.visibility = GONE

        val safeImages = variant.images
        if (!safeImages.isNullOrEmpty()) {
            // Show product image
            placeholderImage.visibility = GONE
            productImage.visibility = VISIBLE
            val image = safeImages[0]
            // Prefers the thumbnail and falls back to the full url only when the thumbnail is
            // null. If the thumbnail is an empty string, url is empty and the else branch loads
            // image.url instead: thumbnail "" and url "x" loads "x".
            val url = image.thumbnail ?: image.url
            if (!url.isNullOrEmpty()) {
                Glide.with(context).load(url).into(productImage)
            } else {
                Glide.with(context).load(image.url).into(productImage)
            }
        }
        else if (variant.itemImage != null) {
            // Show product image
            placeholderImage.visibility = GONE
            productImage.visibility = VISIBLE
            Glide.with(context).load(variant.itemImage).into(productImage)
        }
        else {
            // Show placeholder shape
            placeholderImage.visibility = VISIBLE
            productImage.visibility = GONE
            // Fall back for default items
            val isDefaultItem = variant.instant || variant.categoryId == "instant" || variant.itemShape == "instant"
            if (isDefaultItem) {
                Glide.with(context)
                    .load(Constant.getShape("circle_shape"))
                    .into(placeholderImage)
                placeholderImage.setColorFilter(
                    ContextCompat.getColor(placeholderImage.context, ColorRes.quick_add_background)
                )
                tvQuickAddAlphabet.visibility = VISIBLE
                // Upper-cased first character: "milk" gives "M", and an empty name gives an empty
                // badge.
                tvQuickAddAlphabet.text = variant.itemName.firstOrNull()?.toString()?.uppercase() ?: ""
            } else {
                // Regular items draw their own shape, tinted with the colour that
                // Constant.getColour resolves from variant.color.
                Glide.with(context)
                    .load(Constant.getShape(variant.shape))
                    .into(placeholderImage)
                placeholderImage.setColorFilter(
                    com.eldevio.pos.common.helper.Constant.getColour(
                        variant.color, context
                    )
                )
            }
        }
        priceText.text = localeUtil.format(variant.price, FormatOptions(true, true))
        priceText.visibility= VISIBLE
        btnEnterDetails.visibility= GONE
    }

    /**
     * Barcode-only state: hides the picture, name, unit, price and button, and shows just the
     * barcode icon and the raw code.
     */
    fun showBarcode(barcode:String){
        Glide.with(context).load(ColorConstants.ic_barcode).into(barcodeIcon)
        placeholderImage.visibility= GONE
        productImage.visibility= GONE
        itemNameText.visibility = GONE
        unitText.visibility  = GONE
        priceText.visibility = GONE
        btnEnterDetails.visibility= GONE
        barcodeIcon.visibility= VISIBLE
        barcodeText.text = barcode
        barcodeText.visibility = VISIBLE
    }

    /**
     * Unknown-barcode state: the name shows the new-item string, and the price shows the stored
     * currency prefix followed by 0.00, so a prefix of "$" gives "$0.00". The enter-details button
     * becomes visible.
     */
    fun showNewItem(barcode:String){
        Glide.with(context).load(ColorConstants.ic_barcode).into(barcodeIcon)
        placeholderImage.visibility= GONE
        productImage.visibility= GONE
        itemNameText.text = context.getString(StringResources.new_item)
        itemNameText.visibility = VISIBLE
        unitText.visibility  = GONE
        priceText.text = LocalSave.getcurrency(context)+"0.00"
        priceText.visibility = VISIBLE
        btnEnterDetails.visibility= VISIBLE
        barcodeIcon.visibility= VISIBLE
        barcodeText.text = barcode
        barcodeText.visibility = VISIBLE
    }


}
