/*
 * Static helpers used by the screens for connectivity, snackbar messages, fragment navigation,
 * window and display measurements, and signing hashes; no state is kept between calls.
 * setup_Fragment fills a fixed argument bundle and then calls setup_Fragment_with_bundle, so both
 * paths replace the same container in the same way.
 */
package com.ixtania.artistaloud.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.ixtania.artistaloud.R;

import java.security.MessageDigest;

public class AppUtil {

    /**
     * Gives the layout to inflate for the app's language. The app ships English only, so this is
     * the layout itself.
     */
    public static int setLanguage(Context context, int layoutId) {
        return layoutId;
    }

    public static boolean isInternetAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void show_Snackbar(Context context, View view, String message) {
        show_Snackbar(context, view, message, false);
    }

    /**
     * isLong keeps the message up for Snackbar.LENGTH_LONG instead of LENGTH_SHORT.
     */
    public static void show_Snackbar(Context context, View view, String message, boolean isLong) {
        Snackbar.make(view, message, isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens fragment in HomeScreen's container with path, type and title as its arguments.
     */
    public static void setup_Fragment(FragmentManager fragmentManager, Fragment fragment, String path, String type, String title, String tag, String backStackName, boolean addToBackStack) {
        Bundle bundle = new Bundle();
        // A fragment opened this way finds its values under the keys path, type and title.
        bundle.putString("path", path);
        bundle.putString("type", type);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        setup_Fragment_with_bundle(fragmentManager, fragment, tag, backStackName, addToBackStack);
    }

    /**
     * Opens fragment, whose arguments the caller has set, in HomeScreen's container.
     */
    public static void setup_Fragment_with_bundle(FragmentManager fragmentManager, Fragment fragment, String tag, String backStackName, boolean addToBackStack) {
        // replace removes whatever fragment the container holds; the tag lets the new one be found
        // later with findFragmentByTag.
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.frameContainer, fragment, tag);
        if (addToBackStack) {
            // Without this, Back does not undo the replace.
            transaction.addToBackStack(backStackName);
        }
        // commit runs the change later on the main thread, and throws IllegalStateException if the
        // activity has already saved its state.
        transaction.commit();
    }

    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // Example: flags 0b0101 with bits 0b0100 turned off gives 0b0001; the other flags are
            // kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changing the attributes object has no effect until it is set back on the window.
        win.setAttributes(winParams);
    }

    public static int convertDpToPixel(int dp, Context context) {
        // The cast truncates: 10 dp at density 2.625 gives 26.25, so 26 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A screen of 7 inches or more across counts as a tablet.
     */
    public static boolean checkIsTablet(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Sides are in physical inches. Example: 1080x1920 pixels at 400 dpi gives 2.7 by 4.8
        // inches, a diagonal of about 5.5, so not a tablet.
        float width = metrics.widthPixels / metrics.xdpi;
        float height = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(width * width + height * height) >= 7;
    }

    /**
     * Logs the key hash of the app's signing certificate, which Facebook login needs registered.
     */
    public static void showHashKey(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // SHA names SHA-1; a new digest is made per signature, so one hash is logged for
                // each signing certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("mytag", "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            // Any failure, including an unknown package name, is only printed; nothing is logged
            // under the tag.
            e.printStackTrace();
        }
    }
}
