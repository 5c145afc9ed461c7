/*
 * Shows the saved playlists in a searchable list and lets the user create, rename, delete or open
 * one. onCreateView loads playlists through PlayerUtils into listPlaylist, gives them to a
 * PlaylistAdapter wrapped in two more adapters, and then wires the add ripple, item taps and the
 * search box. The fragment and its inner adapter share the listPlaylist field: the adapter keeps a
 * full copy and refills listPlaylist in place when filtering, so the positions passed to the click
 * handlers index the filtered rows. Each create, rename or delete replaces this fragment with a
 * new PlaylistFragment, whose onCreateView loads the list from PlayerUtils again.
 */
package lorlara.listengo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.andexert.library.RippleView;

import java.util.ArrayList;
import java.util.Locale;

public class PlaylistFragment extends Fragment {
    RippleView rippleAddPlaylist;
    RecyclerView playlistRecycler_view;
    PlaylistAdapter playlistAdapter;
    /**
     * Also read inside PlaylistAdapter, so it must be assigned before the adapter is constructed.
     */
    ArrayList<PlaylistModel> listPlaylist;
    EditText edtPlaylistSearch;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup frmContainer, Bundle savedInstanceState) {
        // The supplied inflater and container are not used, and the layout is inflated with a null
        // parent, so layout attributes on the layout's root are not applied against the container.
        LayoutInflater li = LayoutInflater.from(getActivity());
        View view = li.inflate(R.layout.playlist_fragment, null);
        // Must run before the recycler, ripple and search fields are used below, since it is what
        // assigns them.
        initializeView(view);
        try {
            // If loading throws, the exception is printed and the screen lists no playlists.
            listPlaylist = PlayerUtils.getPlaylist(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            listPlaylist = new ArrayList<PlaylistModel>();
        }
        // The adapter is built only once per fragment instance, and it copies the current
        // listPlaylist as its unfiltered set.
        if (playlistAdapter == null && listPlaylist != null) {
            playlistAdapter = new PlaylistAdapter(listPlaylist);
        }
        // playlistAdapter is wrapped twice, and only the outer wrapper is set on the recycler
        // view.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(playlistAdapter);
        ScaleInAnimationAdapter adapter = new ScaleInAnimationAdapter(alphaAdapter);
        playlistRecycler_view.setAdapter(adapter);

        rippleAddPlaylist.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                addPlaylist();
            }
        });
        // Positions given to both callbacks are indexes into listPlaylist as it is currently
        // filtered.
        playlistRecycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), playlistRecycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemLongClick(View view, int position) {
                // Playlist ids are stored as strings and parsed here, so "12" becomes 12, and a
                // value that is not a decimal integer throws NumberFormatException.
                openDialog(listPlaylist.get(position).getPlaylistName(), Integer.parseInt(listPlaylist.get(position).getPlaylistId()));
            }

            public void onItemClick(View view, int position) {
                // Sets the shared Constant.playlistID and also passes the id in the bundle under
                // "playlistid", the key that PlaylistMusicFragment reads.
                Constant.playlistID = Integer.parseInt(listPlaylist.get(position).getPlaylistId());
                Bundle b = new Bundle();
                b.putInt("playlistid", Integer.parseInt(listPlaylist.get(position).getPlaylistId()));
                System.out.println("Play list Id " + listPlaylist.get(position).getPlaylistId());
                PlaylistMusicFragment playlistMusic = new PlaylistMusicFragment();
                playlistMusic.setArguments(b);
                // Replaces the container's fragment without addToBackStack, so back navigation
                // does not undo this transaction.
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in, R.anim.slide_out).replace(R.id.container, playlistMusic, "PlaylistMusicFragment").commit();
            }
        }));
        edtPlaylistSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Filtering runs on every keystroke with trimmed text, so "  rock " filters by
                // "rock".
                if (playlistAdapter != null) {
                    playlistAdapter.filter(text.toString().trim());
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

    /**
     * Shows a three-option menu for the long-pressed playlist. The chosen row's text is matched
     * against the list array to decide the action, and the id and name are passed on to rename and
     * delete.
     */
    void openDialog(String playlistname, final int playid) {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
        builderSingle.setTitle(playlistname);
        // These labels are both the texts shown and the keys compared in the click handler, so
        // changing one here changes both.
        final String[] list = {"Add Playlist", "Rename list", "Remove list"};
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add(list[0]);
        arrayAdapter.add(list[1]);
        arrayAdapter.add(list[2]);

        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final String strName = arrayAdapter.getItem(which);

                // This option opens the same create dialog as the add ripple and does not use the
                // pressed playlist.
                if (strName.equals(list[0])) {
                    addPlaylist();
                } else if (strName.equals(list[1])) {
                    renamePlaylistDialog(playid, playlistname);
                } else if (strName.equals(list[2])) {
                    AlertDialog.Builder builderInner = new AlertDialog.Builder(getActivity());
                    // The message shows the option label, not the playlist name.
                    builderInner.setMessage(strName);
                    builderInner.setTitle("Are you sure to delete playlist?");
                    builderInner.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builderInner.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                // A failed delete is only printed, and the list is still rebuilt
                                // from whatever storage now holds.
                                PlayerUtils.deletePlaylist(getActivity(), playid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Replacing the container with a fresh instance makes onCreateView
                            // reload the playlists.
                            getFragmentManager().beginTransaction().replace(R.id.container, new PlaylistFragment(), "PlaylistFragment").commit();
                        }
                    });
                    builderInner.show();
                }
            }
        });
        builderSingle.show();
    }

    /**
     * Looks up the views of the inflated layout and gives the recycler a vertical
     * LinearLayoutManager.
     */
    private void initializeView(View v) {

        playlistRecycler_view = v.findViewById(R.id.playlistcRecycler_view);
        playlistRecycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        rippleAddPlaylist = v.findViewById(R.id.rippleaddImageFromGallary);
        edtPlaylistSearch = v.findViewById(R.id.edtPlaylistSearch);
    }

    /******************************
     * addPlaylist()
     */
    void addPlaylist() {
        // Prompts for a new playlist name. With an empty name it shows a toast and writes nothing;
        // otherwise it writes the playlist and reloads the screen.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Add Playlist");
        alertDialog.setMessage("Enter Playlist Name");

        final EditText input = new EditText(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        input.setHint("Playlist name");
        alertDialog.setView(input);

        alertDialog.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String playlistName = input.getText().toString();
                        // Only the exact empty string is rejected, so a name made of spaces is
                        // accepted and written as typed.
                        if (playlistName.equals("")) {
                            Toast.makeText(getActivity(), "Enter Playlist Name", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                PlayerUtils.writePlaylist(getActivity(), playlistName, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Sits in finally, so the list reloads whether the write succeeded
                                // or threw.
                                getFragmentManager().beginTransaction().replace(R.id.container, new PlaylistFragment(), "PlaylistFragment").commit();
                            }
                        }
                    }
                });
        alertDialog.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();

    }

    /**
     * Prompts for a new name for the given playlist id and reloads the screen afterwards, with the
     * same empty-name rule as addPlaylist.
     */
    void renamePlaylistDialog(final int playlistId, final String name) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Rename Playlist");
        alertDialog.setMessage("Enter New Playlist Name");

        final EditText input = new EditText(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        // Pre-fills the current name so the user edits it instead of retyping it.
        input.setText(name);
        input.setHint("Playlist name");
        alertDialog.setView(input);

        alertDialog.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String playlistName = input.getText().toString();
                        if (playlistName.equals("")) {
                            Toast.makeText(getActivity(), "Enter Playlist Name", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // A failed rename is only printed, and the screen below is still
                                // reloaded.
                                PlayerUtils.renamePlaylist(getActivity(), playlistId, playlistName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //And return to the PlaylistFragment.
                            getFragmentManager().beginTransaction().replace(R.id.container, new PlaylistFragment(), "PlaylistFragment").commit();
                        }
                    }
                });
        alertDialog.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Setting the text fires the TextWatcher, so this also filters the list. It needs onCreateView
     * to have run first, because edtPlaylistSearch is null before that.
     */
    public void setSearchText(String text) {
        edtPlaylistSearch.setText(text);
    }

    /**
     * allPlaylists keeps the unfiltered playlists. The fragment's listPlaylist holds the rows
     * currently shown.
     */
    class PlaylistAdapter extends RecyclerView.Adapter<PlaylistViewHolder> {
        /**
         * Filled once in the constructor and never changed by filter, so it keeps every loaded
         * playlist.
         */
        ArrayList<PlaylistModel> allPlaylists = new ArrayList<PlaylistModel>();

        public PlaylistAdapter(ArrayList<PlaylistModel> list) {
            // Copies the fragment's listPlaylist field, not the list parameter; in onCreateView
            // the two are the same list.
            allPlaylists.addAll(listPlaylist);
        }

        /**
         * Case-insensitive substring match using the default locale. For example, "Ro" becomes
         * "ro" and keeps "Rock Hits" and "Euro Mix" but not "Jazz". Empty text restores every
         * playlist, and the order always follows allPlaylists.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());

            // Cleared in place rather than replaced, so the fragment's click handlers index the
            // same rows the adapter shows.
            listPlaylist.clear();

            if (charText.length() == 0) {
                listPlaylist.addAll(allPlaylists);
            } else {
                for (PlaylistModel si : allPlaylists) {
                    if (si.getPlaylistName()
                            .toLowerCase(Locale.getDefault()).contains(charText)) {
                        listPlaylist.add(si);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the list is null.
            return listPlaylist != null ? listPlaylist.size() : 0;
        }

        @Override
        public void onBindViewHolder(PlaylistViewHolder viewholder, int position) {
            // Every row gets the same placeholder image and an empty song count; only the name
            // varies.
            viewholder.img.setImageResource(R.drawable.playlist_blankart);
            viewholder.txtPlaylistName.setText(listPlaylist.get(position).getPlaylistName());
            viewholder.txtNoofSongs.setText("");
        }

        @Override
        public PlaylistViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
            // Reuses the artist row layout with a null parent, and PlaylistViewHolder looks up
            // that layout's ids.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_list_item, null);
            return new PlaylistViewHolder(v);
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
}
