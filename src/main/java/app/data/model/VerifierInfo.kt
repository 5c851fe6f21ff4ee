package app.data.model

/**
 * The outcome of a verification, from /api/app/verifier or from the local signature check: a
 * dialog with title and message while invalid, optionally opening the store page, forcing the
 * update or closing the app. An instance made with the three texts alone is invalid with a dialog.
 */
data class VerifierInfo(
    @JvmField val packageName: String = "",
    @JvmField val title: String? = null,
    @JvmField val message: String = "",
    @JvmField val isValid: Boolean = false,
    @JvmField val showDialog: Boolean = true,
    @JvmField val openMarket: Boolean = false,
    @JvmField val forceUpdate: Boolean = false,
    @JvmField val forceExit: Boolean = false,
)
