/*
 * Callback that receives the id of the chosen table order.
 */
package com.eldevio.resto.tm.listener

interface OnTableOrderSelected {
    fun onTableOrderSelected(id: String)
}
