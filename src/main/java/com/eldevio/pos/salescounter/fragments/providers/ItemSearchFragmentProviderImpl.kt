/*
 * Connects the shared item-search provider contract to SalesCounterSearchFragment. It creates that
 * fragment with the caller's options, forwards scanned barcodes to it and reports its class name.
 * Barcode forwarding only works on a fragment this provider created.
 */
package com.eldevio.pos.salescounter.fragments.providers

import androidx.fragment.app.Fragment
import com.eldevio.pos.common.analytics.enums.SearchScreenMode
import com.eldevio.pos.common.fragment.ItemFoundListener
import com.eldevio.pos.common.fragment.transactions.providers.ItemSearchFragmentProvider
import com.eldevio.pos.salescounter.sales.SalesCounterSearchFragment

class ItemSearchFragmentProviderImpl : ItemSearchFragmentProvider {

    override fun createSearchFragment(
        searchOpenedFrom: String,
        showType: SearchScreenMode,
        itemFoundListener: ItemFoundListener?
    ): Fragment {
        return SalesCounterSearchFragment.newInstance(
            searchOpenedFrom,
            showType,
            itemFoundListener
        )
    }

    /**
     * If the fragment is any other type, the barcode is silently ignored.
     */
    override fun handleScannedBarcode(fragment: Fragment, scannedBarcode: String) {
        if (fragment is SalesCounterSearchFragment) {
            fragment.onBarcodeScanned(scannedBarcode)
        }
    }

    /**
     * Returns the plain class name without a package, "SalesCounterSearchFragment".
     */
    override fun getSearchFragmentName(): String {
        return SalesCounterSearchFragment::class.java.simpleName
    }
}
