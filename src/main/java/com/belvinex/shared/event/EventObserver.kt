package com.belvinex.shared.event

import androidx.lifecycle.Observer
import events.OneShotEvent
import events.UiMessage

/**
 * 处理事件的观察者
 */
class EventObserver<T> : Observer<OneShotEvent> {
    /**
     * The first delivery marks the event handled, so any later delivery of the same event yields
     * null.
     */
    override fun onChanged(evt: OneShotEvent) {
        val message: UiMessage? = if (evt.hasBeenHandled) {
            null
        } else {
            evt.hasBeenHandled = true
            evt.message
        }
        // 没有可调用的处理回调
        if (message != null) {
            throw NullPointerException()
        }
    }
}
