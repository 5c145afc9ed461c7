/*
 * Lets the user choose a player background from the image files in Constant.SKIN_BG_PATH. A
 * background task reads the folder into skinPath, and only then is a two-column grid adapter
 * attached, which marks the path stored in preferences with a check box. Tapping an item stores
 * its path and asks the player activity to reload the skin. A gallery pick is saved into that
 * folder as gallery.png, and the list is then cleared and read again. An interstitial ad is
 * requested when the view is created and shown as soon as it loads.
 */
package lorlara.listengo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PlayerSkinFragment extends Fragment {

    RecyclerView skinGridLayoutRecycler;
    /**
     * Indexed by grid position; it is filled on the background thread, and the adapter reads it on
     * the main thread.
     */
    ArrayList<String> skinPath = new ArrayList<String>();
    RippleView rippleAddImageFromGallery;
    InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.playerskin_fragment, null);
        skinGridLayoutRecycler = view.findViewById(R.id.skingGridLayoutRecycler);
        rippleAddImageFromGallery = view.findViewById(R.id.rippleaddImageFromGallary);
        skinGridLayoutRecycler.addItemDecoration(new MarginDecoration(getActivity()));
        skinGridLayoutRecycler.setHasFixedSize(true);
        skinGridLayoutRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The grid stays empty until this scan finishes and sets the adapter.
        new LoadSkinPaths().execute();
        rippleAddImageFromGallery.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // Request code 1001 is the one matched in onActivityResult.
                startActivityForResult(photoPickerIntent, 1001);
            }
        });
        skinGridLayoutRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), skinGridLayoutRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Constant.setSkinPathToPref(getActivity(), skinPath.get(position));
                // Setting the same adapter again rebinds every item, so the check mark moves to
                // the tapped skin.
                skinGridLayoutRecycler.setAdapter(skinAdapter);
                PlayerMainActivity.context.loadPlayerSkin();

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        try {
            // A failure while setting up the ad is printed and does not stop the view from being
            // returned.
            loadFullScreenAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    // Builds the skin path list from the SD card in the background
    class LoadSkinPaths extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                addSkinPathsFromSd();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty or missing folder leaves the grid with no adapter.
            if (skinPath != null && skinPath.size() > 0) {
                skinAdapter = new SkinBgAdapter();
                skinGridLayoutRecycler.setAdapter(skinAdapter);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case 1001:
                // A cancelled pick changes nothing.
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    InputStream imageStream = null;
                    try {
                        imageStream = getActivity().getContentResolver().openInputStream(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // A pick that cannot be opened leaves the skins as they are.
                        break;
                    }
                    Bitmap selectedBitmap = BitmapFactory.decodeStream(imageStream);
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // So does one that is not an image.
                    if (selectedBitmap == null) {
                        break;
                    }
                    // The fixed name means a new gallery pick overwrites the previous one instead
                    // of adding another skin.
                    File file = new File(Constant.SKIN_BG_PATH, "gallery.png");
                    File bgDir = new File(Constant.SKIN_BG_PATH);
                    if (!bgDir.exists()) {
                        // mkdir creates only the last folder level, so the parent folder must
                        // already exist.
                        bgDir.mkdir();
                    }
                    try {
                        FileOutputStream fOut = new FileOutputStream(file);
                        // PNG is lossless, so Bitmap.compress ignores the quality value of 85.
                        selectedBitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
                        fOut.flush();
                        fOut.close();

                    } catch (IOException e) {
                        // A failed write is only printed, and the rescan below still runs.
                        e.printStackTrace();
                    }
                    // The list is emptied before the rescan so that existing paths are not added
                    // twice. The grid lets go of it first, as the rescan refills it off the main
                    // thread.
                    skinGridLayoutRecycler.setAdapter(null);
                    skinPath.clear();
                    new LoadSkinPaths().execute();
                }
                break;
        }
    }

    class SkinBgAdapter extends RecyclerView.Adapter<SkinViewHolder> {


        public SkinBgAdapter() {

        }

        @Override
        public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.playerskin_list_item, parent, false);
            return new SkinViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list directly, so the list must not change while the
            // grid is attached.
            return skinPath.size();
        }

        @Override
        public void onBindViewHolder(SkinViewHolder holder, final int position) {
            Uri uri = Uri.fromFile(new File(skinPath.get(position)));
            Picasso.with(getActivity()).load(uri).into(holder.img);
            System.out.println(skinPath.get(position));
            // With no stored skin, the first path becomes the selection, so item 0 shows as
            // checked.
            if (Constant.getSkinPathToPref(getActivity()) == null) {
                Constant.setSkinPathToPref(getActivity(), skinPath.get(0));
            }
            String selectedPath = Constant.getSkinPathToPref(getActivity());
            if (selectedPath != null && selectedPath.equals(skinPath.get(position))) {
                holder.chkSelectedSkin.setVisibility(View.VISIBLE);
                holder.chkSelectedSkin.setChecked(true);
            } else {
                holder.chkSelectedSkin.setVisibility(View.GONE);
                holder.chkSelectedSkin.setChecked(false);
            }

        }
    }

    /**
     * Appends without clearing, so a caller that rescans must empty skinPath first. A missing
     * path, or one that is not a folder, leaves the list unchanged.
     */
    void addSkinPathsFromSd() {
        File folder = new File(Constant.SKIN_BG_PATH);
        if (folder.exists()) {
            if (folder.isDirectory()) {
                // Every entry in the folder is added, not only images, in the order the file
                // system lists them.
                for (int i = 0; i < folder.listFiles().length; i++) {
                    skinPath.add(folder.listFiles()[i].getAbsolutePath());
                }
            }
        }
    }

    void loadFullScreenAds() throws Exception {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_fullScreen_id));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener shows the ad as soon as it finishes loading, without waiting for any user
        // action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

    }


    public void displayInterstitial() {

        // The isLoaded check makes a call made before loading has finished do nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Null until a scan finds at least one path; it is created again after each rescan.
     */
    SkinBgAdapter skinAdapter;
}
