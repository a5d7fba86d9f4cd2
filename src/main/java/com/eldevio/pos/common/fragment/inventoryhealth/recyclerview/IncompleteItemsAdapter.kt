/*
 * Lists FirestoreVariant rows, looking up each variant's item in StateValue.allItemsMap to get its
 * name, shape and colour. Each row also holds a nested three-column grid of the tracker keys that
 * incompleteTrackersMap lists under the variant's id. A tap on the row or on any tracker button
 * calls onVariantClicked with the item id and variant id, and a tap on the tag area calls
 * onVariantTagClicked. submitList or removeItem replace the variants list as a whole, while the
 * trackers map stays fixed from construction.
 */
package com.eldevio.pos.common.fragment.inventoryhealth.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.eldevio.pos.common.R
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.singleton.StateValue
import java.util.ArrayList
import java.util.Locale

class IncompleteItemsAdapter(
    private var variants: ArrayList<FirestoreVariant>,
    private val incompleteTrackersMap: Map<out String?, ArrayList<String>>,
    private val variantItemClickListener: OnVariantItemClickListener?
) : RecyclerView.Adapter<IncompleteItemsAdapter.IncompleteItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncompleteItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.R, parent, false)
        return IncompleteItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: IncompleteItemViewHolder, position: Int) {
        val variant = variants[position]
        holder.bind(variant, position)
    }

    override fun getItemCount(): Int = variants.size

    /**
     * The caller passes the list already without the removed entry, and only that one position is
     * announced. allVariants must therefore equal the old list minus index position, or the rows
     * shown will no longer match the data.
     */
    fun removeItem(allVariants: ArrayList<FirestoreVariant>, position: Int) {
        variants = allVariants
        notifyItemRemoved(position)
    }

    fun submitList(filteredVariants: ArrayList<FirestoreVariant>) {
        variants = filteredVariants
        // Every visible row is rebound, since nothing tells RecyclerView which entries changed.
        notifyDataSetChanged()
    }

    inner class IncompleteItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameText: TextView = itemView.findViewById(R.id.j3)
        private val unitText: TextView = itemView.findViewById(R.id.p3)
        private val shapeImage: ImageView = itemView.findViewById(R.id.J0)
        private val itemImage: ImageView = itemView.findViewById(R.id.L0)
        private val container: RelativeLayout = itemView.findViewById(R.id.a2)
        private val instantLetter: TextView = itemView.findViewById(R.id.l3)
        private val trackersRecycler: RecyclerView = itemView.findViewById(R.id.c2)
        private val tagLayout: LinearLayout = itemView.findViewById(R.id.q1)

        init {
            // With three columns, a variant with four trackers fills one full row of the grid plus
            // one cell of a second row.
            trackersRecycler.layoutManager = GridLayoutManager(view.context, 3)
            // The inner grid does not scroll on its own, so scroll gestures go to the outer list.
            trackersRecycler.isNestedScrollingEnabled = false
            trackersRecycler.setHasFixedSize(true)
        }

        fun bind(variant: FirestoreVariant, position: Int) {
            // Holders are reused, so the else branch is needed to reset the tag a holder may have
            // received as the first row.
            if (position == 0) {
                tagLayout.tag = "later"
            } else {
                tagLayout.tag = ""
            }
            // Hidden by default because only the instant branch below shows it, and a recycled
            // holder may still have it visible.
            instantLetter.visibility = View.GONE
            // A variant whose item is absent from StateValue.allItemsMap has its row cleared and is
            // bound no further than this.
            val item = StateValue.allItemsMap[variant.itemId]
            if (item == null) {
                nameText.text = ""
                unitText.text = ""
                shapeImage.visibility = View.GONE
                itemImage.visibility = View.GONE
                // The listeners and inner adapter are cleared so a recycled row cannot report or
                // show the variant it held before.
                container.setOnClickListener(null)
                tagLayout.setOnClickListener(null)
                trackersRecycler.adapter = null
                return
            }
            // Display variant image or shape based on item data
            if (!variant.itemImage.isNullOrEmpty()) {
                Glide.with(itemImage.context)
                    .load(variant.itemImage)
                    .into(itemImage)
                shapeImage.visibility = View.GONE
                itemImage.visibility = View.VISIBLE
            } else {
                // Either field equal to "instant" is enough to draw a tinted circle with the
                // name's first letter instead of the item's own shape and colour.
                if (item.catId == "instant" || item.shape == "instant") {
                    Glide.with(shapeImage.context)
                        .load(Constant.getShape("circle_shape"))
                        .into(shapeImage)
                    shapeImage.setColorFilter(ContextCompat.getColor(shapeImage.context, R.color.J))
                    instantLetter.visibility = View.VISIBLE
                    // For example, a name of "apple" gives "A", and a null or empty name gives an
                    // empty label; Locale.ROOT keeps the case mapping the same on every device.
                    val firstLetter = item.name.orEmpty()
                        .firstOrNull()?.toString()?.uppercase(Locale.ROOT).orEmpty()
                    instantLetter.text = firstLetter
                } else {
                    Glide.with(shapeImage.context)
                        .load(Constant.getShape(item.shape))
                        .into(shapeImage)
                    shapeImage.setColorFilter(
                        Constant.getColour(
                            item.colour,
                            shapeImage.context
                        )
                    )
                }
                shapeImage.visibility = View.VISIBLE
                itemImage.visibility = View.GONE
            }

            val itemName = item.name.orEmpty()
            val unitDisplay = variant.unitString.orEmpty()

            nameText.text = itemName
            unitText.text = unitDisplay

            // Handle item click
            container.setOnClickListener {
                // A null variant id is sent as an empty string, because the listener takes a
                // non-null variantId.
                variantItemClickListener?.onVariantClicked(
                    variant.itemId, variant.id ?: ""
                )
            }

            tagLayout.setOnClickListener {
                variantItemClickListener?.onVariantTagClicked(variant)
            }

            // A variant with no entry in the map gets an empty grid rather than a crash.
            val trackers = incompleteTrackersMap[variant.id] ?: arrayListOf()
            // A new inner adapter is built on every bind, so each tracker tap reports this row's
            // variant and not one from an earlier bind.
            trackersRecycler.adapter =
                IncompleteTrackersAdapter(trackers, object : OnTrackerClickListener {
                    override fun onTrackerClicked(tracker: String) {
                        variantItemClickListener?.onVariantClicked(
                            variant.itemId, variant.id ?: ""
                        )
                    }
                })
        }
    }
}
