/*
 * A bottom sheet that shows the loading layout; it is not cancelable, so the code that shows it
 * must also dismiss it.
 */
package com.belvinex.shared.ui.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvinex.share.databinding.BelvinexDialogViewLoadingBinding

class ProgressBottomDialog(context: Context) : BottomSheetDialog(context) {

    val binding: BelvinexDialogViewLoadingBinding

    init {
        binding = BelvinexDialogViewLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
    }

}
