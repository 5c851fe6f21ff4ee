/*
 * Zero-argument callback for the player screen's song menu. It sends one route built from the song
 * to the navigate function and then hides the menu through PlayerScreenVM. The variant picks the
 * route: FloatingArtist with the artist id, DorviTro with the album id, or AddSongToPlaylist with
 * the song id.
 */
package app.main.actions;

import com.obmenia.simple.mp.compose.data.data_classes.Song;
import com.obmenia.simple.mp.compose.screens.main.player.PlayerScreenVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlayerNavigationAction implements Function0 {
    public final int variant;
    public final Function1 navigate;
    public final Song song;
    public final PlayerScreenVM playerScreenVM;

    public PlayerNavigationAction(Function1 navigate, Song song, PlayerScreenVM playerScreenVM, int variant) {
        this.variant = variant;
        this.navigate = navigate;
        this.song = song;
        this.playerScreenVM = playerScreenVM;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 and 3 give FloatingArtist, and 1 and 4 give DorviTro. Variant 2 and any other
        // value give AddSongToPlaylist.
        switch (this.variant) {
            case 0:
                this.navigate.invoke("FloatingArtist/" + this.song.getArtistID());
                // Every branch hides the menu after navigating, never before.
                this.playerScreenVM.setMenuVisible(false);
                return Unit.INSTANCE;
            case 1:
                this.navigate.invoke("DorviTro/" + this.song.getAlbumID());
                this.playerScreenVM.setMenuVisible(false);
                return Unit.INSTANCE;
            case 2:
                this.navigate.invoke("AddSongToPlaylist/" + this.song.getId());
                this.playerScreenVM.setMenuVisible(false);
                return Unit.INSTANCE;
            case 3:
                this.navigate.invoke("FloatingArtist/" + this.song.getArtistID());
                this.playerScreenVM.setMenuVisible(false);
                return Unit.INSTANCE;
            case 4:
                this.navigate.invoke("DorviTro/" + this.song.getAlbumID());
                this.playerScreenVM.setMenuVisible(false);
                return Unit.INSTANCE;
            // Any variant below 0 or above 4 lands here, so an unknown variant opens the playlist
            // route with the song id.
            default:
                this.navigate.invoke("AddSongToPlaylist/" + this.song.getId());
                this.playerScreenVM.setMenuVisible(false);
                return Unit.INSTANCE;
        }
    }
}
