package com.ixtania.artistaloud.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.Tracker;

public class ArtistAloud extends Application {

    /**
     * Set in onCreate, before any activity starts, so every class can reach resources and
     * preferences without a context of its own.
     */
    public static Context applicationContext;
    /**
     * Screen size in pixels, measured once at start.
     */
    public static Point displaySize = new Point();
    private static Tracker mTracker;

    /**
     * The one analytics tracker every screen sends its hits to.
     */
    public static synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(displaySize);
        // Facebook's own start-up provider only runs where the platform installs content
        // providers, so the SDK is also started here, before SplashScreen logs to it.
        FacebookSdk.sdkInitialize(this);
    }
}
