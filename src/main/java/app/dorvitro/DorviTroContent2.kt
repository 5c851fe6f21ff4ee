package app.dorvitro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callbacks.GenreHeader
import app.albums.album.AlbumListContent
import app.ui.EmptyStateView
import com.obmenia.simple.mp.compose.activities.main.MainVM

/**
 * Shows one floating album's header and album list. Both play actions use viewModel.service!!, so
 * they throw if the service is null when tapped.
 */
@Composable
fun DorviTroContent2(
    albumKey: Long,
    viewModel: MainVM,
    albums: List<Album>
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {

            Column(

                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxWidth()
                , horizontalAlignment = Alignment.CenterHorizontally
            ) {

                EmptyStateView()

                // Back stores the same album list in state with albumsType DorviTro, so that
                // screen reopens with these albums.
                GenreHeader(
                    name = albumKey,
                    onBack = {
                        viewModel.updateState(
                            viewModel.state.copy(
                                albumsType = Screen.DorviTro,
                                floatingAlbums = albums
                            )
                        )

                    },

                    onPlay = {
                        viewModel.service!!.setFloatingSongs( albums)
                    })
            }

        }

        // Album list
        LazyColumn(verticalArrangement = Arrangement.spacedBy(5.dp)) {

                    // Tapping an album replaces the floating queue with that album's songs only.
                    AlbumListContent(
                        viewModel,
                        albums) { album ->

                                        viewModel.service!!.setFloatingSongs(album.songs)

                    }
        }
    }

}
