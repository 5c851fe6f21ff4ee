/*
 * Opens one of two fixed web documents in WebViewActivity or starts an email to a support address,
 * using the stored Context to launch the activity; invoke returns Unit for every kind.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.lvxingetch.somusic.R
import com.belvinex.shared.ui.webview.WebViewActivity

/**
 * Function0 that dispatches on kind: 0 the user agreement, 1 the privacy policy, 2 the feedback
 * mail. Other kinds do nothing.
 */
class AboutActions(
    val context: Context,
    // Selects which action invoke() performs.
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Both document kinds start WebViewActivity with the page address in the url extra
                // and differ only in that address.
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra(
                    "url",
                    "https://musicapp-vendor.example/agreement/MTA2MV9Tb-mfs-S5kOaSreaUvuWZqF_kuK3lsbHluILpqbTooYznp5HmioDmnInpmZDlhazlj7g="
                )
                context.startActivity(intent)
                return Unit
            }

            1 -> {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra(
                    "url",
                    "https://musicapp-vendor.example/privacy_policy/MTA2MV9Tb-mfs-S5kOaSreaUvuWZqF_kuK3lsbHluILpqbTooYznp5HmioDmnInpmZDlhazlj7g="
                )
                context.startActivity(intent)
                return Unit
            }

            2 -> {
                // The subject joins the app name with a fixed version label, so it is never empty
                // and the length check below always passes.
                val subject = context.getString(R.string.app_name) + "V1.0.3"
                val builder = StringBuilder()
                builder.append("mailto:" + "support@musicapp-vendor.example")
                if (subject.length > 0) {
                    // Uri.encode escapes spaces and non-ASCII characters in the app name, so the
                    // mailto query stays a valid URI.
                    builder.append("?subject=" + Uri.encode(subject))
                }
                val uri = Uri.parse(builder.toString())
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                // resolveActivity returns null when no installed app handles SENDTO for a mailto
                // URI, and then a short toast is shown instead of the chooser.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(Intent.createChooser(intent, "\u9009\u62e9\u90ae\u4ef6\u5e94\u7528"))
                } else {
                    Toast.makeText(context, "\u672a\u5b89\u88c5\u90ae\u4ef6\u5e94\u7528", Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
        }
        return Unit
    }
}
