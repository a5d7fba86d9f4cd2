package com.synevik.library.repository.models

/**
 * Progress of a load a screen waits for; tag tells which load ("chats", "messages", ...).
 */
class LoadingState(val status: Status, val tag: String = "") {
    enum class Status { LOADING, SUCCESS, ERROR }
}
