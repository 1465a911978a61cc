package com.fendetor.bapdosa.base;

import android.app.Application;

import com.fendetor.bapdosa.BuildConfig;

/**
 * The Application Android starts first (named in the manifest): it builds the process-wide
 * PosApplication for the build's flavour before any screen or service runs.
 */
public class PosApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls this once per process, before any activity, service or receiver is
        // created.
        new PosApplication(this, BuildConfig.FLAVOR, BuildConfig.DEBUG).onCreate();
    }
}
