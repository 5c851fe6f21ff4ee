package app.callbacks2

import com.obmenia.simple.mp.compose.data.mongodb.items.CachedAlbum
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedArtist
import com.obmenia.simple.mp.compose.data.mongodb.items.CachedSong
import com.obmenia.simple.mp.compose.data.mongodb.items.Playlist
import com.obmenia.simple.mp.compose.data.mongodb.queries.CacheQueries
import com.obmenia.simple.mp.compose.data.mongodb.queries.PlaylistsQueries
import com.obmenia.simple.mp.compose.screens.main.add_song_to_playlist.AddSongToPlaylistScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.PlaylistsScreenVM
import com.obmenia.simple.mp.compose.screens.main.playlists.playlist.PlaylistScreenVM
import io.realm.kotlin.MutableRealm
import kotlinx.coroutines.flow.update

/**
 * Single callback object that runs one of several small actions, chosen by [kind],
 * against the captured [target].
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Each branch casts target and p1 to the types its kind expects, so pairing a kind with the
     * wrong objects throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {

        0 -> {
            // The search text is replaced with the new value, not appended to.
            val vm = target as AddSongToPlaylistScreenVM
            val text = p1 as String
            vm.searchText.update { text }
            Unit
        }

        11 -> {
            val vm = target as PlaylistsScreenVM
            val text = p1 as String
            vm.searchText.update { text }
            Unit
        }

        12 -> {
            val vm = target as PlaylistScreenVM
            val name = p1 as String
            vm.playlistName.update { name }
            // Derived from the same text, so an empty name sets hasPlaylistName to false and "a"
            // sets it to true.
            val hasName = name.isNotEmpty()
            vm.hasPlaylistName.update { hasName }
            Unit
        }

        18 -> CacheQueries.writeArtist(target as CachedArtist, p1 as MutableRealm)

        19 -> CacheQueries.writeSong(target as CachedSong, p1 as MutableRealm)

        20 -> CacheQueries.writeAlbum(target as CachedAlbum, p1 as MutableRealm)

        else -> PlaylistsQueries.writePlaylist(target as Playlist, p1 as MutableRealm)
    }
}
