/*
 * Loads the "url" extra in a WebView inside BaseActivity's toolbar wrapper, with JavaScript on, a
 * transparent background, and custom chrome, page and long-press handlers; back presses go back
 * through the WebView's history before closing the activity.
 */
package com.belvinex.shared.ui.webview

import android.graphics.Color
import android.os.Bundle
import android.webkit.WebViewClient
import com.belvinex.share.databinding.BelvinexActivityWebviewBinding
import com.belvinex.shared.ui.base.BaseActivity
import com.belvinex.shared.viewmodel.BaseViewModel
import webclient.WebViewChromeClient
import webclient.WebViewLongClickListener
import webclient.WebViewPageClient

class WebViewActivity : BaseActivity() {

    /**
     * Returning null means BaseActivity observes no UI events for this screen.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    private val binding: BelvinexActivityWebviewBinding by lazy {
        BelvinexActivityWebviewBinding.inflate(layoutInflater)
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BaseActivity wraps this view in the toolbar layout, and because it checks for this
        // class, it passes true to edge-to-edge.
        setContentView(binding.root)
        // 获取传递过来的URL
        val url = intent.getStringExtra("url")
        // If there is no "url" extra, nothing is loaded.
        url?.let {
            binding.webView.loadUrl(it)
        }
        binding.webView.settings.javaScriptEnabled = true // 允许使用 JavaScript
        binding.webView.webViewClient = WebViewClient()
        binding.webView.setBackgroundColor(Color.TRANSPARENT) // Set the color to transparent

        binding.webView.webChromeClient = WebViewChromeClient(this, 0)
        // This replaces the plain WebViewClient assigned above; the last assignment is the one in
        // effect.
        binding.webView.webViewClient = WebViewPageClient(this, 0)
        binding.webView.setOnLongClickListener(WebViewLongClickListener())        // Handle long press event
    }

    override fun onBackPressed() {
        // Let the WebView handle back events
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
