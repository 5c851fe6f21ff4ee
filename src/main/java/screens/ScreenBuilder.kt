@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package screens

import android.content.Context

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.obmenia.simple.mp.compose.activities.setup.ActivitySetup
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.settings.SettingsVM

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.h0_2
import io.realm.kotlin.internal.interop.realmcJNI

import y6.p0_2
import y6.r1
import y6.s1_2
import y6.y1_2

/**
 * The arguments are stored untyped and cast inside invoke. Their order at construction must match
 * the casts of the chosen kind, or invoke throws ClassCastException.
 */
class ScreenBuilder(
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg1: Any?,
    private val arg4: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * This reorders its parameters into kind 1: controller goes to arg1, the first setup to arg2,
     * vm to arg3, and setup1 to arg4.
     */
    constructor(
        controller: NavHostController,
        setup: ActivitySetup,
        setup1: ActivitySetup,
        vm: SettingsVM,
    ) : this(setup, vm, controller, setup1, 1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null list fails at playlists!! below. Playlist ids serve as grid keys, so they
                // must be unique.
                val playlists = arg2 as List<Playlist>?
                val vm = arg3 as PlaylistsScreenVM
                val controller = arg1 as NavHostController
                val context = arg4 as Context

                (p1 as LazyGridScope).items(playlists!!, key = { playlist -> playlist.id }) { playlist ->
                    PlaylistItem(playlist = playlist, vm = vm, nav = controller, context = context)
                }

                return Unit
            }
            1 -> {
                val controller = arg1 as NavHostController
                val setup = arg2 as ActivitySetup
                val vm = arg3 as SettingsVM
                val setup1 = arg4 as ActivitySetup
                val builder = p1 as NavGraphBuilder

                // Routes are matched by these exact strings, so navigate calls must use the same
                // spelling.
                builder.composable("Welcome") { WelcomeScreen(controller) }
                builder.composable("Permissions") { PermissionsScreen(setup, controller) }
                builder.composable("Other") { OtherScreen(vm, controller) }
                builder.composable("LightColorSchemes") { LightColorSchemesScreen(controller, setup, setup1, vm) }
                builder.composable("DarkColorSchemes") { DarkColorSchemesScreen(setup, vm, controller, setup1) }

                return Unit
            }
            else -> {
                // Every kind other than 0 and 1 reaches this branch.
                val setAccessor = arg2 as b0.e
                val updatePolicy = arg3 as v6.e
                val cache = arg1 as Map<*, *>
                val allocator = arg4 as x2.c_2
                val realmValue = p1 as k7.d

                var realmObject = (realmValue as p0_2).k(w6.a_2::class)
                val mediator = setAccessor.c as mb.l_2
                val realmReference = setAccessor.d_3 as s1_2

                // Managed objects must belong to this realm version; unmanaged ones are copied in first.
                val reference = r1.b(realmObject)
                if (reference != null) {
                    if (reference.c != realmReference) {
                        throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                    }
                } else {
                    realmObject = y1_2.a(mediator, realmReference.f(), realmObject, updatePolicy, cache)
                }

                val objectReference = r1.b(realmObject)
                val setPointer = setAccessor.e as LongPointerWrapper
                val value = allocator.Z(objectReference)
                // These single-element arrays are out-parameters that the native insert writes
                // into.
                val index = LongArray(1)
                val inserted = BooleanArray(1)
                val pointer = setPointer.ptr
                // Reads the interop class's static field before the native call.
                h0_2.a
                realmcJNI.realm_set_insert(pointer, value.a, value, index, inserted)
                // This returns the inserted flag written by the native call, as a Boolean.
                return inserted[0]
            }
        }
    }
}
