package com.eldevio.pos.common.fragment.transactions.providers

/**
 * The item page (add or edit an item) that screens outside the inventory open. It stays null until
 * the app registers it.
 */
object TransactionProviders {
    var itemEditor: ItemEditorProvider? = null
}

class ItemEditorProvider(val clazz: Class<*>) {
    fun getActivityClass(): Class<*> = clazz
}
