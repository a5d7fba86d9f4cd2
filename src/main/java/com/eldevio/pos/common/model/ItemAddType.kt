/*
 * Enumerates the five ways an item can be added, from layout through search quick-add.
 */
package com.eldevio.pos.common.model

enum class ItemAddType {
    LAYOUT,
    SEARCH,
    BARCODE,
    QUICK_ADD,
    SEARCH_QUICK_ADD
}
