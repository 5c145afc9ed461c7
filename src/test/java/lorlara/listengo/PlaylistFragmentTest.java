/*
 * Tests the playlist screen against stored playlists. Each test starts with two saved playlists
 * listed in saving order, then checks the rows after searching, after adding with the add button
 * or the long-press menu, and after renaming and removing. Names are typed into the latest alert
 * dialog, and an empty name is refused with a toast and changes nothing.
 */
package lorlara.listengo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class PlaylistFragmentTest extends AppTest {

    /**
     * The playlists are written before the menu click so that the screen shown by the click loads
     * both of them.
     */
    @Before
    public void twoPlaylists() {
        PlayerUtils.writePlaylist(activity, "Rock Mix", null);
        PlayerUtils.writePlaylist(activity, "Jazz", null);
        shadowOf(activity).clickMenuItem(R.id.menuPlaylists);
    }

    /**
     * Reads the name text of each visible row; the name sits in the view with the artist-name id.
     */
    List<String> rows() {
        return rows(R.id.playlistcRecycler_view, R.id.txtArtistName);
    }

    /**
     * Robolectric keeps only the most recently shown alert dialog, so callers must finish with one
     * dialog before opening the next.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the name into the open name dialog and presses OK. */
    static void enterName(String name) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void listsStoredPlaylists() {
        assertEquals(Arrays.asList("Rock Mix", "Jazz"), rows());
        // The first row must show an image as well as its name.
        assertNotNull(((ImageView) list(R.id.playlistcRecycler_view).getChildAt(0).findViewById(R.id.img_artist)).getDrawable());
    }

    @Test
    public void searchNarrowsRowsByName() {
        EditText search = screen().getView().findViewById(R.id.edtPlaylistSearch);
        // Upper-case ROCK still matches Rock Mix, so the filter ignores case. Clearing the text
        // brings back both rows.
        search.setText("ROCK");
        assertEquals(Arrays.asList("Rock Mix"), rows());
        search.setText("");
        assertEquals(Arrays.asList("Rock Mix", "Jazz"), rows());
    }

    @Test
    public void addButtonStoresNameAndRejectsEmptyOne() {
        press(screen().getView(), R.id.rippleaddImageFromGallary);
        enterName("");
        assertEquals("Enter Playlist Name", ShadowToast.getTextOfLatestToast());
        // The count stays at 2 because the refused empty name is not stored.
        assertEquals(2, PlayerUtils.getPlaylist(activity).size());

        press(screen().getView(), R.id.rippleaddImageFromGallary);
        enterName("Blues");
        assertEquals(Arrays.asList("Rock Mix", "Jazz", "Blues"), rows());
    }

    @Test
    public void longPressAddsPlaylist() {
        longPress(list(R.id.playlistcRecycler_view), 1);
        // In the long-press menu, item 0 adds, item 1 renames and item 2 removes, as these tests
        // use them.
        shadowOf(dialog()).clickOnItem(0);
        enterName("Blues");
        assertEquals(Arrays.asList("Rock Mix", "Jazz", "Blues"), rows());
    }

    @Test
    public void longPressRenamesPlaylist() {
        longPress(list(R.id.playlistcRecycler_view), 0);
        shadowOf(dialog()).clickOnItem(1);
        // The rename dialog opens already filled with the row's current name.
        assertEquals("Rock Mix", ((EditText) shadowOf(dialog()).getView()).getText().toString());
        enterName("");
        assertEquals("Enter Playlist Name", ShadowToast.getTextOfLatestToast());

        longPress(list(R.id.playlistcRecycler_view), 0);
        shadowOf(dialog()).clickOnItem(1);
        enterName("Metal");
        assertEquals(Arrays.asList("Metal", "Jazz"), rows());
    }

    @Test
    public void longPressRemovesPlaylistOnlyOnOk() {
        longPress(list(R.id.playlistcRecycler_view), 0);
        shadowOf(dialog()).clickOnItem(2);
        // Cancelling the confirmation must leave both playlists in place.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList("Rock Mix", "Jazz"), rows());

        longPress(list(R.id.playlistcRecycler_view), 0);
        shadowOf(dialog()).clickOnItem(2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("Jazz"), rows());
    }
}
