package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener: InterstitialAd calls onAdClosed after show().
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
