package com.synevik.library.utils.bottom_menu

import com.synevik.library.R

/** One entry of a bottom menu: what it does, under its label. */
class BottomMenuDataItem(val action: Action, val customActionId: Int = 0) {

    enum class Action(val title: Int) {
        OPEN_LINK(R.string.hc_menu_open_link),
        COPY(R.string.hc_menu_copy)
    }

    companion object {
        fun fromAction(action: Action) = BottomMenuDataItem(action)
    }
}
