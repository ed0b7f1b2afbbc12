/*
 * Stand-in for the ad SDK's ad request (the ad service cannot be had here): new
 * AdRequest.Builder().build() builds one, and nothing reads it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
