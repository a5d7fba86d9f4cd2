package com.eldevio.resto.tm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eldevio.pos.common.listener.BillingFragmentListener
import com.eldevio.resto.tm.fragment.TableOrdersFragmentV2
import com.eldevio.resto.tm.listener.OnTableOrderSelected

class TablesPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    tableOpenListener: OnTableOrderSelected,
    billingFragmentListener: BillingFragmentListener,
    mNumOfTabs: Int
) : FragmentStateAdapter (fragmentManager, lifecycle) {

    val tabCount: Int
    /**
     * The three fragments are created once with the adapter, and createFragment hands back these
     * same instances, so the getters reach the pages on screen.
     */
    private val myTablesFragment: TableOrdersFragmentV2 = TableOrdersFragmentV2().withListType("MyTables")
    private val allTablesFragment: TableOrdersFragmentV2 = TableOrdersFragmentV2().withListType("AllTables")
    private val dueTablesFragment: TableOrdersFragmentV2 = TableOrdersFragmentV2().withListType("DueTables")

    init {
        this.tabCount = mNumOfTabs
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {

            0 -> myTablesFragment
            1 -> allTablesFragment
            else -> dueTablesFragment
        }
    }

    override fun getItemCount(): Int {
        return tabCount
    }

    fun getMyTablesFragment(): TableOrdersFragmentV2 {
        return myTablesFragment
    }

    fun getAllTablesFragment(): TableOrdersFragmentV2 {
        return allTablesFragment
    }

    fun getDueTablesFragment(): TableOrdersFragmentV2 {
        return dueTablesFragment
    }

}
