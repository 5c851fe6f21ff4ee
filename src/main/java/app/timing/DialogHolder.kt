/*
 * Holds the single shared slot for a progress dialog.
 */
package app.timing

import com.belvinex.shared.ui.dialog.ProgressBottomDialog

/**
 * The loading dialog on screen, one at a time (CallbackDispatcher kind 4 shows and dismisses it).
 */
class DialogHolder private constructor() {
    var dialog: ProgressBottomDialog? = null

    companion object {
        private val instance = DialogHolder()

        /**
         * Always returns the one eagerly built instance and never null.
         */
        @JvmStatic
        fun getInstance(): DialogHolder? = instance
    }
}
