/*
 * Adds nothing to FileHandler; its constructor only passes the context up.
 */
package solraren.utils;

import android.content.Context;

public class FtFileHandler extends FileHandler {

    public FtFileHandler(Context context) {
        super(context);
    }
}
