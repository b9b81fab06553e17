/*
 * Adds nothing to FtFileHandler, so it behaves exactly as FileHandler does.
 */
package solraren.utils;

import android.content.Context;

public class InfFileHandler extends FtFileHandler {

    public InfFileHandler(Context context) {
        super(context);
    }
}
