/*
 * An event type, a mutable builder, and an immutable event that copies the builder's text,
 * resource id and type when it is constructed.
 */
package uievent

/**
 * A one-shot message for the screen, as BaseViewModel builds it; CallbackDispatcher kind 4 shows it
 * by its type: a toast or a snackbar (of a string resource or of the text), or the loading
 * dialog shown or dismissed.
 */
enum class UiEventType { TOAST_RES, TOAST_TEXT, SNACKBAR_RES, SNACKBAR_TEXT, SHOW_LOADING, HIDE_LOADING }

class UiEventBuilder {
    var text: String? = null
    /** The string resource that a TOAST_RES or SNACKBAR_RES event shows. */
    var resId = 0
    /**
     * Events built without setting a type are TOAST_TEXT.
     */
    var type = UiEventType.TOAST_TEXT
}

/**
 * Later changes to the builder do not reach an event that is already built.
 */
class UiEvent(builder: UiEventBuilder) {
    val text: String? = builder.text
    val resId: Int = builder.resId
    val type: UiEventType = builder.type

    /** Set when the event is first shown, so that a second delivery shows nothing. */
    var hasBeenHandled = false
}
