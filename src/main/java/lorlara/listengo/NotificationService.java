/*
 * Routes the media controls sent as start intents by the player notification to the player
 * activity stored in a static field by setContext. Until setContext has run, every command is
 * ignored. Play/pause compares the song selected in the activity with the one StreamService holds,
 * and so picks whether to pause or restart. Stop clears StreamService's notification flag and
 * stops that service.
 */
package lorlara.listengo;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotificationService extends Service {

    static String ACTION_PLAYPAUSE ="app.listengo.action.play_pause";
    static String ACTION_STOP = "app.listengo.action.stop";
    static String ACTION_PREVIOUS = "app.listengo.action.previous";
    static String ACTION_NEXT = "app.listengo.action.next";
    /**
     * Shared by all commands and set only by setContext; a null value makes onStartCommand do
     * nothing.
     */
    static PlayerMainActivity playerMainActivity;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is reached only through start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int start_id) {
        try {
            // A sticky restart delivers a null intent, which is skipped here.
            if (intent != null && playerMainActivity != null) {
                if (intent.getAction().equals(ACTION_PLAYPAUSE)) {
                    // The position must be a valid index; for a list of 3 songs only 0 to 2 pass.
                    if (null != Constant.PLAY_LIST && playerMainActivity.play_position >= 0 && playerMainActivity.play_position <= Constant.PLAY_LIST.size() - 1) {
                        // The same song id in StreamService means that song is already streaming,
                        // so the status becomes pause; any other case becomes stop, and
                        // setSongToPlayer acts on that status.
                        if (StreamService.stream != null && StreamService.sItem != null && StreamService.sItem.getSongId() == Constant.PLAY_LIST.get(playerMainActivity.play_position).getSongId()) {
                            playerMainActivity.status = playerMainActivity.PLAY_PAUSE;
                        } else {
                            playerMainActivity.status = playerMainActivity.PLAY_STOP;
                        }
                    } else {
                        playerMainActivity.status = playerMainActivity.PLAY_STOP;
                    }
                    playerMainActivity.setSongToPlayer();
                } else if (intent.getAction().equals(ACTION_STOP)) {
                    StreamService.mShowingNotification = false;
                    Intent streamServiceIntent = new Intent(NotificationService.this, StreamService.class);
                    stopService(streamServiceIntent);
                } else if (intent.getAction().equals(ACTION_PREVIOUS)) {
                    playerMainActivity.playPrevious();
                } else if (intent.getAction().equals(ACTION_NEXT)) {
                    playerMainActivity.playNext();
                }
            }
        } catch (Exception e) {
            // An intent with no action throws on equals and ends here, as do failures inside the
            // activity calls.
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is where
        // the null intent comes from.
        return START_STICKY;
    }

    /**
     * The cast throws ClassCastException for any Activity that is not a PlayerMainActivity.
     */
    public static void setContext(Activity context) {
        playerMainActivity = (PlayerMainActivity) context;
    }
}
