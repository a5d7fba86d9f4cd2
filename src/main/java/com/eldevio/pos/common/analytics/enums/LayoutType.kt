package com.eldevio.pos.common.analytics.enums

/**
 * The sales counter layout, from the name LocalSave keeps it under. The label is what the events
 * carry.
 */
enum class LayoutType(val layout: String, val label: String) {
    GRID_WITH_CATEGORY("gridWithCategory", "Grid_With_Category"),
    GRID_WITHOUT_CATEGORY("gridWithOutCategory", "Grid_Without_Category"),
    GRID_TAP("gridTap", "Grid_Tap");

    fun label(): String = label
}

/**
 * The layout saved under this name (any case), or null for another name.
 */
fun String?.toLayoutType(): LayoutType? = LayoutType.entries.firstOrNull { it.layout.equals(this, ignoreCase = true) }
