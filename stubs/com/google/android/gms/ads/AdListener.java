// Stand-in for the Google Mobile Ads SDK's AdListener (not served by any registry here): empty callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
