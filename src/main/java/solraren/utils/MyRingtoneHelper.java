package solraren.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Registers an installed copy in MediaStore and makes it the system default of its type.
 */
public class MyRingtoneHelper {

    private static final int[] TYPES = {RingtoneManager.TYPE_RINGTONE,
            RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};

    private final Context context;

    public MyRingtoneHelper(Context context) {
        this.context = context;
    }

    /**
     * Replaces any MediaStore row of the file at path with one flagged for the RingtoneManager
     * type and returns the new row's uri, or null when the insert fails.
     */
    public String prepareDefaultRingtone(String path, int type, String title) {
        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(path);
        resolver.delete(contentUri, MediaStore.MediaColumns.DATA + " = ?", new String[]{path});

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        Uri uri = resolver.insert(contentUri, values);
        return uri == null ? null : uri.toString();
    }

    public void setDefaultRingtone(int type, String uri) {
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri == null ? null : Uri.parse(uri));
    }

    /**
     * Unsets the uri as the default of every type that has it, and deletes its MediaStore row.
     * A null uri does nothing.
     */
    public void unSetDefaultRingtone(String uri) {
        if (uri == null) {
            return;
        }
        Uri tone = Uri.parse(uri);
        for (int type : TYPES) {
            if (tone.equals(RingtoneManager.getActualDefaultRingtoneUri(context, type))) {
                RingtoneManager.setActualDefaultRingtoneUri(context, type, null);
            }
        }
        context.getContentResolver().delete(tone, null, null);
    }
}
