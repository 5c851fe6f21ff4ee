package com.belvinex.shared.ui.base

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.internal.EdgeToEdgeUtils
import app.callbacks2.CallbackDispatcher
import com.lvxingetch.somusic.R
import com.belvinex.share.databinding.BelvinexActivityBaseBinding
import com.belvinex.shared.ui.webview.WebViewActivity
import com.belvinex.shared.viewmodel.BaseViewModel
import uievent.UiEvent

abstract class BaseActivity : AppCompatActivity() {

    /**
     * 是否显示Toolbar
     */
    open fun hasToolbar(): Boolean {
        // Every activity gets the toolbar wrapper unless it overrides this (the store skips it).
        return true
    }

    abstract fun getViewModel(): BaseViewModel?

    override fun setContentView(view: View?) {
        if (hasToolbar()) {
            val baseBinding = BelvinexActivityBaseBinding.inflate(layoutInflater)
            // The caller's view goes inside the wrapper's container, so the toolbar lookup below
            // finds the wrapper's toolbar.
            baseBinding.activityContainer.addView(view)
            super.setContentView(baseBinding.root)
        } else {
            super.setContentView(view)
        }

        // Null when the layout has no view with this id; no action bar is set up then.
        findViewById<MaterialToolbar>(R.id.toolbar)?.let { toolbar ->
            // Set the toolbar
            setSupportActionBar(toolbar)

            supportActionBar?.let {
                it.setHomeAsUpIndicator(R.drawable.belvinex_ic_arrow_back_24)
                it.setDisplayHomeAsUpEnabled(true)
                // The activity's label shows as the title.
                it.setDisplayShowTitleEnabled(true)
            }
        }
        // Only WebViewActivity passes true here.
        EdgeToEdgeUtils.applyEdgeToEdge(window, this is WebViewActivity)
        // 观察 ViewModel 发出的界面事件
        getViewModel()?.let {
            // Observed with this activity as lifecycle owner, so toasts stop once it is destroyed.
            it.toastEvent?.let { toastMessage ->
                toastMessage.observe(this) {
                    showToast(it, this)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle default toolbar button
        if (item.itemId == android.R.id.home) {
            // The up arrow acts like system back, so subclass back handling, such as
            // WebViewActivity's, applies here too.
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}

/**
 * Shows a view model's event once, as its type says (CallbackDispatcher kind 4): a toast, a
 * snackbar or the loading dialog. A null event (SingleLiveEvent's bare call) shows nothing.
 */
fun showToast(event: UiEvent?, activity: Activity) {
    CallbackDispatcher(activity, 4).invoke(event)
}
