package com.eldevio.pos.salescounter.activity

import android.os.Bundle
import android.widget.FrameLayout
import com.eldevio.pos.salescounter.sales.SalesBaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Edits the lines of a stored sale: the sell screen in edit mode, adding to the sale that
 * EditedSaleViewModel holds rather than to the counter's cart.
 */
@AndroidEntryPoint
class EditSaleActivity : Hilt_EditSaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.R.id.list_container }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, SalesBaseFragment.newInstance(true), "SalesBaseFragment")
                .commit()
        }
    }
}
