/*
 * Checks playback end to end. A library of three songs becomes a playlist, the second row is
 * tapped, and every later step goes through the notification's actions. runServices starts the
 * queued services and destroys StreamService once it is stopped, so each check sees the state
 * after the action has completed.
 */
package lorlara.listengo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;

public class PlaybackTest extends AppTest {
    /**
     * One controller is reused across starts, like a single running service instance, until the
     * service is destroyed.
     */
    ServiceController<StreamService> streamService;
    Notification.Action[] actions;

    @Before
    public void playSecondSong() throws Exception {
        addSongs("Alpha", "Beta", "Gamma");
        openPlaylist(3);
        tap(list(R.id.allMusicRecycler_view), 1);
        runServices();
        // The actions are taken from the first notification and reused by every send.
        actions = notification().actions;
    }

    /** Runs the services the app started, as the system does, and destroys a stopped StreamService. */
    void runServices() {
        Intent intent;
        while ((intent = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(StreamService.class.getName())) {
                if (streamService == null) {
                    streamService = Robolectric.buildService(StreamService.class, intent).create();
                }
                streamService.withIntent(intent).startCommand(0, 1);
            } else {
                // Each NotificationService intent gets a new instance, created and started once.
                Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
            }
        }
        // Any stopped service is treated as StreamService and destroyed, which clears its stream
        // and cancels the notification.
        if (shadowOf(activity.getApplication()).getNextStoppedService() != null) {
            streamService.destroy();
            streamService = null;
        }
    }

    Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(StreamService.NOTIFICATION_ID);
    }

    /** The action's PendingIntent sent as a tap on the notification sends it. */
    void send(int action) throws Exception {
        // Index 0 is Previous, 1 Play/Pause, 2 Next and 3 Stop, in the order StreamService adds
        // them.
        actions[action].actionIntent.send();
        runServices();
    }

    static String playing() {
        assertTrue(StreamService.stream.isPlaying());
        return StreamService.sItem.getSongName();
    }

    @Test
    public void tapPlaysSongAndNamesIt() {
        assertEquals("Beta", playing());
        assertEquals(DataSource.toDataSource(StreamService.sItem.getSongUrl()), shadowOf(StreamService.stream).getDataSource());
        assertEquals("Beta", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Beta", ((TextView) activity.findViewById(R.id.txtNowPlaying)).getText().toString());
    }

    @Test
    public void playPauseResumesSameSongElseStartsListedOne() throws Exception {
        MediaPlayer player = StreamService.stream;
        send(1);
        assertFalse(player.isPlaying());
        send(1);
        // The same MediaPlayer object shows that the second Play/Pause resumed the song rather
        // than restarting it.
        assertSame(player, StreamService.stream);
        assertEquals("Beta", playing());

        send(3);
        // After Stop there is no stream, so the next Play/Pause plays the song at play_position,
        // still Beta, from the start.
        assertNull(StreamService.stream);
        assertNull(notification());
        send(1);
        assertEquals("Beta", playing());
    }

    @Test
    public void nextAndPreviousWrapAtTheEnds() throws Exception {
        // Starting at Beta, position 1: Next gives 2 Gamma, Next again wraps 3 % 3 to 0 Alpha, and
        // Previous gives (0 - 1 + 3) % 3 = 2 Gamma.
        send(2);
        assertEquals("Gamma", playing());
        send(2);
        assertEquals("Alpha", playing());
        send(0);
        assertEquals("Gamma", playing());
        assertEquals("Gamma", notification().extras.getString(Notification.EXTRA_TITLE));
    }
}
