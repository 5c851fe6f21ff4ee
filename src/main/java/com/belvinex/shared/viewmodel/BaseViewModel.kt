/*
 * A base view model that holds the application and a single-shot event, which BaseActivity
 * observes to show toasts.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.belvinex.shared.livedata.SingleLiveEvent
import uievent.UiEvent
import uievent.UiEventBuilder
import uievent.UiEventType

open class BaseViewModel(private val context: Application) : AndroidViewModel(context) {
    val toastEvent: SingleLiveEvent<UiEvent> = SingleLiveEvent()
    fun showToast(message: String) {
        val type = UiEventType.TOAST_TEXT
        val builder = UiEventBuilder()
        builder.text = message
        builder.type = type
        val event = UiEvent(builder)
        // The value is set synchronously, so showToast must be called on the main thread.
        toastEvent.value = event
    }

    fun getContext(): Application {
        return context
    }
}
