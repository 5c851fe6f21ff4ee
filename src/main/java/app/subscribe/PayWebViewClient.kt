/*
 * Watches navigation in the payment web view. URLs that begin with the deeplink prefix go to the
 * system as a view intent, and a pending payment is marked on the fragment's view model. Every
 * other URL, and every URL when the prefix is null or empty, gets the default handling.
 */
package app.subscribe

import android.content.Intent
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belvinex.shared.subscribe.SubscribeFragment
import java.util.Locale

class PayWebViewClient(
    private val deeplinkPrefix: String?,
    private val fragment: SubscribeFragment
) : WebViewClient() {
    override fun onReceivedSslError(
        webView: WebView?,
        sslErrorHandler: SslErrorHandler?,
        sslError: SslError?
    ) {
        // Any certificate error cancels the load instead of letting it continue.
        sslErrorHandler?.cancel()
    }

    // Hands URLs matching the deeplink prefix over to the system to open the payment app
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        deeplinkPrefix?.let { prefix ->
            if (prefix.length > 0) {
                if (request?.url.toString().uppercase(Locale.getDefault()).startsWith(prefix.uppercase(
                        Locale.ROOT), false)
                ) {
                    // The pending flag is set before the intent is started.
                    this.fragment.viewModel.hasPendingPay = true
                    val intent = Intent(Intent.ACTION_VIEW, request?.url)
                    if (this.fragment.isAdded && this.fragment.activity != null) {
                        this.fragment.startActivity(intent)
                    }
                    // The URL is consumed even when the fragment is detached and no intent was
                    // started.
                    return true
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
