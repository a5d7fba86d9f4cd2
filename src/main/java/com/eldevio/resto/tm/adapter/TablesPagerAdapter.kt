/*
 * Supplies the ViewPager2 pages as TableOrdersFragmentV2 instances, each set to a list type.
 * Position 0 is "MyTables", 1 is "AllTables" and any other position is "DueTables", so a
 * mNumOfTabs above three yields extra "DueTables" pages. Callers reach a page through the three
 * getters rather than keeping the fragments themselves.
 */
package com.eldevio.resto.tm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eldevio.pos.common.listener.BillingFragmentListener
import com.eldevio.resto.tm.fragment.TableOrdersFragmentV2
import com.eldevio.resto.tm.listener.OnTableOrderSelected

class TablesPagerAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    tableOpenListener: OnTableOrderSelected,
    billingFragmentListener: BillingFragmentListener,
    mNumOfTabs: Int
) : FragmentStateAdapter (fragmentManager, lifecycle) {

    val tabCount: Int
    /**
     * createFragment builds a new instance for each page and records the latest one; the getters
     * prefer the page fragment held by the fragment manager, so they reach the pages on screen.
     */
    private var myTablesFragment: TableOrdersFragmentV2 = TableOrdersFragmentV2().withListType("MyTables")
    private var allTablesFragment: TableOrdersFragmentV2 = TableOrdersFragmentV2().withListType("AllTables")
    private var dueTablesFragment: TableOrdersFragmentV2 = TableOrdersFragmentV2().withListType("DueTables")

    init {
        this.tabCount = mNumOfTabs
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {

            // Each call makes a fresh fragment, because FragmentStateAdapter may recreate pages
            // and must not get back an instance it already holds.
            0 -> TableOrdersFragmentV2().withListType("MyTables").also { myTablesFragment = it }
            1 -> TableOrdersFragmentV2().withListType("AllTables").also { allTablesFragment = it }
            else -> TableOrdersFragmentV2().withListType("DueTables").also { dueTablesFragment = it }
        }
    }

    override fun getItemCount(): Int {
        return tabCount
    }

    fun getMyTablesFragment(): TableOrdersFragmentV2 {
        // FragmentStateAdapter tags its page fragments "f" followed by the item id, and the
        // default id of position 0 is 0.
        return (fragmentManager.findFragmentByTag("f0") as? TableOrdersFragmentV2) ?: myTablesFragment
    }

    fun getAllTablesFragment(): TableOrdersFragmentV2 {
        return (fragmentManager.findFragmentByTag("f1") as? TableOrdersFragmentV2) ?: allTablesFragment
    }

    fun getDueTablesFragment(): TableOrdersFragmentV2 {
        return (fragmentManager.findFragmentByTag("f2") as? TableOrdersFragmentV2) ?: dueTablesFragment
    }

}
