/*
 * Tests the skin picker and the settings screen. Skin images are written straight into
 * Constant.SKIN_BG_PATH. The picker scans that folder and loads images in the background, so the
 * tests poll with waitFor until the expected state appears. The tests cover the default check and
 * the tapped check in the grid, saving a gallery pick as gallery.png, an empty folder, the ad
 * call, and the visualizer and shake settings surviving a reopen of the screen.
 */
package lorlara.listengo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SkinSettingsTest extends AppTest {

    /** Empties the skin folder and writes the given images into it. */
    static void skins(String... names) throws Exception {
        File folder = new File(Constant.SKIN_BG_PATH);
        folder.mkdirs();
        // Old files are deleted first so that images from an earlier test never reach the grid.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        for (String name : names) {
            image(new File(folder, name));
        }
    }

    static void image(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // Writes a real, decodable 8 by 8 PNG so that the file holds actual image data rather than
        // just a name.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Lets the background work (the folder scan, Picasso) finish. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times, sleeping 20 ms and running queued work between checks. After
        // about ten seconds of sleep it stops, and the final assertion then fails.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertTrue(done.call());
    }

    PlayerSkinFragment openSkins() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menuPlayerSkin);
        final PlayerSkinFragment fragment = (PlayerSkinFragment) screen();
        // Waiting for the grid's adapter keeps later reads from running before the background scan
        // has filled the grid.
        waitFor(() -> fragment.skinGridLayoutRecycler.getAdapter() != null);
        return fragment;
    }

    static boolean checked(RecyclerView grid, int position) {
        CheckBox box = grid.getChildAt(position).findViewById(R.id.itemCheckBox);
        // A row counts as checked only when its box is both shown and ticked.
        return box.getVisibility() == View.VISIBLE && box.isChecked();
    }

    @Test
    public void tapOnSkinChecksStoresAndShowsIt() throws Exception {
        skins("one.png", "two.png");
        PlayerSkinFragment fragment = openSkins();
        RecyclerView grid = list(R.id.skingGridLayoutRecycler);
        assertEquals(2, grid.getChildCount());
        // Equal tops place both skins in one grid row, so the grid has at least two columns.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        // Before any tap, the first skin is the checked one.
        assertTrue(checked(grid, 0));
        assertFalse(checked(grid, 1));

        tap(grid, 1);
        grid = list(R.id.skingGridLayoutRecycler);
        assertFalse(checked(grid, 0));
        assertTrue(checked(grid, 1));
        // The preference now holds the path of the tapped skin.
        assertEquals(fragment.skinPath.get(1), Constant.getSkinPathToPref(activity));
        final ImageView skin = activity.findViewById(R.id.imgPlayerSkin);
        // The player's background image is loaded in the background, so the test waits for its
        // drawable.
        waitFor(() -> skin.getDrawable() != null);
    }

    @Test
    public void galleryPickIsSavedAsSkin() throws Exception {
        skins("one.png");
        final PlayerSkinFragment fragment = openSkins();
        press(fragment.getView(), R.id.rippleaddImageFromGallary);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The add button must ask the system picker for any kind of image.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = new File(activity.getCacheDir(), "picked.png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked file has not been written yet, so nothing is saved as gallery.png.
        assertFalse(new File(Constant.SKIN_BG_PATH, "gallery.png").exists());

        image(picked);
        press(fragment.getView(), R.id.rippleaddImageFromGallary);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        List<Runnable> scans = new ArrayList<Runnable>();
        // Collecting the AsyncTask runnables in a list holds back the rescan until the test runs
        // it by hand.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // While the folder is rescanned, the grid shows no row that the list lacks.
        assertTrue(list(R.id.skingGridLayoutRecycler).getChildCount() <= fragment.skinPath.size());
        // Running the held rescan lets the list and the grid catch up with the new file.
        scans.get(0).run();
        waitFor(() -> fragment.skinPath.size() == 2);
        // The pick is saved into the skin folder under the fixed name gallery.png.
        assertTrue(fragment.skinPath.contains(new File(Constant.SKIN_BG_PATH, "gallery.png").getAbsolutePath()));
        assertEquals(2, list(R.id.skingGridLayoutRecycler).getChildCount());
    }

    @Test
    public void emptySkinFolderLeavesGridEmpty() throws Exception {
        skins();
        shadowOf(activity).clickMenuItem(R.id.menuPlayerSkin);
        // Gives the scan time to finish; an empty folder must still end with no rows.
        idle(500);
        assertEquals(0, list(R.id.skingGridLayoutRecycler).getChildCount());
    }

    @Test
    public void adCallRunsAndShowsNothing() throws Exception {
        skins();
        shadowOf(activity).clickMenuItem(R.id.menuPlayerSkin);
        PlayerSkinFragment fragment = (PlayerSkinFragment) screen();
        // The ad object is built even though the ad classes used by these tests never load
        // anything.
        assertNotNull(fragment.mInterstitialAd);
        fragment.displayInterstitial();
        // Because the ad never loads, showing it must leave the skin screen in place.
        assertEquals(fragment, screen());
    }

    @Test
    public void settingsChooseVisualizerAndToggleShake() {
        // A static field keeps its value between tests in the same run, so it is reset to 0, which
        // shows as Bars.
        Constant.visualizerPosition = 0;
        shadowOf(activity).clickMenuItem(R.id.menuSettings);
        View settings = screen().getView();
        TextView visualizer = settings.findViewById(R.id.changeSkin);
        assertEquals("Bars", visualizer.getText().toString());
        settings.findViewById(R.id.relChangePlayerVisualizer).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The visualizer dialog offers six choices, and item 3 is Wave.
        assertEquals(6, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(3);
        assertEquals("Wave", visualizer.getText().toString());

        ImageView shake = settings.findViewById(R.id.imgShakeOnOff);
        // Shake starts off, and one click turns it on.
        assertEquals(R.drawable.shake_off, shadowOf(shake.getDrawable()).getCreatedFromResId());
        shake.performClick();
        assertEquals(R.drawable.shake_on, shadowOf(shake.getDrawable()).getCreatedFromResId());
        // Reopening settings must show the saved shake state and visualizer, not the defaults.
        shadowOf(activity).clickMenuItem(R.id.menuSettings);
        shake = screen().getView().findViewById(R.id.imgShakeOnOff);
        assertEquals(R.drawable.shake_on, shadowOf(shake.getDrawable()).getCreatedFromResId());
        assertEquals("Wave", ((TextView) screen().getView().findViewById(R.id.changeSkin)).getText().toString());
    }
}
