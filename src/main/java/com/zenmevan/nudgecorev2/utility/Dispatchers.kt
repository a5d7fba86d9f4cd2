/*
 * Gives the SDK one shared coroutine scope on the Default dispatcher, plus accessors for the IO
 * and Default dispatchers.
 */
package com.zenmevan.nudgecorev2.utility

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The SDK's long-lived scope: a failed job does not cancel the others. */
object ScopeProvider {
    /**
     * Created once when the object loads; AppCoroutineScope returns this same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    fun scope(): CoroutineScope = scope
}

object AppCoroutineScope {
    fun get(): CoroutineScope = ScopeProvider.scope()
}

object DispatcherProvider {
    fun io(): CoroutineDispatcher = Dispatchers.IO
    fun default(): CoroutineDispatcher = Dispatchers.Default
}

object IoDispatcher {
    fun get(): CoroutineDispatcher = Dispatchers.IO
}
