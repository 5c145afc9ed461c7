/*
 * Lists the songs of one playlist, chosen by the "playlistid" argument, and lets the user search
 * them, play one or go on to add songs. onCreateView reads the id (default -1), loads songs
 * through PlayerUtils into listSongs and gives them to an AllMusicAdapter wrapped in two more
 * adapters. A tap publishes listSongs and the tapped position through static fields on
 * PlayerMainActivity and Constant, then asks the activity to play. The done ripple passes the
 * playlist id and the current song ids to AddSongToPlaylistFragment.
 */
package lorlara.listengo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.andexert.library.RippleView;

import java.util.ArrayList;

public class PlaylistMusicFragment extends Fragment {
    RecyclerView allMusicRecycler_view;
    AllMusicAdapter allMusicAdapter;
    ArrayList<SongModel> listSongs;
    EditText edtAllMusicSearch;
    RippleView rippleDone;
    int playlistID;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup frmContainer, Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View view = li.inflate(R.layout.allmusic_fragmnet, null);
        initializeView(view);
        // -1 stands for no playlist; it stays when there are no arguments or the key is absent.
        playlistID = -1;
        Bundle bundle = getArguments();

        // The toolbar first gets the all-songs text, which a valid playlist id then overrides.
        PlayerMainActivity.context.setToolBarText(getResources().getString(R.string.allSong));
        if (bundle != null) {
            playlistID = bundle.getInt("playlistid", -1);
            if (playlistID != -1) {
                PlayerMainActivity.context.setToolBarText("Playlist Songs");
            }

        }
        System.out.println("Play list Id +" + playlistID);
        try {
            // Called even when playlistID is -1. If it throws, the exception is printed and no
            // songs are listed.
            listSongs = PlayerUtils.getPlaylistSongs(getActivity(), playlistID);
        } catch (Exception e) {
            e.printStackTrace();
            listSongs = new ArrayList<SongModel>();
        }

        // Built once per fragment instance.
        if (allMusicAdapter == null && listSongs != null) {
            allMusicAdapter = new AllMusicAdapter(getActivity(), listSongs);
        }
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(allMusicAdapter);
        ScaleInAnimationAdapter adapter = new ScaleInAnimationAdapter(alphaAdapter);
        allMusicRecycler_view.setAdapter(adapter);

        rippleDone.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                // Collects the ids of listSongs in order, so songs with ids 7 and 12 give {7, 12};
                // the new fragment receives them with the playlist id.
                int[] id = new int[listSongs.size()];
                for (int i = 0; i < listSongs.size(); i++) {
                    id[i] = listSongs.get(i).getSongId();
                }
                Bundle b = new Bundle();
                b.putInt("playlistid", playlistID);
                b.putIntArray("songids", id);
                AddSongToPlaylistFragment addSongs = new AddSongToPlaylistFragment();
                addSongs.setArguments(b);
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in, R.anim.slide_out).replace(R.id.container, addSongs, "AddSongToPlaylistFragment").commit();
            }
        });

        allMusicRecycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), allMusicRecycler_view, new RecyclerItemClickListener.OnItemClickListener() {

            public void onItemClick(View view, int position) {
                System.out.println("All Playlist on Click");
                PlayerMainActivity.play_position = position;
                // Constant.PLAY_LIST now refers to the same list object as listSongs, not a copy,
                // and play_position indexes into it.
                Constant.PLAY_LIST = listSongs;
                PlayerMainActivity.status = "specific";
                PlayerMainActivity.context.setSongToPlayer();
            }

            public void onItemLongClick(View view, int position) {

            }
        }));

        edtAllMusicSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (allMusicAdapter != null) {
                    // Filters with trimmed text on every keystroke.
                    allMusicAdapter.filter(text.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        return view;
    }


    private void initializeView(View v) {

        rippleDone = v.findViewById(R.id.rippleDone);
        // The done ripple is made visible here so it shows on this screen.
        rippleDone.setVisibility(View.VISIBLE);

        allMusicRecycler_view = v.findViewById(R.id.allMusicRecycler_view);
        allMusicRecycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        edtAllMusicSearch = v.findViewById(R.id.edtAllMusicSearch);
    }

    /**
     * Setting the text fires the TextWatcher and so filters the songs; edtAllMusicSearch is null
     * until onCreateView has run.
     */
    public void setSearchText(String text) {
        edtAllMusicSearch.setText(text);
    }

}
