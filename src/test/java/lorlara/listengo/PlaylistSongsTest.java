/*
 * Tests the songs of one playlist and the library screen used to pick them. It covers the songs
 * list and its search, the check marks the picker shows for songs the playlist already holds, and
 * storing the marked set with the done button. Empty storage and unreadable storage must both give
 * empty lists rather than rows. Songs are added with addSongs and screens are opened with
 * openPlaylist, both from the base test.
 */
package lorlara.listengo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaylistSongsTest extends AppTest {

    /**
     * Returns the song names of the visible rows in the shared music list, which both the playlist
     * songs screen and the picker use.
     */
    List<String> songs() {
        return rows(R.id.allMusicRecycler_view, R.id.txtSongName);
    }

    /**
     * Gives one entry per visible row: true where the row's check image is shown, meaning the song
     * is marked.
     */
    List<Boolean> marks() {
        RecyclerView list = list(R.id.allMusicRecycler_view);
        List<Boolean> marks = new ArrayList<Boolean>();
        for (int i = 0; i < list.getChildCount(); i++) {
            marks.add(list.getChildAt(i).findViewById(R.id.imgInList).getVisibility() == View.VISIBLE);
        }
        return marks;
    }

    @Test
    public void tapOpensPlaylistSongsAndSearchNarrowsThem() throws Exception {
        addSongs("Alpha", "Beta", "Gamma");
        openPlaylist(2);
        assertTrue(screen() instanceof PlaylistMusicFragment);
        assertEquals("Playlist Songs", activity.getTitle());
        // Only Alpha and Beta are listed, so Gamma is in the library but not in this playlist.
        assertEquals(Arrays.asList("Alpha", "Beta"), songs());

        EditText search = screen().getView().findViewById(R.id.edtAllMusicSearch);
        // Lower-case bet matches Beta, so this filter also ignores case.
        search.setText("bet");
        assertEquals(Arrays.asList("Beta"), songs());
        search.setText("");
        assertEquals(Arrays.asList("Alpha", "Beta"), songs());
    }

    @Test
    public void doneStoresTheMarkedLibrarySongs() throws Exception {
        addSongs("Alpha", "Beta", "Gamma");
        openPlaylist(2);
        press(screen().getView(), R.id.rippleDone);
        assertTrue(screen() instanceof AddSongToPlaylistFragment);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), songs());
        // The picker lists the whole library and pre-marks the songs the playlist already holds.
        assertEquals(Arrays.asList(true, true, false), marks());

        tap(list(R.id.allMusicRecycler_view), 0);
        tap(list(R.id.allMusicRecycler_view), 2);
        // Each tap toggles one row: Alpha becomes unmarked, Gamma becomes marked, and Beta stays
        // marked.
        assertEquals(Arrays.asList(false, true, true), marks());
        press(screen().getView(), R.id.rippleDone);
        assertTrue(screen() instanceof PlaylistMusicFragment);
        assertEquals(Arrays.asList("Beta", "Gamma"), songs());
        // The playlist that Constant.playlistID points to now stores two songs, matching the rows
        // shown.
        assertEquals(2, PlayerUtils.getPlaylistSongs(activity, Constant.playlistID).size());
    }

    @Test
    public void emptyPlaylistAndEmptyLibraryListNoRows() {
        openPlaylist(0);
        assertEquals(0, list(R.id.allMusicRecycler_view).getChildCount());
        press(screen().getView(), R.id.rippleDone);
        assertTrue(screen() instanceof AddSongToPlaylistFragment);
        assertEquals(0, list(R.id.allMusicRecycler_view).getChildCount());
    }

    @Test
    public void unreadableStorageListsNoPlaylistsOrSongs() throws Exception {
        addSongs("Alpha");
        PlayerUtils.writePlaylist(activity, "Mix", null);
        shadowOf(activity).clickMenuItem(R.id.menuPlaylists);
        RecyclerView playlists = list(R.id.playlistcRecycler_view);
        File db = activity.getDatabasePath("playlists.db");
        // Replacing the database file with a folder of the same name makes any later attempt to
        // open it fail.
        db.delete();
        db.mkdir();
        // The playlist list was fetched before the swap, so its row can still be tapped.
        tap(playlists, 0);
        assertEquals(0, list(R.id.allMusicRecycler_view).getChildCount());
        press(screen().getView(), R.id.rippleDone);
        assertTrue(screen() instanceof AddSongToPlaylistFragment);
        shadowOf(activity).clickMenuItem(R.id.menuPlaylists);
        assertEquals(0, list(R.id.playlistcRecycler_view).getChildCount());
    }
}
