package com.eldevio.pos.salescounter.adapter

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.eldevio.pos.common.feature.weighingmachine.WeighingMachineManager
import com.eldevio.pos.common.listener.SalesFragmentListener
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.salescounter.listener.ItemSelectionListener

/** The sell screen's items in the list layouts: the same tiles as the grid, filled later. */
class SaleItemListAdapter2(
    context: Context,
    listener: SalesAdapterListener,
    localeUtil: LocaleUtil,
    selectionListener: ItemSelectionListener,
    fragmentListener: SalesFragmentListener?,
    weighingMachineManager: WeighingMachineManager,
    scope: LifecycleCoroutineScope
) : SaleItemGridAdapter(ArrayList(), context, listener, localeUtil, selectionListener, fragmentListener, weighingMachineManager, scope)
