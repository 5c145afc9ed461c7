/*
 * Shows the whole music library with the playlist's current songs ticked, lets the user toggle
 * ticks and saves the result as that playlist. The song ids come in the arguments and are matched
 * against the library list. That list object is shared with AllMusicAdapter, and the search box
 * filters it in place, so row positions and list indices always agree. The done ripple writes
 * every ticked song, hidden or not, through PlayerUtils and then swaps in PlaylistMusicFragment
 * for the same playlist id.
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

/**
 * Lists every song of the music library, those of the playlist marked; a tap toggles the mark and
 * the done button stores the marked songs as the playlist's songs.
 */
public class AddSongToPlaylistFragment extends Fragment {
    RecyclerView allMusicRecycler_view;
    AllMusicAdapter allMusicAdapter;
    ArrayList<SongModel> listSongs;
    EditText edtAllMusicSearch;
    RippleView rippleDone;
    /**
     * Id of the playlist being edited, read from the "playlistid" argument; -1 when the argument
     * is absent.
     */
    int playlistID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.allmusic_fragmnet, null);
        rippleDone = view.findViewById(R.id.rippleDone);
        rippleDone.setVisibility(View.VISIBLE);
        allMusicRecycler_view = view.findViewById(R.id.allMusicRecycler_view);
        allMusicRecycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        edtAllMusicSearch = view.findViewById(R.id.edtAllMusicSearch);
        PlayerMainActivity.context.setToolBarText(getResources().getString(R.string.allSong));

        playlistID = getArguments().getInt("playlistid", -1);
        int[] songIds = getArguments().getIntArray("songids");
        // -1 asks PlayerUtils for the full MediaStore library rather than a stored playlist, and
        // every song starts unmarked.
        listSongs = PlayerUtils.getPlaylistSongs(getActivity(), -1);
        // Marks each library song whose id appears in songids; an id listed twice just marks the
        // same song again, and ids with no library match are ignored.
        for (SongModel song : listSongs) {
            for (int id : songIds) {
                if (song.getSongId() == id) {
                    song.setInList(true);
                }
            }
        }
        // The adapter keeps this exact list object as its visible rows and copies it into
        // allSongs, so a mark set on a song is seen through both.
        allMusicAdapter = new AllMusicAdapter(getActivity(), listSongs);
        // Both wrappers pass data observers down the chain, so notify calls on allMusicAdapter
        // still redraw rows.
        allMusicRecycler_view.setAdapter(new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(allMusicAdapter)));

        allMusicRecycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), allMusicRecycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                // listSongs is the filtered view, so position indexes the row actually tapped even
                // while a search is active.
                SongModel song = listSongs.get(position);
                song.setInList(!song.getIsInList());
                allMusicAdapter.notifyItemChanged(position);
            }

            public void onItemLongClick(View view, int position) {
            }
        }));

        rippleDone.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The adapter's allSongs holds every song, also those the search hides.
                ArrayList<SongModel> marked = new ArrayList<SongModel>();
                for (SongModel song : allMusicAdapter.allSongs) {
                    if (song.getIsInList()) {
                        marked.add(song);
                    }
                }
                // marked keeps library order, and writePlaylistSongs deletes the old rows before
                // inserting, so the playlist's order becomes library order.
                PlayerUtils.writePlaylistSongs(getActivity(), playlistID, marked);
                Bundle b = new Bundle();
                b.putInt("playlistid", playlistID);
                PlaylistMusicFragment playlistMusic = new PlaylistMusicFragment();
                playlistMusic.setArguments(b);
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in, R.anim.slide_out).replace(R.id.container, playlistMusic, "PlaylistMusicFragment").commit();
            }
        });

        edtAllMusicSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                allMusicAdapter.filter(text.toString().trim());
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
}
