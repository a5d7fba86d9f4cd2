/*
 * Builds the sheet's content in code on each call. The content is a vertical list coloured from
 * the theme's message area, an optional title row, then one row per menu item in the menu's order.
 * Tapping a row closes the sheet, and the listener then gets the item's customActionId and action.
 */
package com.synevik.library.utils.dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.theme_controller.ThemeController

/** Shows [menu] as a bottom sheet in the chat's theme; nothing without a context. */
fun showBottomMenu(context: Context?, menu: BottomMenuController.Menu, themeController: ThemeController,
                   listener: BottomMenuController.Listener) {
    context ?: return
    val area = themeController.getTheme().messageArea
    val dialog = BottomSheetDialog(context)
    // 16 dp converted to pixels. For example, density 2.0 gives 32 px. The title row uses half of
    // that at its bottom.
    val pad = (16 * context.resources.displayMetrics.density).toInt()
    val list = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, area.messageMenuBackgroundColor))
    }
    menu.title?.let {
        list.addView(TextView(context).apply {
            text = it
            setPadding(pad, pad, pad, pad / 2)
            setTextColor(ContextCompat.getColor(context, area.messageMenuSummaryTextColor))
        })
    }
    menu.items.forEach { item ->
        list.addView(TextView(context).apply {
            setText(item.action.title)
            setPadding(pad, pad, pad, pad)
            setTextColor(ContextCompat.getColor(context, area.messageMenuTextColor))
            setOnClickListener {
                // The sheet is dismissed before the listener is called, so the listener always
                // runs after the sheet has started closing.
                dialog.dismiss()
                listener.onMenuItemClick(item.customActionId, item.action)
            }
        })
    }
    dialog.setContentView(list)
    dialog.show()
}
