package app.callbacks

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.DisposableEffectScope
import app.dorvitro.DorviTroMappers
import kotlin.jvm.internal.Lambda
import lists.IndexedAction
import app.permission.AppState

/**
 * Maps the item at the given index through [target]; kinds 6 and 7 handle
 * the permission launcher instead.
 */
class ItemLookup(
    val kind: Int,
    val target: Any?,
    val items: Any?,
) : Lambda<Any>(1), (Any?) -> Any {
    /**
     * For index kinds the input must be a Number within the bounds of items, otherwise List.get
     * throws IndexOutOfBoundsException. A fractional Number is truncated by toInt, so 2.7 reads
     * index 2.
     */
    override fun invoke(input: Any?): Any {
        // Kinds 0 to 5 and 8 to 15 pass the item to ItemKey. Kinds 16 to 20, 25 and every unlisted
        // kind pass it to DorviTroMappers. Kinds 21 to 24 and 26 to 28 hand IndexedAction
        // both the index and the item.
        return when (kind) {
            0 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            1 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            2 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            3 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            4 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            5 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            6 -> {
                // The onDispose call must stay last in this branch. Its DisposableEffectResult is
                // the value this branch returns, which a DisposableEffect body has to yield.
                val scope = input as DisposableEffectScope
                val appState = target as AppState
                // A null launcher is stored as is.
                appState.launcher = items as ManagedActivityResultLauncher<String, Boolean>?
                // Detach the launcher again when the effect leaves
                scope.onDispose { appState.launcher = null }
            }
            7 -> {
                val isGranted = input as Boolean
                val appState = target as AppState
                // The state is re-read and published before the wrapped callback runs, so that
                // callback already sees the new permissionState value.
                val state = appState.readState()
                appState.permissionState.value = state
                // For this kind, items holds a callback rather than a list.
                val launcher = items as ((Any?) -> Unit)
                launcher(isGranted)
                Unit
            }
            8 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            9 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            10 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            11 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            12 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            13 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            14 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            15 -> {
                val index = (input as Number).toInt()
                (target as ItemKey).invoke((items as List<*>)[index])
            }
            16 -> {
                val index = (input as Number).toInt()
                (target as DorviTroMappers).invoke((items as List<*>)[index])
            }
            17 -> {
                val index = (input as Number).toInt()
                (target as DorviTroMappers).invoke((items as List<*>)[index])
            }
            18 -> {
                val index = (input as Number).toInt()
                (target as DorviTroMappers).invoke((items as List<*>)[index])
            }
            19 -> {
                val index = (input as Number).toInt()
                (target as DorviTroMappers).invoke((items as List<*>)[index])
            }
            20 -> {
                val index = (input as Number).toInt()
                (target as DorviTroMappers).invoke((items as List<*>)[index])
            }
            21 -> {
                val index = (input as Number).toInt()
                (target as IndexedAction).invoke(index, (items as List<*>)[index])
            }
            22 -> {
                val index = (input as Number).toInt()
                (target as IndexedAction).invoke(index, (items as List<*>)[index])
            }
            23 -> {
                val index = (input as Number).toInt()
                (target as IndexedAction).invoke(index, (items as List<*>)[index])
            }
            24 -> {
                val index = (input as Number).toInt()
                (target as IndexedAction).invoke(index, (items as List<*>)[index])
            }
            25 -> {
                val index = (input as Number).toInt()
                (target as DorviTroMappers).invoke((items as List<*>)[index])
            }
            26 -> {
                // Kinds 26 and 27 accept only an ArrayList; any other List fails the cast.
                val index = (input as Number).toInt()
                (target as IndexedAction).invoke(index, (items as ArrayList<*>)[index])
            }
            27 -> {
                val index = (input as Number).toInt()
                (target as IndexedAction).invoke(index, (items as ArrayList<*>)[index])
            }
            28 -> {
                val index = (input as Number).toInt()
                (target as IndexedAction).invoke(index, (items as List<*>)[index])
            }
            else -> {
                val index = (input as Number).toInt()
                (target as DorviTroMappers).invoke((items as List<*>)[index])
            }
        }
    }
}
