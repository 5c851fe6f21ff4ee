/*
 * Subscription screen: it shows the member status read from MemberStore and wires the restore,
 * purchase and agreement clicks and the PayViewModel's products, payResult and error streams to
 * handlers. The view model is scoped to the activity, so its values outlive this fragment's view,
 * and onResume checks the last order whenever hasPendingPay is set. bindViews needs viewBinding,
 * so createView must run first.
 */
package com.belvinex.shared.subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.subscribe.SubscribeClickListener
import app.subscribe.SubscribeResultHandler
import com.lvxingetch.somusic.R
import com.belvinex.share.databinding.BelvinexFragmentSubcribeBinding
import com.belvinex.shared.ui.base.BaseFragment
import com.belvinex.shared.viewmodel.PayViewModel
import app.data.member.MemberStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SubscribeFragment : BaseFragment() {

    lateinit var viewBinding: BelvinexFragmentSubcribeBinding

    /**
     * Shared with StoreActivity and RestoreFragment through the activity scope.
     */
    val viewModel by activityViewModels<PayViewModel> { PayViewModel.Factory }

    /** The member agreement's page (no address is in the code: an empty string resource). */
    val memberAgreementUrl: String get() = getString(R.string.belvinex_member_agreement_url)

    override val isBackEnabled = true

    override val isTitleVisible = true

    override val titleRes = R.string.belvinex_premium_title

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = BelvinexFragmentSubcribeBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    var orderSn: String? = null

    /**
     * Reads MemberStore's current value only when called; it does not observe MemberStore, so
     * later changes show only on another call. A null member info is treated like a non-member.
     */
    fun updateMemberStatus() {
        val memberInfo = MemberStore.memberInfo
        // 是否为VIP用户
        if (memberInfo != null && memberInfo.isMember) {
            viewBinding.vipTitle.setText(R.string.belvinex_premium_activation_title)
            viewBinding.vipDescription.setText(R.string.belvinex_premium_activation_description)
            viewBinding.vipInfoLayout.visibility = View.VISIBLE
            viewBinding.notVipLayout.visibility = View.GONE
            // A permanent membership shows a label instead of a date. Times are epoch
            // milliseconds, formatted as yyyy-MM-dd in the device locale; the member info's
            // playTime is its purchase time.
            viewBinding.tvMemberStatus.text =
                if (memberInfo.isPermanentMember) getText(R.string.belvinex_permanent)
                else SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).format(Date(memberInfo.playTime))
            // Filled for permanent members as well, with expireTime in the same yyyy-MM-dd format.
            viewBinding.tvPurchaseDate.text =
                SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).format(Date(memberInfo.expireTime))
        } else {
            viewBinding.vipTitle.setText(R.string.belvinex_premium_not_activation_title)
            viewBinding.vipDescription.setText(R.string.belvinex_premium_not_activation_description)
            viewBinding.vipInfoLayout.visibility = View.GONE
            viewBinding.notVipLayout.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time the view is created, so the status reflects MemberStore at that moment.
        updateMemberStatus()
    }

    override fun bindViews() {
        // 恢复购买
        // 跳转Restore Fragment
        viewBinding.tvRestore.setOnClickListener(SubscribeClickListener(this, 0))
        // 购买
        viewBinding.btnPurchase.setOnClickListener(SubscribeClickListener(this, 1))
        // 协议
        viewBinding.tvAgreement.setOnClickListener(SubscribeClickListener(this, 2))
        // !!!订阅相关: the product (price), the order (pay) and the order's check (status)
        viewModel.products.observe(viewLifecycleOwner, Observer(SubscribeResultHandler(this, 0)::invoke))
        viewModel.payResult.observe(viewLifecycleOwner, Observer(SubscribeResultHandler(this, 1)::invoke))
        viewModel.error.observe(viewLifecycleOwner, Observer(SubscribeResultHandler(this, 2)::invoke))
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag before checking makes each pending pay trigger at most one checkOrder,
        // even on later resumes; if payResult holds no orderSn, the flag is still cleared and
        // nothing is checked.
        if (viewModel.hasPendingPay) {
            viewModel.hasPendingPay = false
            // The order number comes from the view model's last payResult, not from this
            // fragment's orderSn field.
            val orderSn = viewModel.payResult.value?.orderSn
            if (orderSn != null) {
                viewModel.checkOrder(orderSn)
            }
        }
    }
}
