/*
 * Inflates the restore screen's layout and looks up its transaction-number field and restore
 * button once, so the fragment gets typed references to both.
 */
package com.belvinex.share.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.lvxingetch.somusic.R

/**
 * The binding of res/layout/belvinex_fragment_restore.xml, written by hand (the build runs no
 * binding generator): the transaction number's field and the restore button.
 */
class BelvinexFragmentRestoreBinding private constructor(val root: LinearLayout, val etTransactionId: EditText, val btnRestore: Button) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BelvinexFragmentRestoreBinding {
            val root = inflater.inflate(R.layout.belvinex_fragment_restore, parent, attachToParent) as LinearLayout
            // Both lookups use requireViewById, so a layout missing either id throws during
            // inflate instead of yielding a null view later.
            return BelvinexFragmentRestoreBinding(root, ViewCompat.requireViewById(root, R.id.et_transaction_id), ViewCompat.requireViewById(root, R.id.btn_restore))
        }
    }
}
