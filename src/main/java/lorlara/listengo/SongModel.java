/*
 * Holds one song's id, title, artist, audio location, art location and an in-list flag, with
 * package-private accessors. With the no-argument constructor the text fields start as empty
 * strings and the flag as false.
 */
package lorlara.listengo;

public class SongModel {

    public int audioID;
    public String audioName = "";
    public String artistName = "";
    public String audioURL = "";
    public String audioArt = "";
    public boolean isInList;

    public SongModel() {

    }

    public SongModel(int id, String nm, String artist, String url, String img_url, boolean inList) {
        audioID = id;
        audioName = nm;
        artistName = artist;
        audioURL = url;
        audioArt = img_url;
        isInList = inList;
    }

    /**
     * Copies every field except isInList, so a copy always starts with the flag false.
     */
    public SongModel(SongModel item) {
        audioID = item.audioID;
        audioName = item.audioName;
        artistName = item.artistName;
        audioURL = item.audioURL;
        audioArt = item.audioArt;
    }

    /**
     * Getters and setters below read and write the public fields directly, with no checks, so null
     * names can be stored.
     */
    void setSongId(int id) {
        this.audioID = id;
    }

    void setSongName(String nm) {
        this.audioName = nm;
    }

    void setSongArtistName(String art) {
        this.artistName = art;
    }

    void setSongUrl(String url) {
        this.audioURL = url;
    }

    void setImageUrl(String url) {
        this.audioArt = url;
    }

    void setInList(boolean inList) {
        this.isInList = inList;
    }

    int getSongId() {
        return this.audioID;
    }

    String getSongName() {
        return this.audioName;
    }

    String getSongArtistName() {
        return this.artistName;
    }

    String getSongUrl() {
        return this.audioURL;
    }

    String getImageUrl() {
        return this.audioArt;
    }

    boolean getIsInList() {
        return this.isInList;
    }
}
