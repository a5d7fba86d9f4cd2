package com.eldevio.pos.common.ui

/**
 * The tappable parts of the inventory-health card.
 */
enum class InventoryHealthItem {
    HELP_BUTTON,
    INCOMPLETE_CARD,
    LOW_STOCK_CARD,
    EXPIRED_STOCK_CARD,
    IN_STOCK_CARD,
    HEALTH_SCORE,
}
