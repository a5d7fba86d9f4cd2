package com.eldevio.pos.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the app's view models: runs their work, mostly analytics, off the main thread for as
 * long as the view model lives. The four launchers are the names the view models use for it.
 */
abstract class BaseViewModel : ViewModel() {

    protected fun launchTask(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO, block = block)

    protected fun launchAction(block: suspend CoroutineScope.() -> Unit): Job = launchTask(block)

    protected fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = launchTask(block)

    protected fun runInBackground(block: suspend CoroutineScope.() -> Unit): Job = launchTask(block)
}
