/*
 * Hosts the screens and drives playback. Each screen is a fragment swapped into the container by
 * showScreen. Playback runs through static fields: play_position indexes Constant.PLAY_LIST,
 * status chooses between toggling the current MediaPlayer and starting a new song, and
 * StreamService plays sItem when started. Fragments reach the running activity through the static
 * context.
 */
package lorlara.listengo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The start: the player panel above a container that shows one screen at a time, chosen from the
 * menu.
 */
public class PlayerMainActivity extends FragmentActivity {
    static final String PLAY_PAUSE = "pause";
    static final String PLAY_STOP = "stop";
    static PlayerMainActivity context;
    static int play_position;
    /**
     * Compared with PLAY_PAUSE in setSongToPlayer; any other value, null included, starts a fresh
     * song.
     */
    static String status;

    ImageView imgPlayerSkin;
    TextView txtNowPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_main);
        context = this;
        NotificationService.setContext(this);
        imgPlayerSkin = findViewById(R.id.imgPlayerSkin);
        txtNowPlaying = findViewById(R.id.txtNowPlaying);
        loadPlayerSkin();
        // On recreation the fragment manager restores the previous screen itself, so the first
        // screen is added only on a fresh start.
        if (savedInstanceState == null) {
            showScreen(new PlaylistFragment(), R.string.playlists);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menuPlaylists, 0, R.string.playlists);
        menu.add(0, R.id.menuPlayerSkin, 1, R.string.playerSkin);
        menu.add(0, R.id.menuSettings, 2, R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuPlaylists) {
            showScreen(new PlaylistFragment(), R.string.playlists);
        } else if (item.getItemId() == R.id.menuPlayerSkin) {
            showScreen(new PlayerSkinFragment(), R.string.playerSkin);
        } else if (item.getItemId() == R.id.menuSettings) {
            showScreen(new SettingFragment(), R.string.settings);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    void showScreen(Fragment fragment, int title) {
        setToolBarText(getString(title));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commit();
    }

    void setToolBarText(String text) {
        setTitle(text);
    }

    /**
     * With PLAY_PAUSE pauses or resumes the stream; otherwise plays the song at play_position of
     * Constant.PLAY_LIST from its start.
     */
    void setSongToPlayer() {
        // After Stop has destroyed StreamService the stream is null, so a play/pause request falls
        // through and restarts the song at play_position.
        if (PLAY_PAUSE.equals(status) && StreamService.stream != null) {
            if (StreamService.stream.isPlaying()) {
                StreamService.stream.pause();
            } else {
                StreamService.stream.start();
            }
            return;
        }
        StreamService.sItem = Constant.PLAY_LIST.get(play_position);
        txtNowPlaying.setText(StreamService.sItem.getSongName());
        // Each start runs onStartCommand again, which releases any previous MediaPlayer before
        // playing sItem.
        startService(new Intent(this, StreamService.class));
    }

    void playNext() {
        // With three songs, position 2 moves to 0; status is set to PLAY_STOP so a new song starts
        // instead of the old one being toggled.
        play_position = (play_position + 1) % Constant.PLAY_LIST.size();
        status = PLAY_STOP;
        setSongToPlayer();
    }

    void playPrevious() {
        // Adding the size before the modulo keeps the result non-negative: with three songs,
        // position 0 gives (0 - 1 + 3) % 3 = 2.
        play_position = (play_position - 1 + Constant.PLAY_LIST.size()) % Constant.PLAY_LIST.size();
        status = PLAY_STOP;
        setSongToPlayer();
    }

    /**
     * Shows the chosen skin image behind the player panel.
     */
    void loadPlayerSkin() {
        String path = Constant.getSkinPathToPref(this);
        // Without a stored path the layout's own image stays.
        if (path != null) {
            Picasso.with(this).load(new File(path)).fit().centerCrop().into(imgPlayerSkin);
        }
    }
}
