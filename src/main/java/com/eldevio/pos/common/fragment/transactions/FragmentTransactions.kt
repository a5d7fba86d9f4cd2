package com.eldevio.pos.common.fragment.transactions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Fragment changes inside an activity's container.
 */
object FragmentTransactions {

    /**
     * Hides [current] and adds [fragment] over it in [containerId], so that [current] keeps its
     * state and hears onHiddenChanged when it is shown again.
     */
    fun showFragment(
        context: Context,
        containerId: Int,
        current: Fragment,
        fragment: Fragment,
        addToBackStack: Boolean,
    ) {
        val activity = context as? FragmentActivity ?: return
        val transaction = activity.supportFragmentManager.beginTransaction()
            .hide(current)
            .add(containerId, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
