package com.synevik.library.utils.views.decoration.spacing

/** Gives the space (in pixels) above an item of a list and at the list's edges. */
interface SpacingProvider {
    fun getEdgeSpacing(position: Int): Int

    fun getItemSpacing(position: Int): Int
}
