/*
 * Hooks for a web view: the two client subclasses override nothing, so the platform's defaults
 * apply, and the listener swallows long presses.
 */
package webclient

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

/**
 * The web viewer's chrome client; the platform's default behaviour serves every kind.
 */
class WebViewChromeClient(val activity: Activity, val kind: Int) : WebChromeClient()

/**
 * The web viewer's page client: links load in the same viewer, as the platform's default does.
 */
class WebViewPageClient(val activity: Activity, val kind: Int) : WebViewClient()

/**
 * Consumes a long press on the page, so that no selection or context menu opens.
 */
class WebViewLongClickListener : View.OnLongClickListener {
    /**
     * Returning true marks the press as handled, so the view's own long-press handling never runs.
     */
    override fun onLongClick(view: View): Boolean = true
}
