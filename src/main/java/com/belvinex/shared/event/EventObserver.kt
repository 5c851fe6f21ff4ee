/*
 * Unwraps a one-shot event for a LiveData observer: the first delivery marks it handled and passes
 * its message on, and every later delivery of that event is dropped.
 */
package com.belvinex.shared.event

import androidx.lifecycle.Observer
import events.OneShotEvent
import events.UiMessage

/**
 * 处理事件的观察者
 */
class EventObserver<T>(private val onMessage: (UiMessage) -> Unit) : Observer<OneShotEvent> {
    override fun onChanged(evt: OneShotEvent) {
        val message: UiMessage? = if (evt.hasBeenHandled) {
            null
        } else {
            evt.hasBeenHandled = true
            evt.message
        }
        if (message != null) {
            onMessage(message)
        }
    }
}
