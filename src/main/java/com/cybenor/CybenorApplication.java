package com.cybenor;

import android.app.Application;

import helpers.AppUtils;

import prefs.PreferenceStore;

/**
 * Hands the application context to the helpers that are called without one.
 */
public class CybenorApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        PreferenceStore.init(this);
    }
}
