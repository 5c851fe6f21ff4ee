/*
 * Supplies the content of a MotionLayout that shows the player screen. Every value the content
 * needs is captured by the constructor, so invoke takes no arguments. On each composition it
 * writes the recompose trigger, marks the composition source as Content the first time when no
 * observed-state callback is set, then lays out PlayerMotionLayoutContent inside a full-size box
 * tagged "player".
 */
package app.main.actions

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import com.google.accompanist.pager.PagerState
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.data_classes.Song
import com.obmenia.simple.mp.compose.screens.main.player.PlayerScreenVM
import com.obmenia.simple.mp.compose.settings.SettingsVM
import kotlinx.coroutines.CoroutineScope

/**
 * PlayerMotionContent — MotionLayout content 槽位代码的具体实现。
 *
 * 运行在 MotionLayoutScope 下，为播放器内容设置 layoutId("player")。
 * 其余所有逻辑通过 constructor 捕获。
 */
class PlayerMotionContent(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val playerViewModel: PlayerScreenVM,
    private val mainViewModel: MainVM,
    private val song: Song,
    private val playlist: List<Song>,
    private val upNext: List<Song>,
    private val isPlaying: Boolean,
    private val progress: Float,
    private val pagerState: PagerState,
    private val tabPagerState: PagerState,
    private val title: String,
    private val artist: String,
    private val isShuffled: Boolean,
    private val isRepeating: Boolean,
    private val onBackClick: () -> Unit,
    private val isLandscape: Boolean,
    private val settingsViewModel: SettingsVM,
    private val durationMs: Long,
    private val showLyrics: Boolean,
    private val onSongSelected: (Song) -> Unit,
    private val recomposeTrigger: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val isInteractive: Boolean,
    private val isVisible: Boolean,
) {

    /**
     * As an extension on MotionLayoutScope this can only be called from a MotionLayout content
     * block, where the layoutId set below is the id by which MotionLayout's constraints refer to
     * this box.
     */
    @Composable
    operator fun MotionLayoutScope.invoke() {

        // Track recompositions within the motion scope so ConstraintSet/Motion data can refresh
        recomposeTrigger.value = Unit

        // Record where this content block is invoked (Content vs Measurement) for skip detection
        if (invalidationStrategy.onObservedStateChange == null) {
            // The source is written only while still Unknown, so a value already set to Content or
            // Measurement is kept; when an onObservedStateChange callback is set, it is never
            // written here.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
        }

        // fillMaxSize makes the box take the whole slot MotionLayout gives it, and
        // BoxWithConstraints exposes the incoming max constraints as maxWidth and maxHeight, which
        // are passed on as the container size.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .layoutId("player")
        ) {
            // Every argument except the container size is forwarded unchanged from constructor
            // vals, so showing a different song or state needs a new PlayerMotionContent instance.
            PlayerMotionLayoutContent(
                coroutineScope = coroutineScope,
                activityContext = context,
                playerViewModel = playerViewModel,
                mainViewModel = mainViewModel,
                song = song,
                playlist = playlist,
                upNext = upNext,
                isPlaying = isPlaying,
                progress = progress,
                pagerState = pagerState,
                tabPagerState = tabPagerState,
                title = title,
                artist = artist,
                isShuffled = isShuffled,
                isRepeating = isRepeating,
                onBackClick = onBackClick,
                isLandscape = isLandscape,
                settingsViewModel = settingsViewModel,
                durationMs = durationMs,
                showLyrics = showLyrics,
                onSongSelected = onSongSelected,
                isInteractive = isInteractive,
                isVisible = isVisible,
                containerWidth = maxWidth,
                containerHeight = maxHeight
            )
        }
    }
}
