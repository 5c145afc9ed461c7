/*
 * Base for tests that drive the app through Robolectric. Each test starts PlayerMainActivity fully
 * set up, with MusicLibraryProvider answering MediaStore queries. The main looper only advances
 * when the helpers idle it, so fragment commits and gesture timers run only through idle. Songs
 * are created as files the media player accepts, and rows and ripples are touched the way a user
 * would touch them.
 */
package lorlara.listengo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.andexert.library.RippleView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MusicLibraryProvider;

/**
 * Starts the app as a user does, with the music library stand-in registered, and touches its
 * views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    PlayerMainActivity activity;

    @Before
    public void startApp() {
        // Registered before the activity starts, so the library query in PlayerUtils reaches this
        // provider.
        Robolectric.setupContentProvider(MusicLibraryProvider.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(PlayerMainActivity.class).setup().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    Fragment screen() {
        // Runs pending fragment transactions first, since commit only schedules them.
        idle(0);
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    RecyclerView list(int id) {
        return (RecyclerView) screen().getView().findViewById(id);
    }

    List<String> rows(int listId, int textId) {
        RecyclerView list = list(listId);
        List<String> texts = new ArrayList<String>();
        // Only attached child views are read, so rows scrolled out of view are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Audio files in the Music folder that the music library stand-in lists, each playable. */
    static void addSongs(String... names) throws IOException {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        for (String name : names) {
            File file = new File(music, name + ".mp3");
            file.createNewFile();
            // Registering media info for the path lets setDataSource and prepare succeed on the
            // empty file, with a 60000 ms duration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /** Stores a playlist of the first songs of the library and opens it from the Playlists screen. */
    void openPlaylist(int songs) {
        PlayerUtils.writePlaylist(activity, "Mix", new ArrayList<SongModel>(PlayerUtils.getPlaylistSongs(activity, -1).subList(0, songs)));
        shadowOf(activity).clickMenuItem(R.id.menuPlaylists);
        tap(list(R.id.playlistcRecycler_view), 0);
    }

    /** A finger on the row at position, lifted after holdMillis. */
    static void touch(RecyclerView list, int position, long holdMillis) {
        View row = list.getChildAt(position);
        // One pixel inside the row's top-left corner, in RecyclerView coordinates, so
        // findChildViewUnder finds this row.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(holdMillis);
        // Both events share the down time, so the detector treats them as one gesture; idling in
        // between lets the long-press timer fire.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    static void tap(RecyclerView list, int position) {
        // 10 ms stays well under the long-press timeout, so the gesture counts as a tap.
        touch(list, position, 10);
    }

    static void longPress(RecyclerView list, int position) {
        // 1000 ms goes past the long-press timeout.
        touch(list, position, 1000);
    }

    static void press(View view, int rippleId) {
        RippleView ripple = view.findViewById(rippleId);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Each draw advances the ripple, and the loop ends after 100 frames or once the view is
        // detached, as happens when its screen is replaced.
        ripple.animateRipple(1, 1);
        for (int i = 0; i < 100 && ripple.isAttachedToWindow(); i++) {
            ripple.draw(canvas);
            idle(10);
        }
    }
}
