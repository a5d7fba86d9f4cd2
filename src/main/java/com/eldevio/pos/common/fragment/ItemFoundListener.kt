package com.eldevio.pos.common.fragment

/**
 * Hears the item that an item search screen found.
 */
interface ItemFoundListener
