package com.eldevio.pos.common.fragment.transactions.providers

import androidx.fragment.app.Fragment
import com.eldevio.pos.common.analytics.enums.SearchScreenMode
import com.eldevio.pos.common.fragment.ItemFoundListener

/**
 * Builds the item search screen that the sales counter shows and hands scanned barcodes to it.
 */
interface ItemSearchFragmentProvider {
    fun createSearchFragment(searchOpenedFrom: String, showType: SearchScreenMode, itemFoundListener: ItemFoundListener?): Fragment
    fun handleScannedBarcode(fragment: Fragment, scannedBarcode: String)
    fun getSearchFragmentName(): String
}
