/*
 * Holds shared top-level lambdas: a fixed 5dp padding transform, no-op callbacks, and selectors
 * that return an id or value from model objects.
 */
package app.callbacks

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.dp
import com.obmenia.simple.mp.compose.data.data_classes.Album
import com.obmenia.simple.mp.compose.data.data_classes.Artist
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.data.responses.DiscogsResponse

/**
 * File that hosts simple lambdas
 */

val padding = { it: Modifier -> it.padding(5.dp) }

val emptyStringCallback = { _: String -> }

/**
 * Empty placement block, so nothing is placed when it is used.
 */
val emptyUnit = { _: Placeable.PlacementScope -> }

/**
 * Same body as flavorMapper, since both return the option's value.
 */
val flavorVerifier = { option: Flavor ->
    option.value
}

val albumMapper = { album: Album -> album.id }

val songMapper = { song: Song -> song.id }

val artistsMapper = { artist: Artist -> artist.id }

/**
 * Takes a DiscogsResponse.Result, not an Album, and returns its id.
 */
val albumsMapper = { result: DiscogsResponse.Result -> result.id }

val flavorMapper = { flavor: Flavor ->
    flavor.value
}
