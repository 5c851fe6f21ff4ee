/*
 * Inflates the membership screen and resolves all of its named views once, in declaration order,
 * while the binding is built. The private find helper takes its view type from each property's
 * declared type. This gives the fragment typed references to the member and non-member sections
 * and to the links.
 */
package com.belvinex.share.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.lvxingetch.somusic.R

/**
 * The binding of res/layout/belvinex_fragment_subcribe.xml, written by hand (the build runs no
 * binding generator): the membership's title and description, the member's dates, or the price with
 * the buy button; the restore and agreement links.
 */
class BelvinexFragmentSubcribeBinding private constructor(val root: LinearLayout) {
    /**
     * A missing id makes requireViewById throw; a view of another type fails with
     * ClassCastException when the property is assigned.
     */
    private fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)

    /**
     * These initializers run in the constructor after root is set, so every lookup searches the
     * already inflated tree.
     */
    val vipTitle: TextView = find(R.id.vip_title)
    val vipDescription: TextView = find(R.id.vip_description)
    val vipInfoLayout: LinearLayout = find(R.id.vip_info_layout)
    val tvMemberStatus: TextView = find(R.id.tv_member_status)
    val tvPurchaseDate: TextView = find(R.id.tv_purchase_date)
    val notVipLayout: LinearLayout = find(R.id.not_vip_layout)
    val priceText: TextView = find(R.id.price_text)
    val descriptionText: TextView = find(R.id.description_text)
    val btnPurchase: Button = find(R.id.btn_purchase)
    val tvRestore: TextView = find(R.id.tv_restore)
    val tvAgreement: TextView = find(R.id.tv_agreement)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            BelvinexFragmentSubcribeBinding(inflater.inflate(R.layout.belvinex_fragment_subcribe, parent, attachToParent) as LinearLayout)
    }
}
