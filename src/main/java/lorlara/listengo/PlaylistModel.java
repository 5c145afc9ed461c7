/*
 * Holds one playlist's id (kept as a string, which callers parse to an int), its display name and
 * its song count, as mutable fields with getters and setters and no validation.
 */
package lorlara.listengo;

public class PlaylistModel {
    String playlistID;
    String playlistName;
    int noOfSongs;

    public int getNoOfSongs() {
        return noOfSongs;
    }

    public void setNoOfSongs(int noOfSongs) {
        this.noOfSongs = noOfSongs;
    }

    public PlaylistModel(String id, String name, int noOfSongs) {
        this.playlistID = id;
        this.playlistName = name;
        this.noOfSongs = noOfSongs;
    }

    public void setPlaylistId(String id) {
        this.playlistID = id;
    }

    public void setPlaylistName(String nm) {
        this.playlistName = nm;
    }

    public String getPlaylistId() {
        return playlistID;
    }

    public String getPlaylistName() {
        return playlistName;
    }
}
