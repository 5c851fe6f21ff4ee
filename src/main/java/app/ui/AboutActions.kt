package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.lvxingetch.somusic.R
import com.belvinex.shared.ui.webview.WebViewActivity

/**
 * Function0 that dispatches on kind. Kinds 0 to 2 return Unit, and the other kinds return the
 * cache directory.
 */
class AboutActions(
    val context: Context,
    // Selects which action invoke() performs.
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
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
                // The version suffix is always appended, so subject is never empty and the check
                // below always adds it.
                val subject = context.getString(R.string.app_name) + "V1.0.3"
                val builder = StringBuilder()
                builder.append("mailto:" + "support@musicapp-vendor.example")
                if (subject.length > 0) {
                    // Uri.encode percent-escapes spaces and reserved characters, so the subject
                    // stays a single query value.
                    builder.append("?subject=" + Uri.encode(subject))
                }
                val uri = Uri.parse(builder.toString())
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                // When no app handles SENDTO, a toast is shown instead of calling startActivity,
                // which would throw ActivityNotFoundException.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(Intent.createChooser(intent, "\u9009\u62e9\u90ae\u4ef6\u5e94\u7528"))
                } else {
                    Toast.makeText(context, "\u672a\u5b89\u88c5\u90ae\u4ef6\u5e94\u7528", Toast.LENGTH_SHORT).show()
                }
                return Unit
            }

            3 -> {
                val cacheDir = context.cacheDir ?: throw IllegalStateException("cacheDir == null")
                // The mkdirs() result is ignored. A directory that already exists is returned as
                // is.
                cacheDir.mkdirs()
                return cacheDir
            }

            else -> {
                val cacheDir = context.cacheDir ?: throw IllegalStateException("cacheDir == null")
                cacheDir.mkdirs()
                return cacheDir
            }
        }
    }
}
