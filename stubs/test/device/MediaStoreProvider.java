// Device stand-in: the phone's MediaStore as it was before scoped storage, whose rows carry the
// file path in _data, as this app writes them (Robolectric's own MediaStore rejects _data).
package device;

import android.database.Cursor;
import android.net.Uri;

public class MediaStoreProvider extends TableProvider {

    public MediaStoreProvider() {
        super("audio", "CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
                + " _display_name TEXT, _size INTEGER, mime_type TEXT, is_ringtone INTEGER,"
                + " is_notification INTEGER, is_alarm INTEGER)");
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }
}
