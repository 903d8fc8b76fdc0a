/*
 * Shows a full-screen animated logo, logs launch events to Facebook and Firebase Analytics, and
 * saves the Firebase instance token and any deep-link id and type into Prefs. onCreate builds the
 * handler and the runnable that opens HomeScreen. onResume posts that runnable after 3 seconds
 * when the internet is reachable, and otherwise shows a blocking no-internet dialog. onPause and
 * onDestroy cancel pending callbacks, so each resume restarts the full delay. onPause also closes
 * the dialog.
 */
package com.ixtania.artistaloud.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;
import com.moengage.firebase.MoEFireBaseHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

public class SplashScreen extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through SplashScreen_ViewBinding, and null before
     * that call.
     */
    @BindView(R.id.logo_animation)
    ImageView logoAnimation;

    /**
     * The handler and runnable are shared by onCreate, onResume, onPause and onDestroy, which post
     * and cancel the delayed move to HomeScreen.
     */
    Handler handler;
    Runnable runnable;
    /**
     * Held so onPause can dismiss the offline dialog, and null whenever no such dialog is showing.
     */
    private AlertDialog noInternetDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so that views inflated by this activity pass through its
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Must follow setContentView, because the binding looks up R.id.logo_animation in the
        // window's decor view.
        ButterKnife.bind(this);

        // Loads the GIF with the application context, caches every variant on disk, cross-fades it
        // in, and shows the static logo if loading fails.
        Glide.with(ArtistAloud.applicationContext)
                .asGif()
                .load(R.drawable.splash_logo_animation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.artist_aloud_logo)
                .into(logoAnimation);


        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("SplashScreen");

        // The auto-logging, auto-init and advertiser-ID switches are set before fullyInitialize,
        // so the SDK starts with them on.
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.fullyInitialize();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Splash");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        FirebaseApp.initializeApp(this);
        // The token arrives asynchronously. On failure nothing is stored. On success it is saved
        // under "fcm_id", read back with an empty-string default, and passed to MoEngage.
        // requireNonNull throws if the task result is null.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }

            // Get new Instance ID token
            String token = Objects.requireNonNull(task.getResult()).getToken();

            Prefs.getPrefInstance().setValue(this, "fcm_id", token);

            MoEFireBaseHelper.getInstance().passPushToken(getApplicationContext(), Prefs.getPrefInstance().getValue(this, "fcm_id", ""));

            Log.d("MoToken", "Push token passed");
        });


        // Hides the status bar and lets the layout extend under the system bars, so the logo fills
        // the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Clears translucent status and makes the status bar transparent, so content drawn beneath
        // it stays visible.
        AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        handler = new Handler();
        runnable = () -> {
            // setFlags overwrites what addFlags set, so the intent carries only CLEAR_TASK and
            // NEW_TASK. HomeScreen starts as the root of a fresh task, and finish() removes the
            // splash.
            startActivity(new Intent(SplashScreen.this, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        };

// Read deep link parameters from the intent
        Intent intent = getIntent();
        intent.getAction();
        // Data is null on a normal launch. For a link ending "?id=42&type=video", "42" and "video"
        // are stored. getQueryParameter returns null for a parameter that is absent.
        Uri data = intent.getData();
        if (data != null) {
            Prefs.getPrefInstance().setValue(SplashScreen.this, "deep_linking_id",
                    data.getQueryParameter("id"));
            Prefs.getPrefInstance().setValue(SplashScreen.this, "deep_linking_type",
                    data.getQueryParameter("type"));

            Log.d("mytag", " Content id  - " + Prefs.getPrefInstance().getValue(SplashScreen.this, "deep_linking_id", ""));
            Log.d("mytag", " Content Type  - " + Prefs.getPrefInstance().getValue(SplashScreen.this, "deep_linking_type", ""));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connectivity check runs on every resume. Because onPause removed the callbacks, each
        // resume posts a new 3000 ms wait from the start.
        if (AppUtil.isInternetAvailable(this)) {
            // onCreate always sets both fields, so this rebuilds the same HomeScreen runnable only
            // if they were ever cleared.
            if (handler == null || runnable == null) {
                handler = new Handler();
                runnable = () -> {
                    startActivity(new Intent(SplashScreen.this, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                };
            }
            handler.postDelayed(runnable, 3000);
        } else {
            // The dialog cannot be cancelled and its cancel button is hidden. OK only dismisses it
            // and does not schedule navigation. The check runs again on the next onResume.
            View dialogView = LayoutInflater.from(this).inflate(AppUtil.setLanguage(this, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setView(dialogView)
                    .show();
            noInternetDialog = dialog;
            // An alpha of 255 makes the dialog's window background fully opaque.
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> dialog.dismiss());
        }
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps the dialog window from outliving the activity. Clearing the field
        // lets the next onResume build a fresh one.
        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
            noInternetDialog = null;
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            // Passing null removes every pending message and callback on this handler, which also
            // covers the runnable removed just above.
            handler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View view = getCurrentFocus();
        // Only touches that lift or move, while an EditText outside android.webkit holds focus,
        // are checked.
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Turns raw screen coordinates into the view's parent coordinates. With left 10,
            // on-screen x 50 and raw x 30, x = 30 + 10 - 50 = -10, which is below left, so the
            // keyboard is hidden.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA surface for the window once it is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }

}
