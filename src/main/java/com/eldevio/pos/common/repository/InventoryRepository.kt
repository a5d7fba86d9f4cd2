package com.eldevio.pos.common.repository

/**
 * The inventory health screens' name for the repository of tracker data.
 */
typealias InventoryRepository = InventoryHealthRepository
