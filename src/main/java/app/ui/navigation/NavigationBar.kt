/*
 * Draws the app's navigation bar from a list of items and picks its layout from the device
 * orientation. Portrait gets a horizontal strip of large icons; every other orientation gets a
 * narrow vertical rail of small icons. Which item is highlighted comes only from the current
 * back-stack route, matched against each item's route exactly or through a few detail-screen
 * prefixes. Taps go back to the caller through onItemClick, so the highlight changes only after
 * the caller navigates and the collected back-stack state updates.
 */
package app.ui.navigation

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * Items are drawn in the list's order along the strip or down the rail; an empty list draws only
 * the background.
 */
@Composable
fun BottomNavigationBar(
    navController: NavController,
    list: ArrayList<BottomNavItem>,
    onItemClick: (BottomNavItem) -> Unit
) {
    // Any orientation other than portrait, including undefined, gets the vertical rail. Reading
    // LocalConfiguration recomposes on rotation and swaps the layouts.
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    // Collected as State so every navigation recomposes the bar and recomputes which tab is
    // selected.
    val backStackEntry = navController.currentBackStackEntryAsState()
    // Both branches compute the same selected flag for each item. With no current entry or route,
    // the route falls back to an empty string, which starts with none of the prefixes. For
    // example, "GenrePlaylist/5" selects Playlists through its prefix, and "Artists" selects
    // Artists by exact match.
    if (isPortrait) {
        // The "navbar" layoutId has effect only for a parent layout that looks children up by id.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .layoutId("navbar"),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The inner row wraps its content height and sits at the top of the outer one, so the
            // items are on the background colour and the outer area below them shows
            // surfaceVariant. BottomNavigationItem takes weight 1 in its RowScope, so items share
            // this width evenly: four items across 400dp get 100dp each.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // Prefix checks need the trailing slash and run from the start of the route. For
                // example, "Album/7" highlights Albums, but "ArtistAlbum/7" highlights Artists,
                // not Albums.
                list.forEach { item ->
                    // Detail screens keep their parent tab highlighted
                    val selected = (
                            backStackEntry.value?.destination?.route ?: "")
                        .let { destination ->
                            item.route == destination ||
                                (item.route == "Artists" && destination.startsWith("Artist/")) ||
                                (item.route == "Artists" && destination.startsWith("ArtistAlbum/")) ||
                                (item.route == "Albums" && destination.startsWith("Album/")) ||
                                (item.route == "Playlists" && destination.startsWith("GenrePlaylist/")) ||
                                (item.route == "Playlists" && destination.startsWith("Playlist/")) ||
                                (item.route == "Artists" && destination.startsWith("SelectArtistCover/"))
                        }
                    // Clicks go only to onItemClick and this bar never navigates itself. So the
                    // highlight follows the back stack, not the tap; it moves only once the caller
                    // navigates.
                    BottomNavigationItem(
                        selected = selected,
                        onClick = { onItemClick(item) },
                        icon = { BottomNavIconLarge(selected, item) }
                    )
                }
            }
        }
    } else {
        // A fixed 60dp-wide rail with items spread evenly down its full height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(60.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            // Same matching as the portrait branch. Keep the two lists identical, or the
            // highlighted tab will change when the device rotates.
            list.forEach { item ->
                // Detail screens keep their parent tab highlighted
                val selected = (
                        backStackEntry.value?.destination?.route ?: "")
                    .let { destination ->
                        item.route == destination ||
                            (item.route == "Artists" && destination.startsWith("Artist/")) ||
                            (item.route == "Artists" && destination.startsWith("ArtistAlbum/")) ||
                            (item.route == "Albums" && destination.startsWith("Album/")) ||
                            (item.route == "Playlists" && destination.startsWith("GenrePlaylist/")) ||
                            (item.route == "Playlists" && destination.startsWith("Playlist/")) ||
                            (item.route == "Artists" && destination.startsWith("SelectArtistCover/"))
                    }
                // Each rail item sits in a 55dp-high row aligned to the top and start.
                Row(
                    modifier = Modifier.height(55.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // BottomNavigationItem can be called only inside a RowScope, which this 55dp
                    // row provides; through its weight, the item fills that row across the rail's
                    // 60dp width.
                    BottomNavigationItem(
                        selected = selected,
                        onClick = { onItemClick(item) },
                        icon = { BottomNavIconSmall(selected, item) }
                    )
                }
            }
        }
    }
}
