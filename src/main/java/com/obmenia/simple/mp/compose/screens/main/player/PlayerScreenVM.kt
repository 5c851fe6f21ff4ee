/*
 * A single flow that starts false and is written by setMenuVisible; the view model has no other
 * state.
 */
package com.obmenia.simple.mp.compose.screens.main.player

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The full player's own state: whether its options menu is open.
 */
class PlayerScreenVM : ViewModel() {
    val menuVisible = MutableStateFlow(false)

    fun setMenuVisible(visible: Boolean) {
        menuVisible.value = visible
    }
}
