/*
 * Adds nothing to RingtonePlayer; its constructor only passes the context up.
 */
package solraren.media;

import android.content.Context;

public class NtRingtonePlayer extends RingtonePlayer {

    public NtRingtonePlayer(Context context) {
        super(context);
    }
}
