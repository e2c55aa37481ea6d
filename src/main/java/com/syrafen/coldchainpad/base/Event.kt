package com.syrafen.coldchainpad.base

/**
 * A value for a LiveData that is handed out once: a later observer gets null from
 * getContentIfNotHandled.
 */
open class Event<out T>(private val content: T) {

    /**
     * Only getContentIfNotHandled sets this; peekContent leaves it unchanged.
     */
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content whatever hasBeenHandled says, for observers that must always see it.
     */
    fun peekContent(): T = content
}
