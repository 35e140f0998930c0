package com.telmeLix;

import android.app.Application;

public class UIApplication extends Application {

    // Screen size in pixels; BlenderMasks and the editors size their work areas from it.
    public static int WIDTH, HEIGHT;

    @Override
    public void onCreate() {
        super.onCreate();
        WIDTH = getResources().getDisplayMetrics().widthPixels;
        HEIGHT = getResources().getDisplayMetrics().heightPixels;
    }
}
