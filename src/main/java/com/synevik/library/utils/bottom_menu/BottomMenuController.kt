package com.synevik.library.utils.bottom_menu

/** A bottom menu's content: a title over entries, and who hears a chosen entry. */
class BottomMenuController {

    interface Listener {
        fun onMenuItemClick(customActionId: Int, action: BottomMenuDataItem.Action)
    }

    class Menu(val title: String?, val items: List<BottomMenuDataItem>) {
        class Builder {
            private var title: String? = null
            private var items: List<BottomMenuDataItem> = emptyList()

            fun setTitle(title: String?) = apply { this.title = title }
            fun setItems(items: List<BottomMenuDataItem>) = apply { this.items = items }
            fun build() = Menu(title, items)
        }
    }
}
