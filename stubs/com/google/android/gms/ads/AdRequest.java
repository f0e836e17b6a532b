package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's request: it carries nothing, since no network is asked.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
