/*
 * Stand-in for the ad SDK's full-screen ad (the ad service cannot be had here). It loads no ad:
 * isLoaded() is always false and show() shows nothing, so the app switches the company
 * at once instead of showing an ad first.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
