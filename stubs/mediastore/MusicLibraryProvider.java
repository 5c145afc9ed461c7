/*
 * Stand-in for the device's music library (the MediaStore provider), which Robolectric lacks:
 * answers audio queries with the audio files found in the external Music folder. Tests and the
 * start register it for MediaStore.AUTHORITY; the app's manifest does not.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

public class MusicLibraryProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                .listFiles((dir, name) -> name.matches("(?i).*\\.(mp3|ogg|wav|m4a|flac)"));
        if (files == null) {
            return cursor;
        }
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            MatrixCursor.RowBuilder row = cursor.newRow();
            // IDs are just positions in that order, so adding a file can renumber the others.
            row.add(MediaStore.Audio.Media._ID, i + 1);
            row.add(MediaStore.Audio.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
            row.add(MediaStore.Audio.Media.ARTIST, MediaStore.UNKNOWN_STRING);
            row.add(MediaStore.Audio.Media.DATA, files[i].getAbsolutePath());
            row.add(MediaStore.Audio.Media.ALBUM_ID, 0);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
