/*
 * Adds nothing to FtFileHandler, so it behaves exactly as FileHandler does.
 */
package solraren.utils;

import android.content.Context;

public class NtFileHandler extends FtFileHandler {

    public NtFileHandler(Context context) {
        super(context);
    }
}
