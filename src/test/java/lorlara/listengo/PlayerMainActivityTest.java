/*
 * Drives the main activity through its options menu. After start it must show the playlist screen
 * titled Playlists, and each menu item must swap in its own fragment, with the settings item also
 * retitling the activity.
 */
package lorlara.listengo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

public class PlayerMainActivityTest extends AppTest {

    @Test
    public void startShowsPlaylistsAndMenuOpensEachScreen() {
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Player: " + ((TextView) activity.findViewById(R.id.txtNowPlaying)).getText());
        System.out.println("Screen: " + screen().getClass().getSimpleName());
        assertTrue(screen() instanceof PlaylistFragment);
        assertEquals("Playlists", activity.getTitle());

        // Clicking through the shadow calls the activity's menu handler directly, so the menu does
        // not need to be opened first.
        shadowOf(activity).clickMenuItem(R.id.menuPlayerSkin);
        assertTrue(screen() instanceof PlayerSkinFragment);
        shadowOf(activity).clickMenuItem(R.id.menuSettings);
        assertTrue(screen() instanceof SettingFragment);
        assertEquals("Settings", activity.getTitle());
        shadowOf(activity).clickMenuItem(R.id.menuPlaylists);
        assertTrue(screen() instanceof PlaylistFragment);
    }
}
