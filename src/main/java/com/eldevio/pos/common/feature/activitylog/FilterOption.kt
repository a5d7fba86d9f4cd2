package com.eldevio.pos.common.feature.activitylog

import androidx.recyclerview.widget.GridLayoutManager

/**
 * One choice of the filter sheet's activity or person list: its key (an activity type or an
 * email), what it shows, whether it is ticked, and how many of the grid's two columns it takes.
 */
data class FilterOption(
    val key: String,
    val label: String,
    var selected: Boolean,
    val spanSize: Int,
)

/** Gives each option of the grid the columns it asks for. */
class FilterSpanSizeLookup(private val options: List<FilterOption>) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = options.getOrNull(position)?.spanSize ?: 1
}

/**
 * One variant in the filter sheet's item list. Its id, "itemId::variantId", is the key that item
 * logs carry as their entity id.
 */
data class ItemVariantOption(
    val itemId: String,
    val variantId: String,
    val name: String,
    val unitName: String?,
    val imageUrl: String?,
    val shape: String?,
    var selected: Boolean,
) {
    val id: String get() = "$itemId::$variantId"
}
