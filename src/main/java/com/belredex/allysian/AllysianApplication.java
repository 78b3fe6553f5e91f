package com.belredex.allysian;

import android.app.Application;

/** The app's process: dependencies are ready before the first screen reads the logged-in user. */
public class AllysianApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Dependencies.init(this);
    }
}
