/*
 * Adds nothing to FtMyRingtoneHelper, so it behaves exactly as MyRingtoneHelper does.
 */
package solraren.utils;

import android.content.Context;

public class InfMyRingtoneHelper extends FtMyRingtoneHelper {

    public InfMyRingtoneHelper(Context context) {
        super(context);
    }
}
