/*
 * Caches the image and two text views of one playlist row. It reuses the artist row layout, so it
 * looks up the artist ids, and the album-count view is the one used for the song count.
 */
package lorlara.listengo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PlaylistViewHolder extends RecyclerView.ViewHolder {
    protected ImageView img;
    protected TextView txtPlaylistName;
    protected TextView txtNoofSongs;

    public PlaylistViewHolder(View view) {
        super(view);
        this.img = view.findViewById(R.id.img_artist);
        this.txtPlaylistName = view.findViewById(R.id.txtArtistName);
        this.txtNoofSongs = view.findViewById(R.id.txtNoofAlbums);
    }
}
