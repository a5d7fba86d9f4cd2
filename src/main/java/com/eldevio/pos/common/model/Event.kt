/*
 * Wraps a value so it is taken once: the first read marks it handled and returns it, later reads
 * get null.
 */
package com.eldevio.pos.common.model

open class Event<out T>(private val content:T){
    var hasBeenHandled= false
        private set

    fun getContentIfNotHandledOrReturnNull():T?{
        return  if (hasBeenHandled)
            null
        else{
            hasBeenHandled =true
            content
        }

    }

    fun peekContent():T= content

}
