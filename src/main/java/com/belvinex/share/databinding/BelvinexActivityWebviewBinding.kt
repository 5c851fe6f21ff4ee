/*
 * Inflates the web viewer layout without a parent and exposes its single WebView under both
 * properties.
 */
package com.belvinex.share.databinding

import android.view.LayoutInflater
import android.webkit.WebView
import com.lvxingetch.somusic.R

/**
 * The binding of res/layout/belvinex_activity_webview.xml, written by hand (the build runs no
 * binding generator): the web viewer's page, which is the layout's root.
 */
class BelvinexActivityWebviewBinding private constructor(val root: WebView, val webView: WebView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BelvinexActivityWebviewBinding {
            val root = inflater.inflate(R.layout.belvinex_activity_webview, null, false) as WebView
            // The layout's root is the WebView itself, so root and webView point to the same
            // object and no lookup is needed.
            return BelvinexActivityWebviewBinding(root, root)
        }
    }
}
