package com.belvinex.shared.subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.lvxingetch.somusic.R
import com.belvinex.share.databinding.BelvinexFragmentSubcribeBinding
import com.belvinex.shared.viewmodel.PayViewModel
import dagger.hilt.android.AndroidEntryPoint
import member.MemberStore
import app.data.model.CreateOrderResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class SubscribeFragment : BaseFragment() {

    lateinit var viewBinding: BelvinexFragmentSubcribeBinding

    private val viewModel by activityViewModels<PayViewModel>()

    override val isBackEnabled = true

    override val isTitleVisible = true

    override val titleRes = R.string.belvinex_premium_title

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = BelvinexFragmentSubcribeBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    var orderSn: String? = null

    /**
     * Switches between the member and non-member layouts based on MemberStore.memberInfo. A null
     * or inactive memberInfo counts as non-member.
     */
    fun updateMemberStatus() {
        val memberInfo = MemberStore.memberInfo
        // 是否为VIP用户
        if (memberInfo != null && memberInfo.active) {
            viewBinding.vipTitle.setText(R.string.belvinex_premium_activation_title)
            viewBinding.vipDescription.setText(R.string.belvinex_premium_activation_description)
            viewBinding.vipInfoLayout.visibility = View.VISIBLE
            viewBinding.notVipLayout.visibility = View.GONE
            // A permanent membership shows a label instead of a date. Times are epoch
            // milliseconds, formatted as yyyy-MM-dd in the device locale.
            viewBinding.tvMemberStatus.text =
                if (memberInfo.permanent) getText(R.string.belvinex_permanent)
                else SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).format(Date(memberInfo.purchaseTime))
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

        // Status is read once each time the view is created. It does not follow later MemberStore
        // changes.
        updateMemberStatus()
    }

    override fun bindViews() {
        // 恢复购买
        viewBinding.tvRestore.setOnClickListener {
            // 跳转Restore Fragment
            startFragment(RestoreFragment())
        }
        viewBinding.btnPurchase.setOnClickListener {
            // 购买
            Toast.makeText(requireContext(), "开发中", Toast.LENGTH_SHORT).show()
        }
        viewBinding.tvAgreement.setOnClickListener {
            // 协议
            Toast.makeText(requireContext(), "跳转协议", Toast.LENGTH_SHORT).show()

        }
        // !!!订阅相关
        viewModel.products.observe(requireActivity(), ::handleProducts)
        viewModel.payResult.observe(requireActivity(), ::handlePayResult)
        viewModel.error.observe(requireActivity(), ::handleError)
    }

    private fun handleProducts(products: List<*>) {

    }

    /**
     * payResult doubles as loading state: null hides the spinner and a non-null order shows it.
     */
    private fun handlePayResult(money: CreateOrderResult?) {
        if (money == null) {
            hideLoading()
        } else {
            showLoading()
        }

    }

    private fun handleError(error: Throwable) {
        hideLoading()
        // error.message may be null.
        Toast.makeText(requireContext(), error.message, Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before checking, so one return from payment triggers at most one
        // check. Without an order number, nothing is checked.
        if (viewModel.hasPendingPay) {
            viewModel.hasPendingPay = false
            val orderSn = viewModel.payResult.value?.orderSn
            if (orderSn != null) {
                viewModel.checkOrder(orderSn)
            }
        }
    }
}
