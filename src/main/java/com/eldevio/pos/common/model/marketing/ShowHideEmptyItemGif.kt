package com.eldevio.pos.common.model.marketing

/**
 * An experiment's switch for the animation shown when an item search finds nothing.
 */
class ShowHideEmptyItemGif {
    var value: Boolean = true
}
