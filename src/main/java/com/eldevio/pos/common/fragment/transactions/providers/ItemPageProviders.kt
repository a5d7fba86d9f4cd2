package com.eldevio.pos.common.fragment.transactions.providers

/**
 * The item creation page: the same page that [TransactionProviders.itemEditor] names.
 */
object ItemPageProviders {
    fun getItemCreationProvider(): ItemEditorProvider? = TransactionProviders.itemEditor
}
