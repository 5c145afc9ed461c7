/*
 * Shows song rows and narrows them by a search string. Each filter call rebuilds the shared
 * visible list from the allSongs snapshot taken in the constructor, so songs dropped by one search
 * come back on the next.
 */
package lorlara.listengo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Song rows: name, artist and a mark for songs in the playlist. allSongs keeps all songs; the
 * given list holds the rows shown and is rewritten in place by filter.
 */
public class AllMusicAdapter extends RecyclerView.Adapter<AllMusicAdapter.SongViewHolder> {
    Context context;
    ArrayList<SongModel> listSongs;
    /**
     * Snapshot of the list at construction; filter only reads it, so it fixes the full set of
     * songs for the adapter's lifetime.
     */
    ArrayList<SongModel> allSongs = new ArrayList<SongModel>();

    public AllMusicAdapter(Context context, ArrayList<SongModel> list) {
        this.context = context;
        this.listSongs = list;
        allSongs.addAll(list);
    }

    public void filter(String charText) {
        // Both sides are lowercased in the default locale, so "be" and "BE" both match "Beta",
        // while "al" matches "Alpha" but not "Gamma".
        charText = charText.toLowerCase(Locale.getDefault());
        listSongs.clear();
        // An empty string, which the fragment passes after trimming a blank query, restores every
        // song in snapshot order.
        if (charText.length() == 0) {
            listSongs.addAll(allSongs);
        } else {
            for (SongModel si : allSongs) {
                if (si.getSongName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listSongs.add(si);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listSongs.size();
    }

    @Override
    public void onBindViewHolder(SongViewHolder viewholder, int position) {
        SongModel song = listSongs.get(position);
        viewholder.txtSongName.setText(song.getSongName());
        viewholder.txtArtistName.setText(song.getSongArtistName());
        // GONE lets the row close up the mark's space, and both branches are needed because
        // recycled views keep the previous row's visibility.
        viewholder.imgInList.setVisibility(song.getIsInList() ? View.VISIBLE : View.GONE);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.allmusic_list_item, viewGroup, false));
    }

    static class SongViewHolder extends RecyclerView.ViewHolder {
        TextView txtSongName;
        TextView txtArtistName;
        ImageView imgInList;

        SongViewHolder(View view) {
            super(view);
            txtSongName = view.findViewById(R.id.txtSongName);
            txtArtistName = view.findViewById(R.id.txtArtistName);
            imgInList = view.findViewById(R.id.imgInList);
        }
    }
}
