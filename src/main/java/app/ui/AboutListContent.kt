/*
 * Serves as both LazyColumn content and click callback for the About screen. kind picks the
 * branch, and p is whatever the caller passes: a list scope, a tap offset or the player service.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import com.obmenia.simple.mp.compose.services.SimpleMPService

/**
 * Function1 that dispatches on kind. p must match the type each branch casts it to.
 */
class AboutListContent(
    val context: Context,
    // Selects which action invoke() performs.
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // A LazyColumn passes its LazyListScope here, so a kind-0 instance used anywhere
                // else fails this cast with ClassCastException.
                val item = p as LazyListScope
                // Items are added in display order: leading, three toolbar icons with the middle
                // item after the second, trailing, then the footer.
                item.item(content = ColumnItems.leadingItem)

                item.item { ToolbarIconContent(context, 0) }

                item.item {

                    ToolbarIconContent(context, 1)
                }

                item.item(content = ColumnItems.middleItem)

                item.item { ToolbarIconContent(context, 2) }

                item.item(content = ColumnItems.trailingItem)

                item.item {

                    FooterContent(context)
                }

                Unit
            }

            1 -> {
                // ClickableText passes the tapped character offset. The offset is only
                // type-checked, so any tap on the footer opens the record site.
                p as Int
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://beian.miit.gov.cn")
                context.startActivity(intent)

            }

            // Kinds 2 to 4 drive the player service. Kind 2 toggles playback and kind 3 skips to
            // the next song. Every other kind, 4 included, goes to the previous song.
            2 -> {
                val playerService: SimpleMPService = p as SimpleMPService
                // The application context is passed rather than the held context.
                val appContext = context.applicationContext
                playerService.togglePlayback(appContext)
            }

            3 -> {
                val simpleMPService: SimpleMPService = p as SimpleMPService
                val appContext = context.applicationContext
                simpleMPService.playNext(appContext)

            }

            else -> {
                val playerService = p as SimpleMPService
                val appContext = context.applicationContext
                playerService.playPrevious(appContext)
            }

        }
    }
}
