package solraren.utils;

import android.content.Context;

/**
 * MyRingtoneHelper under the names that the favourites, notifications and info screens call.
 */
public class FtMyRingtoneHelper extends MyRingtoneHelper {

    public FtMyRingtoneHelper(Context context) {
        super(context);
    }

    public String zzzprepareDefaultRingtone(String path, int type, String title) {
        return prepareDefaultRingtone(path, type, title);
    }

    public void zzzsetDefaultRingtone(int type, String uri) {
        setDefaultRingtone(type, uri);
    }

    public void zzzunSetDefaultRingtone(String uri) {
        unSetDefaultRingtone(uri);
    }
}
