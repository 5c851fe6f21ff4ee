/*
 * Top-level lambdas for Compose lists and navigation. Key extractors map a song to its id or a
 * genre to itself. Decorators add 5 dp padding to a modifier. Pop-up builders keep saved state. A
 * factory builds a screen-on view. Several values share the same body but are separate objects.
 */
package app.dorvitro

import com.obmenia.simple.mp.compose.data.data_classes.Song
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Context
import android.view.View
import androidx.navigation.PopUpToBuilder

/**
 * Lazy lists need keys unique within one list, so two songs with the same id would clash.
 */
val ITEM_KEY_1 : (Song) -> Any = {song ->
    song.id
}

val MODIFIER_DECORATOR_1 : (Modifier) -> Modifier = {modifier ->
    modifier.padding(5.dp)
}

val ITEM_KEY_2 : (Song) -> Any = {song ->
    song.id
}

val MODIFIER_DECORATOR_2 : (Modifier) -> Modifier = {modifier ->
    modifier.padding(5.dp)
}

val ITEM_KEY_3 : (Song) -> Any = {song ->
    song.id
}

val ITEM_KEY_4 : (Song) -> Any = {song ->
    song.id
}

val MODIFIER_DECORATOR_3 : (Modifier) -> Modifier = {modifier ->
    modifier.padding(5.dp)
}

val MODIFIER_DECORATOR_4 : (Modifier) -> Modifier = {modifier ->
    modifier.padding(5.dp)
}

val ITEM_KEY_5 : (Song) -> Any = {song ->
    song.id
}

val MODIFIER_DECORATOR_5 : (Modifier) -> Modifier = {modifier ->
    modifier.padding(5.dp)
}

/**
 * With saveState set, the state of destinations popped off the back stack is kept so it can be
 * restored later.
 */
val POP_UP_TO_SAVE_STATE_1 : PopUpToBuilder.() -> Unit = {
    saveState = true
}

/**
 * The screen stays on only while this view is attached and visible.
 */
val KEEP_SCREEN_ON_VIEW_FACTORY : (Context) -> View = {context ->
    View(context).apply { keepScreenOn = true }
}

/**
 * The genre string itself is the key, so repeated genres in one list collide.
 */
val GENRE_KEY : (String) -> Any = {genre ->
    genre
}

/**
 * Ignores its argument.
 */
val INT_CONSUMER : (Int) -> Unit = {
}

val POP_UP_TO_SAVE_STATE_2 : PopUpToBuilder.() -> Unit = {
    saveState = true
}

val SONG_CONSUMER_1 : (Song) -> Unit = {
}

val SONG_CONSUMER_2 : (Song) -> Unit = {
}
