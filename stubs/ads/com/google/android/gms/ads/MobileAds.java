/*
 * Stand-in for the ad SDK's start-up call (the ad service cannot be had here); it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
