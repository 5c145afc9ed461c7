/*
 * Keeps playlists in a local SQLite database of two tables, playlist for names and playlist_song
 * with one row per stored song, and reads the device library from MediaStore. Every method opens
 * its own helper and database and closes it before returning, so no connection is held between
 * calls. Songs are stored as copies of their fields, so a playlist is read back without consulting
 * MediaStore. Insertion order, kept in rowid, is the playlist order.
 */
package lorlara.listengo;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Playlists and their songs in the app's own database, and the songs of the device's music
 * library.
 */
public class PlayerUtils {

    static class PlaylistDb extends SQLiteOpenHelper {
        PlaylistDb(Context context) {
            super(context, "playlists.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
            // playlist_song has no foreign key, so deleting a playlist must delete its song rows
            // explicitly, as deletePlaylist does.
            db.execSQL("CREATE TABLE playlist_song (playlist_id INTEGER NOT NULL, song_id INTEGER, name TEXT, artist TEXT, url TEXT, art TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    static ArrayList<PlaylistModel> getPlaylist(Context context) {
        ArrayList<PlaylistModel> list = new ArrayList<PlaylistModel>();
        SQLiteDatabase db = new PlaylistDb(context).getReadableDatabase();
        // The LEFT JOIN keeps playlists with no songs, and COUNT over the joined playlist_id
        // counts only matched rows, so an empty playlist reports 0 rather than 1.
        Cursor c = db.rawQuery("SELECT p._id, p.name, COUNT(s.playlist_id) FROM playlist p"
                + " LEFT JOIN playlist_song s ON s.playlist_id = p._id GROUP BY p._id ORDER BY p._id", null);
        while (c.moveToNext()) {
            // The id is handed to PlaylistModel as a string; for example, 3 becomes "3".
            list.add(new PlaylistModel(String.valueOf(c.getInt(0)), c.getString(1), c.getInt(2)));
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Creates a playlist; songs may be null for an empty one.
     */
    static void writePlaylist(Context context, String name, ArrayList<SongModel> songs) {
        SQLiteDatabase db = new PlaylistDb(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        // insert returns the new row id, which AUTOINCREMENT never hands out again, so the song
        // rows written next belong only to this playlist.
        int id = (int) db.insert("playlist", null, values);
        db.close();
        if (songs != null) {
            writePlaylistSongs(context, id, songs);
        }
    }

    /**
     * Replaces the songs of the playlist with the given ones.
     */
    static void writePlaylistSongs(Context context, int playlistId, ArrayList<SongModel> songs) {
        SQLiteDatabase db = new PlaylistDb(context).getWritableDatabase();
        // Deleting first makes this a replace: an empty list leaves the playlist with no songs,
        // and a song given twice is stored twice.
        db.delete("playlist_song", "playlist_id = ?", new String[]{String.valueOf(playlistId)});
        for (SongModel song : songs) {
            ContentValues values = new ContentValues();
            values.put("playlist_id", playlistId);
            values.put("song_id", song.getSongId());
            values.put("name", song.getSongName());
            values.put("artist", song.getSongArtistName());
            values.put("url", song.getSongUrl());
            values.put("art", song.getImageUrl());
            db.insert("playlist_song", null, values);
        }
        db.close();
    }

    static void renamePlaylist(Context context, int playlistId, String name) {
        SQLiteDatabase db = new PlaylistDb(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        db.update("playlist", values, "_id = ?", new String[]{String.valueOf(playlistId)});
        db.close();
    }

    static void deletePlaylist(Context context, int playlistId) {
        SQLiteDatabase db = new PlaylistDb(context).getWritableDatabase();
        String[] args = {String.valueOf(playlistId)};
        // Song rows go first, so none is left pointing at a removed playlist id.
        db.delete("playlist_song", "playlist_id = ?", args);
        db.delete("playlist", "_id = ?", args);
        db.close();
    }

    /**
     * The songs of the playlist, or for -1 every song of the device's music library.
     */
    static ArrayList<SongModel> getPlaylistSongs(Context context, int playlistId) {
        ArrayList<SongModel> list = new ArrayList<SongModel>();
        if (playlistId == -1) {
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID};
            Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            // The resolver may return null, and then the result is an empty list.
            if (c == null) {
                return list;
            }
            Uri albumArt = Uri.parse("content://media/external/audio/albumart");
            while (c.moveToNext()) {
                // Columns are read by projection index; the album id becomes the last path segment
                // of the albumart URI, so album 5 gives a URI ending in /5.
                list.add(new SongModel(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        ContentUris.withAppendedId(albumArt, c.getLong(4)).toString(), false));
            }
            c.close();
            return list;
        }
        SQLiteDatabase db = new PlaylistDb(context).getReadableDatabase();
        Cursor c = db.query("playlist_song", new String[]{"song_id", "name", "artist", "url", "art"},
                "playlist_id = ?", new String[]{String.valueOf(playlistId)}, null, null, "rowid");
        while (c.moveToNext()) {
            list.add(new SongModel(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), false));
        }
        c.close();
        db.close();
        return list;
    }
}
