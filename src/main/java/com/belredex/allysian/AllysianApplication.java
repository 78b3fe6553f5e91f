package com.belredex.allysian;

import android.app.Application;

/**
 * The app's process: its dependencies are ready before the first screen, which reads the
 * logged-in user before it initialises anything itself.
 */
public class AllysianApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Dependencies.init(this);
    }
}
