/*
 * Callback for a table tap, handing over the tapped table's name as a string.
 */
package com.eldevio.pos.report.fragment.interfaces

interface OnTableClickListener
{
    fun onTableClicked(tableName:String)
}
