// Stand-in for the Google Mobile Ads SDK: the callbacks of an ad; the stand-in never calls them,
// as no ad loads, opens or closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
