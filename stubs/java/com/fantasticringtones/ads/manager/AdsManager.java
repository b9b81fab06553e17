// Stand-in for the maker's ads library (not served). With no ad to show, an ad flow ends at
// once, so what waits for it goes on; the store and share links open their intents.
package com.fantasticringtones.ads.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fantasticringtones.ads.InterstitialAdsListener;

public final class AdsManager {

    private AdsManager() {
    }

    public static void showAdsExit(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsLeavingNotification(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    /** The store's list of the maker's apps, named by this app's package prefix. */
    public static void openMoreApps(Activity activity) {
        String pkg = activity.getPackageName();
        openStore(activity, "search?q=" + pkg.substring(0, pkg.lastIndexOf('.')));
    }

    public static void openRate(Activity activity) {
        openStore(activity, "details?id=" + activity.getPackageName());
    }

    public static void openShare(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, null));
    }

    private static void openStore(Activity activity, String query) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
    }
}
