/*
 * Holds static player state shared across screens, plus thin getters and setters over the private
 * "listengo" preferences file.
 */
package lorlara.listengo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.util.ArrayList;

/**
 * Shared state of the player and the settings kept in SharedPreferences.
 */
public class Constant {
    /**
     * The songs PlayerMainActivity steps through by play_position; it must be non-empty before
     * playing, since the player indexes it and takes its size modulo.
     */
    static ArrayList<SongModel> PLAY_LIST;
    // The skin images; its parent, the external storage root, exists, so mkdir is enough.
    static String SKIN_BG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ListenGoSkins";
    static int playlistID;
    static int visualizerPosition;

    static SharedPreferences getPref(Context context) {
        // Every setter uses apply, which writes to disk asynchronously while the new value is
        // readable at once.
        return context.getSharedPreferences("listengo", Context.MODE_PRIVATE);
    }

    static void setSkinPathToPref(Context context, String path) {
        getPref(context).edit().putString("skin_path", path).apply();
    }

    /**
     * Null while no skin is chosen.
     */
    static String getSkinPathToPref(Context context) {
        return getPref(context).getString("skin_path", null);
    }

    static void setShakeOnOff(Context context, boolean on) {
        getPref(context).edit().putBoolean("shake", on).apply();
    }

    static boolean getShakeOnOff(Context context) {
        // Shake stays off until setShakeOnOff stores true.
        return getPref(context).getBoolean("shake", false);
    }

    static String[] getVisualizeList(Context context) {
        return context.getResources().getStringArray(R.array.visualizer_list);
    }
}
