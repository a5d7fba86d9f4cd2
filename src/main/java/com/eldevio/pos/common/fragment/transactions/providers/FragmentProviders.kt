/*
 * Holds global, optional provider instances that stay null until assigned elsewhere.
 */
package com.eldevio.pos.common.fragment.transactions.providers

object FragmentProviders {
    var itemSearchFragmentProvider: ItemSearchFragmentProvider? = null
    var reportFragmentsProvider: ReportFragmentsProvider? = null
}
