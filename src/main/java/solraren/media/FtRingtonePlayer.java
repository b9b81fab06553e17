/*
 * Adds nothing to RingtonePlayer; its constructor only passes the context up.
 */
package solraren.media;

import android.content.Context;

public class FtRingtonePlayer extends RingtonePlayer {

    public FtRingtonePlayer(Context context) {
        super(context);
    }
}
