package com.belvinex.shared.subscribe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.lvxingetch.somusic.R
import com.belvinex.share.databinding.BelvinexFragmentRestoreBinding
import com.belvinex.shared.viewmodel.PayViewModel
import dagger.hilt.android.AndroidEntryPoint
import events.UiMessage

@AndroidEntryPoint
class RestoreFragment : BaseFragment() {

    lateinit var viewBinding: BelvinexFragmentRestoreBinding

    /**
     * Scoped to the activity, so every fragment in it shares this PayViewModel.
     */
    private val viewModel by activityViewModels<PayViewModel>()

    override val titleRes = R.string.belvinex_restore_premium_title

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = BelvinexFragmentRestoreBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun bindViews() {
        // 恢复购买
        viewBinding.btnRestore.setOnClickListener {
            // 恢复购买
            val id = viewBinding.etTransactionId.text?.toString()
            viewModel.restore(id)
        }
        viewModel.restoreEvent.observe(viewLifecycleOwner) {
            if(it is UiMessage.Toast) {
                val message =
                    if (it.resId != 0) getString(it.resId) else it.message
                toast(message)
                // Only the restore success string closes the screen with RESULT_SUCCESS. Any other
                // toast leaves it open.
                if (it.resId == R.string.belvinex_purchase_restore_toast) {
                    requireActivity().setResult(SubscribeActivity.RESULT_SUCCESS)
                    requireActivity().finish()
                }
            }
        }
    }
}
