/*
 * Shows playback UI on top of MainVM's state flows: a compact now-playing row, the full player in
 * a full-screen dialog, and the car player as a second dialog. PlayerSheet owns the open or closed
 * state of the full player and reads MainVM's overlay flag for the car player. Both share one
 * PlayerScreenVM, which holds the menu state. Buttons call MainVM's service directly, and for
 * shuffle and repeat they ask MainVM to refresh its state from the service afterwards.
 */
package app.main.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.albums.album.AlbumCover
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.screens.main.player.PlayerScreenVM
import com.obmenia.simple.mp.compose.settings.SettingsVM
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * The now-playing bar of the main screen: a tap opens the full player; the car player shows over
 * everything while MainVM asks for it.
 */
@Composable
fun PlayerSheet(mainVM: MainVM, settingsVM: SettingsVM, navController: NavHostController) {
    // viewModel() scopes this to the nearest ViewModelStoreOwner, and the same instance goes to
    // the full player and the car player, so they share its menu state.
    val playerVM: PlayerScreenVM = viewModel()
    // After a stop nothing is loaded to play: the bar and the full player close
    val played by mainVM.playedState.collectAsState()
    val song = mainVM.currentSong.collectAsState().value?.takeIf { played }
    val overlayVisible by mainVM.overlayVisible.collectAsState()
    // rememberSaveable keeps the full player open across activity recreation.
    var expanded by rememberSaveable { mutableStateOf(false) }
    if (song != null) {
        // clickable sits before padding, so the padded edges respond to taps too.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { expanded = true }.padding(horizontal = SCREEN_PADDING),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(song.title, modifier = Modifier.weight(1f), maxLines = 1)
            PlayPauseButton(mainVM)
        }
    }
    // expanded stays true while song is null, so the full player comes back once something plays
    // again.
    if (expanded && song != null) {
        FullScreen({ expanded = false }) {
            // Navigating from the menu first closes the dialog, so the new destination is not
            // hidden behind it.
            PlayerScreen(mainVM, playerVM, { route -> expanded = false; navController.navigate(route) }) { expanded = false }
        }
    }
    // This is composed after the full player's dialog and is not tied to song; dismissing it runs
    // the same reset action as its Close button.
    if (overlayVisible) FullScreen(PlayerResetAction(mainVM, playerVM, 0)) { CarPlayer(mainVM, playerVM, settingsVM) }
}

@Composable
private fun FullScreen(onDismiss: () -> Any?, content: @Composable () -> Unit) {
    // usePlatformDefaultWidth = false lets the dialog window span the whole screen width instead
    // of the platform's narrower default.
    Dialog(onDismissRequest = { onDismiss() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.fillMaxSize(), content = content)
    }
}

@Composable
private fun PlayPauseButton(mainVM: MainVM) {
    val context = LocalContext.current
    val isPlaying by mainVM.isPlayingState.collectAsState()
    // The placeholder art is a plain shape, so the button carries its word too.
    TextButton(onClick = { mainVM.service?.togglePlayback(context) }) {
        Icon(painterResource(if (isPlaying) R.drawable.pause_notification else R.drawable.play_notification), null, tint = Color.Unspecified)
        Text(stringResource(if (isPlaying) R.string.Pause else R.string.Play))
    }
}

/**
 * The full player: menu, the song's cover (the cd placeholder without one), title pager over the queue, seek bar, transport buttons and the queue list.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun PlayerScreen(mainVM: MainVM, playerVM: PlayerScreenVM, navigate: (String) -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    // Without a current song, nothing is composed at all.
    val song = mainVM.currentSong.collectAsState().value ?: return
    val queue by mainVM.queueState.collectAsState()
    val index by mainVM.indexState.collectAsState()
    val isPlaying by mainVM.isPlayingState.collectAsState()
    val position by mainVM.positionState.collectAsState()
    val progress by mainVM.progressState.collectAsState()
    val duration by mainVM.durationState.collectAsState()
    val shuffle by mainVM.shuffleState.collectAsState()
    val repeat by mainVM.repeatState.collectAsState()
    // The menu's visibility lives in playerVM, so code holding the view model, such as the car
    // player item below, can close it.
    val menuVisible by playerVM.menuVisible.collectAsState()
    Column(modifier = Modifier.fillMaxSize().padding(SCREEN_PADDING)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(Icons.Default.KeyboardArrowDown, stringResource(R.string.Close)) }
            Spacer(modifier = Modifier.weight(1f))
            Box {
                // remember(playerVM) keeps both actions across recompositions and rebuilds them
                // only if the view model changes; variant 0 is used to open and 1 to close.
                val openMenu = remember(playerVM) { PlayerToggleAction(playerVM, 0) }
                val closeMenu = remember(playerVM) { PlayerToggleAction(playerVM, 1) }
                IconButton(onClick = { openMenu() }) {
                    Icon(Icons.Default.MoreVert, stringResource(R.string.Menu))
                }
                DropdownMenu(expanded = menuVisible, onDismissRequest = { closeMenu() }) {
                    // The list index is the variant passed to PlayerNavigationAction: 0 for
                    // GoToArtist, 1 for GoToAlbum and 2 for AddToPlaylist, so reordering the
                    // labels changes which action each one runs.
                    listOf(R.string.GoToArtist, R.string.GoToAlbum, R.string.AddToPlaylist).forEachIndexed { variant, label ->
                        DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = { PlayerNavigationAction(navigate, song, playerVM, variant)() })
                    }
                    // Hides the menu before raising the car player, while the full player stays
                    // open beneath it.
                    DropdownMenuItem(text = { Text(stringResource(R.string.ShowCarPlayer)) }, onClick = {
                        playerVM.setMenuVisible(false)
                        mainVM.setOverlayVisible(true)
                    })
                }
            }
        }
        // The theme colour is passed as its packed bits, with the ULong value reinterpreted as
        // Long.
        AlbumCover(mainVM.coverState.collectAsState().value, context, MaterialTheme.colorScheme.surfaceVariant.value.toLong())
        // The initial page is read only once, so later index changes reach the pager only through
        // the effect below.
        val pagerState = rememberPagerState(index)
        // This effect restarts on every index change, while the second effect is keyed on
        // pagerState, so it starts once and runs as long as this pager state.
        LaunchedEffect(index) { PagerSyncLambda(pagerState, mainVM, 1)(this) }
        LaunchedEffect(pagerState) { PagerSyncLambda(pagerState, mainVM, 2)(this) }
        // There is one page per queue entry, so an empty queue gives no pages.
        HorizontalPager(count = queue.size, state = pagerState, modifier = Modifier.height(96.dp)) { page ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(queue[page].title, style = MaterialTheme.typography.headlineMedium, maxLines = 1)
                // Each page's artist text opens that page's artist, which is not necessarily the
                // playing song's.
                Text(queue[page].artist, maxLines = 1, modifier = Modifier.clickable { ArtistNavigationAction(navigate, queue[page], 0)() })
            }
        }
        // The thumb has its own state, so onSliderChange can move it while position stays as the
        // flow last gave it; every new position then overwrites it.
        val sliderValue = remember { mutableFloatStateOf(position) }
        LaunchedEffect(position) { sliderValue.floatValue = position }
        val onSliderChange = remember(mainVM) { SliderChangeHandler(mainVM, sliderValue, 0) }
        // The range ends at song.duration / 1000 (for example, 215000 gives 0f..215f), so position
        // and the thumb share that scale. The finishing action is built with isPlaying as it was
        // at this composition.
        Slider(
            value = sliderValue.floatValue,
            onValueChange = { onSliderChange(it) },
            onValueChangeFinished = { SliderValueAction(isPlaying, mainVM, sliderValue, 0)() },
            valueRange = 0f..(song.duration / 1000).toFloat()
        )
        Row {
            // progress and duration arrive from MainVM as ready-formatted strings.
            Text(progress)
            Spacer(modifier = Modifier.weight(1f))
            Text(duration)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            // The chips show mainVM's copies of shuffle and repeat, so each toggle is followed by
            // updateFromService; with no service, only the refresh runs.
            FilterChip(selected = shuffle, onClick = { mainVM.service?.toggleShuffle(); mainVM.updateFromService() }, label = { Text(stringResource(R.string.Shuffle)) })
            TextButton(onClick = { mainVM.service?.playPrevious(context) }) { Text(stringResource(R.string.Previous)) }
            PlayPauseButton(mainVM)
            TextButton(onClick = { mainVM.service?.playNext(context) }) { Text(stringResource(R.string.Next)) }
            // Repeat is flipped by writing the service's property directly.
            FilterChip(selected = repeat, onClick = { mainVM.service?.let { it.repeat = !it.repeat }; mainVM.updateFromService() }, label = { Text(stringResource(R.string.Repeat)) })
        }
        // Drag reorders go straight to moveQueueEntry with the from and to positions.
        val reorderState = rememberReorderableLazyListState(onMove = { from, to -> mainVM.moveQueueEntry(from, to) })
        // The reorder state's own listState must drive this list for drag tracking, and weight(1f)
        // takes the height left in the column.
        LazyColumn(state = reorderState.listState, modifier = Modifier.weight(1f).reorderable(reorderState)) {
            // Keys are song ids, and the same key goes to ReorderableItem. LazyColumn throws on
            // duplicate keys, so the queue must not hold one song twice.
            itemsIndexed(queue, key = { _, item -> item.id }) { position, item ->
                ReorderableItem(reorderState, key = item.id, content = ReorderableItemContent(mainVM, item, reorderState, position, queue, 3))
            }
        }
    }
}

/**
 * The car player: the song in large type and large transport buttons; closing it closes the menu too.
 * The screen stays on with the "KeepScreenOnInCarMode" setting.
 */
@Composable
fun CarPlayer(mainVM: MainVM, playerVM: PlayerScreenVM, settingsVM: SettingsVM) {
    val context = LocalContext.current
    val keepScreenOn by settingsVM.keepScreenOnInCarModeFlow.collectAsState()
    val view = LocalView.current
    // The effect is keyed on both view and setting, so each change reapplies the flag, and
    // onDispose clears it whenever the effect restarts or the car player leaves.
    DisposableEffect(view, keepScreenOn) {
        view.keepScreenOn = keepScreenOn
        onDispose { view.keepScreenOn = false }
    }
    val song = mainVM.currentSong.collectAsState().value
    Column(modifier = Modifier.fillMaxSize().padding(SCREEN_PADDING), verticalArrangement = Arrangement.SpaceEvenly) {
        // Without a song the title is empty, and long titles wrap to two lines.
        Text(song?.title.orEmpty(), style = MaterialTheme.typography.displayMedium, maxLines = 2)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            TextButton(onClick = { mainVM.service?.playPrevious(context) }) { Text(stringResource(R.string.Previous), style = MaterialTheme.typography.headlineMedium) }
            PlayPauseButton(mainVM)
            TextButton(onClick = { mainVM.service?.playNext(context) }) { Text(stringResource(R.string.Next), style = MaterialTheme.typography.headlineMedium) }
        }
        // This is the same reset action, variant 0, as the dialog's dismissal in PlayerSheet, so
        // both ways out behave alike.
        TextButton(onClick = { PlayerResetAction(mainVM, playerVM, 0)() }) { Text(stringResource(R.string.Close)) }
    }
}
