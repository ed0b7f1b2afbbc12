/*
 * Stand-in for the ad SDK's banner view (the ad service cannot be had here). It takes its place in
 * the layouts, loads no ad and shows nothing. Only the members the app calls: loadAd, destroy,
 * pause and resume.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
