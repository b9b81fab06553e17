// Stand-in for the maker's ads library (not served): how an interstitial ad flow reports back.
package com.fantasticringtones.ads;

public interface InterstitialAdsListener {

    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String tag, String message);
}
