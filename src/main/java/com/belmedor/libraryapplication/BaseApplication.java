package com.belmedor.libraryapplication;

import android.app.Application;

import org.xutils.x;

/**
 * The library's Application: keeps the instance for code that has no Context at hand and
 * initialises xUtils, which carries every HTTP request of the app.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }
}
