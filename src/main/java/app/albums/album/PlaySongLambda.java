/*
 * Wraps a chosen song and its list as a no-argument callback that starts playback of that list at
 * the song's position through MainVM.playSong. The constructor captures the view model, list, song
 * and a kind code. The switch on kind runs the same steps in every branch: look up the song's
 * index in the list, then hand the index and the whole list to playSong.
 */
package app.albums.album;

import com.obmenia.simple.mp.compose.activities.main.MainVM;
import com.obmenia.simple.mp.compose.data.data_classes.Song;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaySongLambda implements Function0 {
    public final MainVM mainVM;
    /**
     * The list given to playSong, and the one searched for the song's index.
     */
    public final List songs;
    public final Song song;
    /**
     * Selects a switch branch in invoke; every branch, including default, behaves the same.
     */
    public final int kind;

    public PlaySongLambda(MainVM vm, List songs, Song song, int kind) {
        this.kind = kind;
        this.mainVM = vm;
        this.songs = songs;
        this.song = song;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // indexOf compares with equals and returns the first match, or -1 if the song is
                // not in the list; -1 is passed on unchecked.
                int index = songs.indexOf(song);
                // The whole list goes to playSong, not only the chosen song, so playback is given
                // every entry with the index marking the start.
                mainVM.playSong(index, songs);
                return Unit.INSTANCE;
            }

            case 1: {
                int index = songs.indexOf(song);
                mainVM.playSong(index, songs);
                return Unit.INSTANCE;
            }

            case 2: {
                int index = songs.indexOf(song);
                mainVM.playSong(index, songs);
                return Unit.INSTANCE;
            }

            case 3: {
                int index = songs.indexOf(song);
                mainVM.playSong(index, songs);
                return Unit.INSTANCE;
            }

            case 4: {
                int index = songs.indexOf(song);
                mainVM.playSong(index, songs);
                return Unit.INSTANCE;
            }

            case 5: {
                int index = songs.indexOf(song);
                mainVM.playSong(index, songs);
                return Unit.INSTANCE;
            }

            case 6: {
                int index = songs.indexOf(song);
                mainVM.playSong(index, songs);
                return Unit.INSTANCE;
            }

            case 7: {
                int index = songs.indexOf(song);
                mainVM.playSong(index, songs);
                return Unit.INSTANCE;
            }

            default: {
                int index = songs.indexOf(song);
                mainVM.playSong(index, songs);
                return Unit.INSTANCE;
            }
        }
    }
}
