/*
 * Stand-in for the ad SDK's listener (the ad service cannot be had here). onAdClosed() is called
 * when an ad closes; the stand-in never shows one, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
