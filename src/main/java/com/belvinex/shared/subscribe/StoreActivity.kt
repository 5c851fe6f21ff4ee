/*
 * Hosts the store's fragment screens in one container over a shared PayViewModel, which it also
 * hands to the base class through getViewModel. A fresh start adds SubscribeFragment, and back
 * presses pop the fragment back stack before the activity itself is left.
 */
package com.belvinex.shared.subscribe

import android.os.Bundle
import androidx.activity.viewModels
import com.lvxingetch.somusic.R
import com.belvinex.share.databinding.BelvinexActivityStoreBinding
import com.belvinex.shared.ui.base.BaseActivity
import com.belvinex.shared.viewmodel.BaseViewModel
import com.belvinex.shared.viewmodel.PayViewModel

class StoreActivity : BaseActivity() {

    private val viewBinding by lazy { BelvinexActivityStoreBinding.inflate(layoutInflater) }
    private val viewModel: PayViewModel by viewModels { PayViewModel.Factory }

    override fun getViewModel(): BaseViewModel = viewModel

    /** No toolbar (nor its title) of its own: each of the store's screens brings its toolbar. */
    override fun hasToolbar() = false

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(viewBinding.root)
        // Skipped on recreation, where the fragment manager restores the existing fragment; adding
        // again would put a second one in the container.
        if (bundle == null) {
            val fragment = SubscribeFragment()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }

    override fun onBackPressed() {

        val fm = supportFragmentManager
        if( fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
