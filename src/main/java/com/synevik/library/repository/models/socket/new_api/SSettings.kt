package com.synevik.library.repository.models.socket.new_api

/**
 * The organization's chat switched on or off.
 */
class SSettings(
    var isEnabled: Boolean = true
)
