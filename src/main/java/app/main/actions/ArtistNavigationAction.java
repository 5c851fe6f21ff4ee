/*
 * Zero-argument callback that passes "FloatingArtist/" plus the song's artist id to the navigate
 * function.
 */
package app.main.actions;

import com.obmenia.simple.mp.compose.data.data_classes.Song;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ArtistNavigationAction implements Function0 {
    public final int variant;
    public final Function1 navigate;
    public final Song song;

    public ArtistNavigationAction(Function1 navigate, Song song, int variant) {
        this.variant = variant;
        this.navigate = navigate;
        this.song = song;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches build the same route, so variant has no effect. A song with artist id 7
        // goes to FloatingArtist/7.
        switch (this.variant) {
            case 0:
                this.navigate.invoke("FloatingArtist/" + this.song.getArtistID());
                return Unit.INSTANCE;
            default:
                this.navigate.invoke("FloatingArtist/" + this.song.getArtistID());
                return Unit.INSTANCE;
        }
    }
}
