package com.syrafen.coldchainpad.base

import androidx.lifecycle.Observer

/**
 * Wraps a plain callback so an Event reaching a later observer is skipped once its content has
 * been taken.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let {  // Only proceed if the event has never been handled
            onEventUnhandledContent(it)
        }
    }

}
