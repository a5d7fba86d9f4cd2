package com.eldevio.resto.tm.listener

import androidx.recyclerview.widget.DiffUtil
import com.eldevio.resto.core.model.TableOrder

/**
 * Compares two table-order lists for TablesOrderListAdapterV2: the same order is the same id, and
 * its row is redrawn when anything it shows has changed.
 */
class TableOrderDiffCallback(
    private val oldList: List<TableOrder>,
    private val newList: List<TableOrder>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.table?.name == new.table?.name && old.table?.label == new.table?.label &&
            old.table?.shape == new.table?.shape && old.table?.size == new.table?.size &&
            old.staffName == new.staffName && old.cAt == new.cAt && (old.ts == null) == (new.ts == null) &&
            old.cookingCount == new.cookingCount && old.waitingCount == new.waitingCount &&
            old.readyCount == new.readyCount
    }
}
