/*
 * Inflates the loading dialog's layout, whose only view is the text, and exposes that view under
 * two names.
 */
package com.belvinex.share.databinding

import android.view.LayoutInflater
import android.widget.TextView
import com.lvxingetch.somusic.R

/**
 * The binding of res/layout/belvinex_dialog_view_loading.xml, written by hand (the build runs no
 * binding generator): the loading dialog's text, which is the layout's root.
 */
class BelvinexDialogViewLoadingBinding private constructor(val root: TextView, val loadingText: TextView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BelvinexDialogViewLoadingBinding {
            val root = inflater.inflate(R.layout.belvinex_dialog_view_loading, null, false) as TextView
            // root and loadingText are the same TextView, so setting text through either one
            // updates the dialog.
            return BelvinexDialogViewLoadingBinding(root, root)
        }
    }
}
