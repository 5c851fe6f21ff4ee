package uievent

/**
 * A one-shot message for the screen, as BaseViewModel builds it.
 */
enum class UiEventType { TOAST_TEXT }

class UiEventBuilder {
    var text: String? = null
}

class UiEvent(builder: UiEventBuilder) {
    val text: String? = builder.text
}
