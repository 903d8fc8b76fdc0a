/*
 * Posts a Runnable to the main thread's looper, to run there later.
 */
package com.ixtania.artistaloud.playerManager;

import android.os.Handler;
import android.os.Looper;

public class PlayerUtility {

    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
