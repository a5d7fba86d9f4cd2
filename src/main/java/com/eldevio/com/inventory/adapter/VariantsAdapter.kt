/*
 * Lists an item's variants as rows showing the name, price, cost, stock, note, a row of status
 * icons, and an image or tinted shape. The adapter keeps its own copy of the variants. Reordering
 * is done in place with the up and down buttons, which tell the sort listener and then animate the
 * move. Each tap on a part of a row calls openVariantEditor on the hosting ItemEditorActivity with
 * the row's position and a key naming the field or section to open. The owner reads the result
 * back through getVariants or getPricedVariants.
 */
package com.eldevio.com.inventory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.eldevio.com.inventory.R
import com.eldevio.com.inventory.activity.ItemEditorActivity
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.model.FirestoreVariant
import java.text.DecimalFormat

/**
 * The context must be an ItemEditorActivity, because every click handler casts it to one; any
 * other context throws ClassCastException when tapped.
 */
class VariantsAdapter(private val context: Context) : RecyclerView.Adapter<VariantsAdapter.MyViewHolder>() {

    private var variants: MutableList<FirestoreVariant> = mutableListOf()

    /**
     * Optional. Reordering still works without a listener, but then nobody is told.
     */
    private var sortListener: VariantSortListener? = null

    fun setSortListener(listener: VariantSortListener) {
        this.sortListener = listener
    }



    /**
     * Copies the given variants into the adapter's own list, so later changes to the caller's list
     * don't show. A null argument throws at all!!.
     */
    fun setVariants(all: List<FirestoreVariant>?) {
        this.variants.clear()
        this.variants.addAll(all!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return variants.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.P, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Rows are recycled, so the texts, icons, image, unit label and placeholder hints are reset
        // on every bind before the variant's own values are applied.
        holder.unitLabel.visibility = View.GONE
        holder.nameText.text = ""
        holder.priceText.text = ""
        holder.costText.text = ""
        holder.stockText.text = ""
        holder.noteText.visibility = View.GONE
        listOf(
            holder.costIcon, holder.trackIcon, holder.controlIcon, holder.barcodeIcon,
            holder.expiryIcon, holder.taxIcon, holder.noteIcon, holder.modifiersIcon
        ).forEach { it.setColorFilter(Constant.getColor(context, R.color.h)) }
        // Cancels any image load still pending for the recycled view and removes the tint left by
        // its last variant.
        Glide.with(context).clear(holder.productImage)
        holder.productImage.setColorFilter(0)
        holder.costText.hint = "-"
        holder.priceText.hint = LocalSave.getcurrency(context) + DecimalFormat(
            LocalSave.getNumberSystem(context),
            Common.decimalFormatSymbols
        ).format(0)
        holder.stockText.hint = "-"

        // A variant with a null id keeps the reset placeholders and grey icons only; its click
        // listeners are still attached below.
        if (variants[position].id != null) {
            // A price of zero or less leaves the text empty, so the currency-formatted zero hint
            // shows instead.
            if (variants[position].price > 0) {
                holder.priceText.text =
                    LocalSave.getcurrency(context) + DecimalFormat(
                        LocalSave.getNumberSystem(context),
                        Common.decimalFormatSymbols
                    ).format(variants[position].price)
            } else {
                holder.priceText.text = ""
            }

            if (variants[position].unitString != null && variants[position].unitString!!.length != 0) {
                holder.nameText.text = variants[position].unitString
            } else {
                holder.nameText.text = ""
            }

            if (variants[position].note != null && variants[position].note!!.length != 0) {
                holder.noteText.text = variants[position].note
                holder.noteText.visibility = View.VISIBLE
            } else {
                holder.noteText.visibility = View.GONE
            }

            // cost is nullable but is unwrapped with !!, so a variant with an id must have a cost
            // set.
            if (variants[position].cost!! > 0) {
                holder.costIcon.setColorFilter(
                    Constant.getColor(context, R.color.a)
                )
                holder.costText.text =
                    LocalSave.getcurrency(context) + "${
                        DecimalFormat(
                            LocalSave.getNumberSystem(context),
                            Common.decimalFormatSymbols
                        ).format(variants[position].cost)
                    }"
            } else {
                holder.costText.text = ""
                holder.costIcon.setColorFilter(
                    Constant.getColor(context, R.color.h)
                )
            }
            // A stock of exactly 0.0 leaves the text empty, and the "-" hint shows. Other values
            // use at most three decimals: for example, 2.5 shows "2.5" and 1.23456 shows "1.235".
            if (variants[position].stock != 0.0) {
                
                holder.stockText.text =
                    DecimalFormat("0.###", Common.decimalFormatSymbols).format(variants[position].stock)
                
                // Stock is coloured q only when it is negative and tracking is on. Untracked
                // negative stock keeps colour k.
                if (variants[position].sTrk && variants[position].stock < 0) {
                    holder.stockText.setTextColor(
                        Constant.getColor(context, R.color.q)
                    )
                } else {
                    holder.stockText.setTextColor(
                        Constant.getColor(context, R.color.k)
                    )
                }
            }


            // With tracking on, the edit button is shown and tapping the tracking area opens
            // "section_update_stock". Without tracking, the button is hidden and the same tap
            // opens "section_default".
            if (variants[position].sTrk) {
                holder.trackIcon.setColorFilter(
                    Constant.getColor(context, R.color.a)
                )
                holder.editButton.visibility = View.VISIBLE

                holder.trackingLayout.setOnClickListener {
                    onUpdateStockClick(holder, it)
                }
            } else {
                holder.trackIcon.setColorFilter(
                    Constant.getColor(context, R.color.h)
                )

                holder.trackingLayout.setOnClickListener {
                    onDefaultSectionClick(holder, it)
                }

                holder.editButton.visibility = View.GONE
            }
            if (variants[position].sCtrl) {
                holder.controlIcon.setColorFilter(
                    Constant.getColor(context, R.color.a)
                )
            } else {
                holder.controlIcon.setColorFilter(
                    Constant.getColor(context, R.color.h)
                )
            }
            if (variants[position].barcode != null && variants[position].barcode!!.length != 0) {
                holder.barcodeIcon.setColorFilter(
                    Constant.getColor(context, R.color.a)
                )
            } else {
                holder.barcodeIcon.setColorFilter(
                    Constant.getColor(context, R.color.h)
                )
            }
            if (variants[position].expDate > 0L) {
                holder.expiryIcon.setColorFilter(
                    Constant.getColor(context, R.color.a)
                )
            } else {
                holder.expiryIcon.setColorFilter(
                    Constant.getColor(context, R.color.h)
                )
            }
            if (variants[position].tax > 0) {
                holder.taxIcon.setColorFilter(
                    Constant.getColor(context, R.color.a)
                )
            } else {
                holder.taxIcon.setColorFilter(
                    Constant.getColor(context, R.color.h)
                )
            }
            if (variants[position].note != null && variants[position].note!!.length != 0) {
                holder.noteIcon.setColorFilter(
                    Constant.getColor(context, R.color.a)
                )
            } else {
                holder.noteIcon.setColorFilter(
                    Constant.getColor(context, R.color.h)
                )
            }
            if (variants[position].modifiers != null && variants[position].modifiers!!.size > 0) {
                holder.modifiersIcon.setColorFilter(
                    Constant.getColor(context, R.color.a)
                )
            } else {
                holder.modifiersIcon.setColorFilter(
                    Constant.getColor(context, R.color.h)
                )
            }
            // Only the first uploaded image is shown, untinted. With no images, a shape is drawn
            // tinted with the variant's colour, but only when both shape and colour are set.
            if (!variants[position].images.isNullOrEmpty()
            ) {
                Glide.with(context).load(variants[position].images!![0].url)
                    .into(holder.productImage)
                holder.productImage.setColorFilter(0)
            } else {
                if (variants[position].shape != null && variants[position].color != null) {
                    Glide.with(context).load(Constant.getShape(variants[position].shape))
                        .into(holder.productImage)
                    holder.productImage.setColorFilter(
                        Constant.getColour(
                            variants[position].color,
                            context
                        )
                    )
                }
                // The "instant" shape carries a one-letter label: the first character of
                // unitString, upper-cased, so "kg" shows "K". An empty or null unitString hides
                // the label and draws a red circle instead, replacing the shape loaded above.
                if (variants[position].shape == "instant") {
                    if ((variants[position].unitString?.firstOrNull()?.toString() ?: "").length > 0) {
                        holder.unitLabel.visibility = View.VISIBLE
                        holder.unitLabel.text = variants[position].unitString?.firstOrNull()
                            ?.toString()?.uppercase() ?: ""
                    } else {
                        holder.unitLabel.visibility = View.GONE
                        Glide.with(context)
                            .load(Constant.getShape("circle_shape"))
                            .into(holder.productImage)
                        holder.productImage.setColorFilter(
                            Constant.getColour("red", context)
                        )
                    }
                }

            }

        }
        // Positions are read when the tap happens, not at bind time, so the handlers still act on
        // the right row after moves.
        holder.editButton.setOnClickListener {
            (context as ItemEditorActivity).handleVariantAction(holder.adapterPosition, 3)
        }

        holder.moveDownButton.setOnClickListener {
            moveDown(holder.adapterPosition)
        }

        holder.moveUpButton.setOnClickListener {
            moveUp(holder.adapterPosition)
        }

        // Attach click listeners
        bindClickListeners(holder)
    }

    /**
     * Swaps the variant with the one below it, so position 2 in a list of 5 ends at 3. The last
     * row stays put. The list is changed before notifyItemMoved, so the animation matches the
     * data.
     */
    private fun moveDown(adapterPosition: Int) {
        if (adapterPosition != variants.size - 1) {
            val variant = variants[adapterPosition]
            variants.removeAt(adapterPosition)
            variants.add(adapterPosition + 1, variant)
            sortListener?.onSortChanged()
            notifyItemMoved(adapterPosition, adapterPosition + 1)
        }
    }

    /**
     * Mirror of moveDown: moves the variant one place up, and the first row stays put.
     */
    private fun moveUp(adapterPosition: Int) {
        if (adapterPosition > 0) {
            val variant = variants[adapterPosition]
            variants.removeAt(adapterPosition)
            variants.add(adapterPosition - 1, variant)
            sortListener?.onSortChanged()
            notifyItemMoved(adapterPosition, adapterPosition - 1)
        }
    }

    /**
     * Builds a new list holding only the variants with a price above zero, kept in display order.
     */
    fun getPricedVariants(): MutableList<FirestoreVariant> {
        val pricedVariants = mutableListOf<FirestoreVariant>()
        for (variant in variants) {
            if (variant.price > 0) pricedVariants.add(variant)
        }
        return pricedVariants
    }

    /**
     * Returns the adapter's live list, so it reflects moves made with the up and down buttons.
     */
    fun getVariants() = variants

    /**
     * Each tappable view opens the editor at a different key. A tap on any other part of the row
     * falls through to the whole-row listener, which opens it with an empty key.
     */
    fun bindClickListeners(holder: MyViewHolder) {
        holder.productImage.setOnClickListener {
            onOpenImageDialogClick(holder, it)
        }
        holder.priceText.setOnClickListener {
            onSellingPriceClick(holder, it)
        }
        holder.costText.setOnClickListener {
            onCostPriceClick(holder, it)
        }

        holder.nameText.setOnClickListener {
            onVariantNameClick(holder, it)
        }

        holder.itemView.setOnClickListener {
            onGenericClick(holder, it)
        }
    }

    fun onVariantNameClick(holder: MyViewHolder, v: View) {
        (context as ItemEditorActivity).openVariantEditor(
            holder.adapterPosition,
            "field_variant_name"
        )

        println("**********---------- Variant Name click detected")
    }

    fun onGenericClick(holder: MyViewHolder, v: View) {
        (context as ItemEditorActivity).openVariantEditor(holder.adapterPosition, "")

        println("**********---------- Generic click detected")
    }

    fun onUpdateStockClick(holder: MyViewHolder, v: View) {
        (context as ItemEditorActivity).openVariantEditor(
            holder.adapterPosition,
            "section_update_stock"
        )
    }

    fun onDefaultSectionClick(holder: MyViewHolder, v: View) {
        (context as ItemEditorActivity).openVariantEditor(
            holder.adapterPosition,
            "section_default"
        )
    }

    /**
     * Tapping the image opens the same "section_default" as tapping an untracked variant's
     * tracking area.
     */
    fun onOpenImageDialogClick(holder: MyViewHolder, v: View) {
        (context as ItemEditorActivity).openVariantEditor(
            holder.adapterPosition,
            "section_default"
        )

        println("***********--------- Click detected: open_image_dialog")
    }

    fun onSellingPriceClick(holder: MyViewHolder, v: View) {
        (context as ItemEditorActivity).openVariantEditor(
            holder.adapterPosition,
            "field_selling_price"
        )

        println("**********---------- Selling price click detected")
    }

    /**
     * A cost tap opens "section_profit" rather than a single field.
     */
    fun onCostPriceClick(holder: MyViewHolder, v: View) {
        (context as ItemEditorActivity).openVariantEditor(
            holder.adapterPosition, "section_profit")

        println("**********---------- Cost price click detected")
    }

    /**
     * Looks up every view of the P layout once per holder, so binding only sets values.
     */
    inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val moveDownButton: ImageView = itemView.findViewById(R.id.q1)
        val moveUpButton: ImageView = itemView.findViewById(R.id.u1)
        val nameText: TextView = itemView.findViewById(R.id.e5)
        val trackingLayout: RelativeLayout = itemView.findViewById(R.id.t4)
        val productImage: ImageView = itemView.findViewById(R.id.p1)
        val priceText: TextView = itemView.findViewById(R.id.y2)
        val noteText: TextView = itemView.findViewById(R.id.y1)
        val costText: TextView = itemView.findViewById(R.id.m0)
        val stockText: TextView = itemView.findViewById(R.id.p4)
        val costIcon: ImageView = itemView.findViewById(R.id.C2)
        val trackIcon: ImageView = itemView.findViewById(R.id.l5)
        val controlIcon: ImageView = itemView.findViewById(R.id.n4)
        val barcodeIcon: ImageView = itemView.findViewById(R.id.E)
        val expiryIcon: ImageView = itemView.findViewById(R.id.Y0)
        val taxIcon: ImageView = itemView.findViewById(R.id.V4)
        val noteIcon: ImageView = itemView.findViewById(R.id.o2)
        val modifiersIcon: ImageView = itemView.findViewById(R.id.Y1)
        val infoIcon: ImageView = itemView.findViewById(R.id.z0)
        val editButton: AppCompatButton = itemView.findViewById(R.id.l1)
        val unitLabel: TextView = itemView.findViewById(R.id.m5)
    }
}
