/*
 * Adds nothing to FtMyRingtoneHelper, so it behaves exactly as MyRingtoneHelper does.
 */
package solraren.utils;

import android.content.Context;

public class NtMyRingtoneHelper extends FtMyRingtoneHelper {

    public NtMyRingtoneHelper(Context context) {
        super(context);
    }
}
