/*
 * Plays one song at a time from a fresh MediaPlayer on each start, reading the song from the
 * static sItem that PlayerMainActivity sets first. The player stays in the static stream so the
 * activity can pause and resume it without a new start. onDestroy releases the player and clears
 * the field, which the activity reads as nothing playing.
 */
package lorlara.listengo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

/**
 * Plays sItem and shows it in an ongoing notification whose actions go to NotificationService.
 */
public class StreamService extends Service {
    static final String CHANNEL_ID = "playback";
    static final int NOTIFICATION_ID = 1;
    /**
     * Null before the first start and after onDestroy.
     */
    static MediaPlayer stream;
    static SongModel sItem;
    static boolean mShowingNotification;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (stream != null) {
            // Releasing the old player stops the previous song, so each start replaces playback
            // rather than overlapping it.
            stream.release();
        }
        stream = new MediaPlayer();
        try {
            stream.setDataSource(sItem.getSongUrl());
            // prepare runs synchronously, so start follows only once the source is ready; if it
            // throws, nothing plays but the notification is still shown.
            stream.prepare();
            stream.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        showNotification();
        // Not sticky: if the process is killed the system does not restart the service, so it
        // never runs without sItem having been set.
        return START_NOT_STICKY;
    }

    void showNotification() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        // Action order matters: index 0 Previous, 1 Play/Pause, 2 Next, 3 Stop.
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(sItem.getSongName())
                .setContentText(sItem.getSongArtistName())
                .setOngoing(true)
                .addAction(action(android.R.drawable.ic_media_previous, "Previous", NotificationService.ACTION_PREVIOUS))
                .addAction(action(android.R.drawable.ic_media_pause, "Play/Pause", NotificationService.ACTION_PLAYPAUSE))
                .addAction(action(android.R.drawable.ic_media_next, "Next", NotificationService.ACTION_NEXT))
                .addAction(action(android.R.drawable.ic_menu_close_clear_cancel, "Stop", NotificationService.ACTION_STOP))
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        mShowingNotification = true;
    }

    Notification.Action action(int icon, String title, String action) {
        Intent intent = new Intent(this, NotificationService.class).setAction(action);
        // All four share request code 0 but differ in action, so each gets its own PendingIntent
        // instead of overwriting the others.
        PendingIntent pending = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Action.Builder(Icon.createWithResource(this, icon), title, pending).build();
    }

    @Override
    public void onDestroy() {
        if (stream != null) {
            stream.release();
            stream = null;
        }
        getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }
}
