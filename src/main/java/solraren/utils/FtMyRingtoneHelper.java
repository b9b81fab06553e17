/*
 * Adds nothing to MyRingtoneHelper; its constructor only passes the context up.
 */
package solraren.utils;

import android.content.Context;

public class FtMyRingtoneHelper extends MyRingtoneHelper {

    public FtMyRingtoneHelper(Context context) {
        super(context);
    }
}
