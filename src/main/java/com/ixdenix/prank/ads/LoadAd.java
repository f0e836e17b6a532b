/*
 * Holds one interstitial ad in a static field, so every LoadAd instance, whatever its context,
 * reads and replaces the same ad.
 */
package com.ixdenix.prank.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LoadAd {

    static InterstitialAd ad;
    private Context ctx;

    public LoadAd(Context context) {
        ctx = context;
    }

    public void createAd() {
        ad = new InterstitialAd(ctx);
        ad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
    }

    public InterstitialAd getAd() {
        return ad;
    }
}
