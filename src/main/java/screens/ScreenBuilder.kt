/*
 * Builds composable content with one Function1, and the kind decides what its argument is. Kind 0
 * fills a LazyGridScope with one PlaylistItem per playlist. Kind 1 registers the setup screens as
 * routes on a NavGraphBuilder. Any other kind does nothing. The four untyped fields are cast per
 * kind, so mismatched arguments throw ClassCastException.
 */
package screens

import android.content.Context

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.obmenia.simple.mp.compose.activities.setup.ActivitySetup
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.settings.SettingsVM

/**
 * The primary constructor takes its fields in the order arg2, arg3, arg1, arg4, then kind.
 */
class ScreenBuilder(
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg1: Any?,
    private val arg4: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * This reorders its parameters into kind 1: controller goes to arg1, owner to arg2, vm to arg3,
     * and activity to arg4.
     */
    constructor(
        controller: NavHostController,
        owner: ActivitySetup,
        activity: ActivitySetup,
        vm: SettingsVM,
    ) : this(owner, vm, controller, activity, 1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null list throws NullPointerException at the !! below.
                val playlists = arg2 as List<Playlist>?
                val vm = arg3 as PlaylistsScreenVM
                val controller = arg1 as NavHostController
                // Items are keyed by playlist.id, so duplicate ids make the lazy grid throw.
                val context = arg4 as Context

                (p1 as LazyGridScope).items(playlists!!, key = { playlist -> playlist.id }) { playlist ->
                    PlaylistItem(playlist = playlist, vm = vm, nav = controller, context = context)
                }

                // Unit is returned because this is the Function1 result.
                return Unit
            }
            1 -> {
                val controller = arg1 as NavHostController
                val owner = arg2 as ActivitySetup
                val vm = arg3 as SettingsVM
                val activity = arg4 as ActivitySetup
                val builder = p1 as NavGraphBuilder

                // Each string is the route name that navigation must use to reach that screen.
                builder.composable("Welcome") { WelcomeScreen(controller) }
                builder.composable("Permissions") { PermissionsScreen(owner, controller) }
                builder.composable("Other") { OtherScreen(vm, controller) }
                // owner and activity are both ActivitySetup values, and the two color-scheme
                // screens take them in different argument orders.
                builder.composable("LightColorSchemes") { LightColorSchemesScreen(controller, owner, activity, vm) }
                builder.composable("DarkColorSchemes") { DarkColorSchemesScreen(owner, vm, controller, activity) }

                return Unit
            }
            else -> return Unit
        }
    }
}
