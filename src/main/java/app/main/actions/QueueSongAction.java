/*
 * Zero-argument callback that moves one queue entry to the top. It builds one ItemPosition from
 * the stored position and the song's id, and a second from index 0 and the first song's id in the
 * list. Both are handed to MainVM.moveQueueEntry.
 */
package app.main.actions;

import org.burnoutcrew.reorderable.ItemPosition;

import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.data.data_classes.Song;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QueueSongAction implements Function0 {
    public final int variant;
    public final MainVM mainVM;
    public final int position;
    public final Song song;
    public final List songs;

    public QueueSongAction(MainVM mainVM, int position, Song song, List songs, int variant) {
        this.variant = variant;
        this.mainVM = mainVM;
        this.position = position;
        this.song = song;
        // The list is kept by reference, so the head that is used is the one present when invoke
        // runs.
        this.songs = songs;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every variant runs the same action.
        switch (this.variant) {
            case 0:
                // Needs a non-empty songs list, because get(0) on an empty list throws. For
                // example, position 5, song id 42 and head id 9 move the entry from (5, 42) to (0,
                // 9).
                this.mainVM.moveQueueEntry(new ItemPosition(this.position, this.song.getId()), new ItemPosition(0, ((Song) this.songs.get(0)).getId()));
                return Unit.INSTANCE;
            case 1:
                this.mainVM.moveQueueEntry(new ItemPosition(this.position, this.song.getId()), new ItemPosition(0, ((Song) this.songs.get(0)).getId()));
                return Unit.INSTANCE;
            case 2:
                this.mainVM.moveQueueEntry(new ItemPosition(this.position, this.song.getId()), new ItemPosition(0, ((Song) this.songs.get(0)).getId()));
                return Unit.INSTANCE;
            default:
                this.mainVM.moveQueueEntry(new ItemPosition(this.position, this.song.getId()), new ItemPosition(0, ((Song) this.songs.get(0)).getId()));
                return Unit.INSTANCE;
        }
    }
}
