/*
 * Screen for restoring a purchase by transaction id: a click sends the entered text to the
 * activity-scoped PayViewModel, and that model's restoreEvent result is handled here. viewBinding
 * is lateinit, so bindViews relies on createView having run first.
 */
package com.belvinex.shared.subscribe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.callbacks2.CallbackDispatcher
import com.lvxingetch.somusic.R
import com.belvinex.share.databinding.BelvinexFragmentRestoreBinding
import com.belvinex.shared.ui.base.BaseFragment
import com.belvinex.shared.viewmodel.PayViewModel

class RestoreFragment : BaseFragment() {

    lateinit var viewBinding: BelvinexFragmentRestoreBinding

    /**
     * Scoped to the host activity, so this is the same PayViewModel instance that StoreActivity
     * and SubscribeFragment use.
     */
    private val viewModel by activityViewModels<PayViewModel> { PayViewModel.Factory }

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
            // The text is passed on as it is, even when it is empty or null; nothing is checked
            // here.
            viewModel.restore(id)
        }
        // A restored purchase goes back to the subscribe screen; a refusal leaves this one open.
        viewModel.restoreEvent.observe(viewLifecycleOwner, Observer(CallbackDispatcher(this, 3)::invoke))
    }
}
