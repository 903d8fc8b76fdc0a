/*
 * Runs a live camera broadcast together with its chat, viewer count and like count. On creation it
 * starts the broadcaster service and asks the server for the user's stream key, which is stored in
 * Prefs as "rmtp". It then polls for the publish URL, stored as "rmtp_url", and reveals the start
 * control once a usable one arrives. The service, bound in onStart, opens the camera. Starting
 * runs the blocking publish off the main thread; on success it opens the Firebase chat room named
 * after the key, starts the one-second duration timer and lets the twenty-second heartbeat refresh
 * stats and check that the stream is still live. mIsRecording is the shared switch that gates the
 * heartbeat, and stopping asks the server to end the stream, then finishes the activity two
 * seconds after it agrees.
 */
package com.ixtania.artistaloud.brodcast.liveVideoBroadcaster;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.UserStatsResponse;
import com.ixtania.artistaloud.data.models.artist.GetHeartbeatRmtpUrlResponse;
import com.ixtania.artistaloud.data.models.artist.ProcessResponse;
import com.ixtania.artistaloud.data.models.artist.StopLiveStreaming;
import com.ixtania.artistaloud.data.models.asset.AssetDetailResponse;
import com.ixtania.artistaloud.data.models.chatlive.ChatModal;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Const;
import com.ixtania.artistaloud.util.Prefs;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import io.antmedia.android.broadcaster.ILiveVideoBroadcaster;
import io.antmedia.android.broadcaster.LiveVideoBroadcaster;
import io.antmedia.android.broadcaster.utils.Resolution;
import io.antmedia.android.broadcaster.utils.Utils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity that holds the camera view
 */
public class LiveVideoBroadcasterActivity extends AppCompatActivity {


    /**
     * Used to start the service in onCreate and then to bind and unbind it in onStart and onStop,
     * so the started service keeps running across each unbind.
     */
    private Intent mLiveVideoBroadcasterServiceIntent;

    /**
     * A view that renders camera
     */
    private GLSurfaceView mGLView;

    /**
     * The broadcaster service that does all the work.
     */
    private ILiveVideoBroadcaster mLiveVideoBroadcaster;

    /**
     * Shows how long broadcast has been started.
     */
    private TextView txtTime;
   /**
    * getHeartBeatRmtpUrl makes this visible once a usable publish URL is stored. Tapping it calls
    * startBroadcasting, which offers to stop instead while a broadcast is live.
    */
   LinearLayout linlayStartRecording;
    /**
     * The root layout of this activity.
     */
    private ViewGroup mRootView;

    /**
     * The handler that calculates elapsed time for broadcasting,
     * every seconds amount of time is calculated and shown.
     */
    public TimerHandler mTimerHandler;

    /**
     * Keeps track of elapsed time since broadcasting is started.
     */
    private long mElapsedTime;

    /**
     * Timer that runs every seconds to update broadcast time.
     */
    private Timer mTimer;

    /**
     * Camera resolutions dialog to select the preferred resolution
     */
    private CameraResolutionsFragment mCameraResolutionsDialog;

    /**
     * Spinner shown while the stream key, the publish URL, a start or a stop request is pending.
     */
    ContentLoadingProgressBar loader;

    /**
     * Set to this activity in onCreate; it is used for Prefs reads and for building dialogs from
     * inside callbacks and lambdas.
     */
    Context context;

    @BindView(R.id.record_text)
    TextView recordText;

    @BindView(R.id.txtFav)
    TextView txtFav;

    @BindView(R.id.layout_chat)
    LinearLayout layoutChat;

    @BindView(R.id.imgStartStop)
    ImageView imgStartStop;

    @BindView(R.id.imgMute)
    ImageView imgMute;

    @BindView(R.id.reyclerview_message_list)
    RecyclerView reyclerviewMessageList;

    @BindView(R.id.layout_chatbox)
    LinearLayout layoutChatbox;


    @BindView(R.id.txtLive)
    TextView txtLive;


    @BindView(R.id.edittext_chatbox)
    EditText edittextChatbox;

    @BindView(R.id.imgSend)
    ImageView imgSend;

    @BindView(R.id.linlaymute)
    LinearLayout linlaymute;

    @BindView(R.id.linlaySwitch)
    LinearLayout linlaySwitch;

    @BindView(R.id.commentlay)
    ConstraintLayout commentlay;

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;


    @BindView(R.id.user_stat)
    TextView userStat;

    @BindView(R.id.user_picture)
    CircularImageView userPicture;


    ImageView back;


    /**
     * Set by shareUrl; while it is true, every onResume asks the server to stop the stream.
     */
    boolean shareClick;

    /**
     * True only after a publish has succeeded and before it is stopped. The heartbeat reads it on
     * its timer thread, and the start control uses it to choose between starting and opening the
     * stop dialog.
     */
    boolean mIsRecording = false;
    int counter;


    /**
     * Time left on the retry countdown, in milliseconds; 300000 is five minutes. Each tick saves
     * the remainder so that a later retry dialog resumes from it, and a live heartbeat puts it
     * back to 300000.
     */
    long remaningTime = 300000; //in millis secs

    /**
     * Counts taps on the retry dialog's retry button. Taps made while it is 0 to 5 ask the server
     * again, so after six retries the next tap ends the stream instead.
     */
    int retryClick;

    /**
     * The retry dialog's running countdown; a newer dialog or a live heartbeat cancels it.
     */
    CountDownTimer retryCountDown;

    /**
     * Failed starts in a row; after the third the start is no longer tried again by itself.
     */
    int startAttempts;


    /**
     * Wraps the base context with ViewPump, so the views this activity inflates pass through
     * ViewPump's inflation interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Fires every 20 seconds from onCreate on, and triggerStopRecording cancels it. A cancelled
     * java.util.Timer cannot be scheduled again, so heartbeats do not resume for the rest of this
     * activity's life.
     */
    private Timer heartbeatTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_video_broadcaster);

        ButterKnife.bind(this);


        // The chat stays hidden until fetch opens a room after a successful start.
        layoutChat.setVisibility(View.GONE);
        context = LiveVideoBroadcasterActivity.this;

        // Keeps the screen on while this activity is shown, and lets the layout draw under a
        // transparent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AppUtil.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        Log.d("mytag", "Screen size width- " + ArtistAloud.displaySize.x);
        Log.d("mytag", "Screen size height- " + ArtistAloud.displaySize.y);

        container.setOnApplyWindowInsetsListener((v, insets) -> {
            // Push the container below the status bar
            final int topPadding = insets.getSystemWindowInsetTop();


            ((ConstraintLayout.LayoutParams) container.getLayoutParams()).topMargin = topPadding;

            return insets;
        });


        // Forces an insets pass now, so the listener sets the container's top margin on the first
        // layout.
        container.requestApplyInsets();


        // Started, not only bound, so the service survives onStop's unbind. onStart binds with
        // flags 0, which does not create the service and so relies on this start.
        mLiveVideoBroadcasterServiceIntent = new Intent(this, LiveVideoBroadcaster.class);
        startService(mLiveVideoBroadcasterServiceIntent);

        // Created on the main thread, so messages posted from the background duration Timer are
        // handled on the main thread and may update views.
        mTimerHandler = new TimerHandler();

        mRootView = findViewById(R.id.root_layout);
        txtTime = (TextView) findViewById(R.id.txtTime);

        back = (ImageView) findViewById(R.id.back);

        AppUtil.show_Snackbar(this, rootLayout, getResources().getString(R.string.streaming_started));

        linlayStartRecording = (LinearLayout) findViewById(R.id.linlayStartRecording);

        // The "time" pref is part of the cache key, so changing it forces a new profile picture to
        // load despite the full disk cache. A quarter-size thumbnail shows while the full image
        // loads.
        Glide.with(ArtistAloud.applicationContext)
                .load(Prefs.getPrefInstance().getValue(this, "profile_image", ""))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new ObjectKey(Prefs.getPrefInstance().getValue(this, "time", "")))
                .thumbnail(0.25f)
                .error(R.drawable.error)
                .placeholder(R.drawable.ic_profile_picture)
                .into(userPicture);
        loader = findViewById(R.id.loader);
        reyclerviewMessageList.setHasFixedSize(true);
        RecyclerView.LayoutManager  layoutManager = new LinearLayoutManager(this);
        reyclerviewMessageList.setLayoutManager(layoutManager);


        mGLView = findViewById(R.id.cameraPreview_surfaceView);
        //Configure GL view to render camera output
        if (mGLView != null) {
            // OpenGL ES 2 must be chosen before any renderer is set on the view.
            mGLView.setEGLContextClientVersion(2);
        }

        // Begins the chain: stream key, then publish URL, then the start control appears.
        checkProcess();


        heartbeatTimer = new Timer();
        // Starts at once and repeats every 20000 ms on the Timer's own thread. Nothing is done
        // until a broadcast is live.
        heartbeatTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                if (mIsRecording) {
                    // The requests, and the views and dialogs they touch, run on the main thread.
                    runOnUiThread(() -> {
                        // All three calls use the stored stream key. They refresh the viewer
                        // count, check that the stream is still live (which may open the retry
                        // dialog) and refresh the like count.
                        getuserStats(Prefs.getPrefInstance().getValue(context, "rmtp", ""));
                        retryHeartBeatRmtpUrl(Prefs.getPrefInstance().getValue(context, "rmtp", ""));

                        getCastDetails();
                    });
                }
            }
        }, 0, 20000);


        // While live, the on-screen back arrow asks for confirmation before stopping; otherwise it
        // just closes the activity.
        back.setOnClickListener(v -> {
            if (mIsRecording) {
                stopStreamingDialog(Prefs.getPrefInstance().getValue(context, "rmtp", ""));
            } else {

                finish();
            }

        });


        linlayStartRecording.setOnClickListener(v -> {

            // Publishes to the URL that getHeartBeatRmtpUrl stored in Prefs.
            startBroadcasting(Prefs.getPrefInstance().getValue(context, "rmtp_url", ""));
        });

    }


    /**
     * Switches the camera on the bound service and recentres the preview for the new size. Nothing
     * happens before the service is bound, and a null size leaves the margins as they were.
     */
    public void changeCamera() {
        if (mLiveVideoBroadcaster != null) {

            Resolution resolution = mLiveVideoBroadcaster.changeCamera();

            if (resolution != null) {
                Log.d("mytag", " <>><><><>< " + resolution.width + " ---<><> --- " + resolution.height +" diff - "+(ArtistAloud.displaySize.y-resolution.width));
                // When the screen is taller than the preview's width, the gap is split evenly
                // above and below. For example, a 2340-pixel-high screen and a 1920-wide preview
                // give 210 pixels each. Otherwise the previous margins stay.
                if (ArtistAloud.displaySize.y > resolution.width) {
                    ((ConstraintLayout.LayoutParams) mGLView.getLayoutParams()).topMargin = (ArtistAloud.displaySize.y - resolution.width) / 2;
                    ((ConstraintLayout.LayoutParams) mGLView.getLayoutParams()).bottomMargin = (ArtistAloud.displaySize.y - resolution.width) / 2;

                }
            }

        }

    }


    /**
     * Bound in onStart. The service is set up only on the first connection, but the camera is
     * opened on every connection, so it reopens each time the activity comes back and rebinds.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LiveVideoBroadcaster.LocalBinder binder = (LiveVideoBroadcaster.LocalBinder) service;
            if (mLiveVideoBroadcaster == null) {
                mLiveVideoBroadcaster = binder.getService();
                mLiveVideoBroadcaster.init(LiveVideoBroadcasterActivity.this, mGLView);
                mLiveVideoBroadcaster.setAdaptiveStreaming(true);
            }
            // Uses the same centring as changeCamera, based on the size the camera opened with; a
            // null size leaves the margins untouched.
            Resolution resolution = mLiveVideoBroadcaster.openCamera(1);

            if (resolution != null) {
                Log.d("mytag", " <>><><><>< " + resolution.width + " ---<><> --- " + resolution.height +" diff - "+(ArtistAloud.displaySize.y-resolution.width));
                if (ArtistAloud.displaySize.y > resolution.width) {
                    ((ConstraintLayout.LayoutParams) mGLView.getLayoutParams()).topMargin = (ArtistAloud.displaySize.y - resolution.width) / 2;
                    ((ConstraintLayout.LayoutParams) mGLView.getLayoutParams()).bottomMargin = (ArtistAloud.displaySize.y - resolution.width) / 2;

                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Called only when the service is lost unexpectedly, not on unbindService. The null
            // makes startBroadcasting show an error and makes changeCamera skip until the next
            // connection.
            mLiveVideoBroadcaster = null;
        }
    };

    @OnClick(R.id.imgSend)
    public void onViewClicked() {
        // Empty and whitespace-only text is not sent. Otherwise the text is sent untrimmed, and
        // sendMessage clears the box.
        if (edittextChatbox.getText().toString().isEmpty())
            return;

        if (edittextChatbox.getText().toString().trim().equals(""))
            return;

        sendMessage(edittextChatbox.getText().toString());
    }

    /**
     * Holds one chat row's avatar, body and sender name, looked up by id in row_chat_layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_user)
        ImageView userImage;
        @BindView(R.id.text_message_body)
        TextView textMessageBody;
        @BindView(R.id.text_message_name)
        TextView textMessageName;


        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Set by fetch after a successful start, so it is still null on the first onStart.
     */
    private FirebaseRecyclerAdapter adapter;

    /**
     * The chat room and the listener that fetch attaches to it to keep the list scrolled.
     */
    private DatabaseReference chatRoom;
    private ValueEventListener chatScrollListener;


    @Override
    protected void onStart() {
        super.onStart();
        // Bind to LocalService
        bindService(mLiveVideoBroadcasterServiceIntent, mConnection, 0);

        // Runs after the activity was stopped and started again: it resumes the chat and scrolls
        // to each newly inserted message. A new observer is registered each time this runs.
        if (adapter != null) {
            adapter.startListening();
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    reyclerviewMessageList.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 8954 is handled; any other code is ignored.
        switch (requestCode) {
            //check our specific permission and open the camera,
            //otherwise we ask for the permission
            case 8954: {
                // Granted: open the camera and centre its preview, as onServiceConnected does.
                if (mLiveVideoBroadcaster.isPermissionGranted()) {
                    mLiveVideoBroadcaster.getSelectedPreviewSize(1);
                    Resolution resolution = mLiveVideoBroadcaster.openCamera(1);


                    if (resolution != null) {

                        Log.d("mytag", " <>><><><>< " + resolution.width + " ---<><> --- " + resolution.height +" diff - "+(ArtistAloud.displaySize.y-resolution.width));
                        if (ArtistAloud.displaySize.y > resolution.width) {
                            ((ConstraintLayout.LayoutParams) mGLView.getLayoutParams()).topMargin = (ArtistAloud.displaySize.y - resolution.width) / 2;
                            ((ConstraintLayout.LayoutParams) mGLView.getLayoutParams()).bottomMargin = (ArtistAloud.displaySize.y - resolution.width) / 2;

                        }
                    }
                } else {

                {
                    //User denied the permission
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.CAMERA)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.RECORD_AUDIO)) {
                        // After a denial, no rationale for either permission means the system will
                        // not ask again. Only the app's settings page can grant the permissions
                        // now, and pressing yes opens it.
                        AlertDialog alertDialog = new AlertDialog.Builder(this)
                                .setTitle(R.string.permission)
                                .setMessage(getString(R.string.app_doesnot_work_without_permissions))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                        // Falls back to the general apps list when no activity
                                        // handles this app's details page.
                                        try {
                                            //Open the specific App Info page:
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                            startActivity(intent);

                                        } catch (ActivityNotFoundException e) {
                                            //Open the generic Apps page:
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                            startActivity(intent);

                                        }
                                    }
                                }).show();


                    } else {
                        // A rationale is still allowed for at least one permission, so the
                        // broadcaster asks again.
                        mLiveVideoBroadcaster.requestPermission();
                    }
                }

            }
            return;
        }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismissed so the dialog does not stay over the paused camera, nor come back without its
        // sizes when the screen is restarted. isVisible() stays false for a dialog-only fragment.
        if (mCameraResolutionsDialog != null && mCameraResolutionsDialog.isAdded()) {
            mCameraResolutionsDialog.dismiss();
        }
        //release the resources, especially camera
        if (mLiveVideoBroadcaster != null)
            mLiveVideoBroadcaster.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }


    @Override
    protected void onResume() {
        super.onResume();

        if (shareClick) {

            /**
             *
             * this is to kill live streaming when we share the url to other
             *
             * */
            stopLiveStreamingKilling(Prefs.getPrefInstance().getValue(context, "rmtp", ""));
        }


    }

    @Override
    protected void onStop() {

        // Stops listening to the chat while the activity is not visible; onStart resumes it.
        if (adapter != null) {
            adapter.stopListening();
        }


        // Unbind from the service
        unbindService(mConnection);

        // Cancels a pending publish-URL fetch so its retry loop ends. The failure callback sees
        // the cancel and does not ask again.
        if (rmtpUrlResponseCall != null) {
            if (rmtpUrlResponseCall.isExecuted()) {
                loader.setVisibility(View.GONE);
                rmtpUrlResponseCall.cancel();
            }
        }

        // Runs whether or not a broadcast is live. With no connection, an OK-only dialog is shown
        // instead.
        stopLiveStreamingKilling(Prefs.getPrefInstance().getValue(getApplicationContext(), "rmtp", ""));

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps the countdown from reaching onFinish and asking the server to stop
        // after the activity is gone.
        if (retryCountDown != null) retryCountDown.cancel();
        // fetch sets chatRoom together with chatScrollListener, so chatRoom is non-null whenever
        // the listener is.
        if (chatScrollListener != null) chatRoom.removeEventListener(chatScrollListener);

        // As in onStop, a pending publish-URL fetch is cancelled and the loader hidden.
        if (rmtpUrlResponseCall != null) {
            if (rmtpUrlResponseCall.isExecuted()) {
                loader.setVisibility(View.GONE);
                rmtpUrlResponseCall.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations reapply the service's display orientation; this needs a bound service.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLiveVideoBroadcaster.setDisplayOrientation();
        }
    }


    /**
     * Offers the camera's preview sizes in a dialog, marked with the current size. When there are
     * none, a snackbar is shown instead.
     */
    public void showSetResolutionDialog() {
        // The removal of any fragment tagged "dialog" is committed only by show(), so it happens
        // only when sizes exist.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }


        ArrayList<Resolution> list = mLiveVideoBroadcaster.getPreviewSizeList();
        if (list != null && list.size() > 0) {
            mCameraResolutionsDialog = new CameraResolutionsFragment();
            mCameraResolutionsDialog.setCameraResolutions(list, mLiveVideoBroadcaster.getPreviewSize());
            mCameraResolutionsDialog.show(ft, "resolutiton_dialog");
        } else {
            Snackbar.make(mRootView, "No resolution available", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Handles itself {@link TimerHandler#CONNECTION_LOST} and {@link TimerHandler#INCREASE_TIMER}
     * messages
     */
    private class TimerHandler extends Handler {

        /**
         * Message indicating that connection is lost
         */
        static final int CONNECTION_LOST = 2;

        /**
         * Message indicating that timer should be increased
         */
        static final int INCREASE_TIMER = 1;

        /**
         * Runs on the main thread. INCREASE_TIMER shows mElapsedTime as a duration;
         * CONNECTION_LOST stops the broadcast locally, without telling the server.
         */
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case INCREASE_TIMER:
                    // For example, 75 elapsed seconds shows as 01 : 15.
                    String text = getDurationString((int) mElapsedTime);
                    txtTime.setText(text);
                    break;
                case CONNECTION_LOST:
                    triggerStopRecording();
                    break;

            }
        }

    }


    /**
     * Toggles the broadcast: when idle it publishes to rtmpUrl, and when live it opens the stop
     * dialog. A start is tried only with a bound service that is not already connected; each
     * blocked case shows a snackbar instead.
     */
    public void startBroadcasting(final String rtmpUrl) {

        if (!mIsRecording) {

            if (mLiveVideoBroadcaster != null) {
                if (!mLiveVideoBroadcaster.isConnected()) {
                    loader.setVisibility(View.VISIBLE);

                    // The service's start blocks until it connects or fails, so it runs on a
                    // background thread. The result comes back on the main thread in
                    // onPostExecute.
                    new AsyncTask<String, String, Boolean>() {
                        ContentLoadingProgressBar progressBar;

                        @Override
                        protected void onPreExecute() {
                            progressBar = new ContentLoadingProgressBar(LiveVideoBroadcasterActivity.this);
                            progressBar.show();
                        }

                        @Override
                        protected Boolean doInBackground(String... url) {
                            return mLiveVideoBroadcaster.startBroadcasting(url[0]);
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {

                            // The result alone decides mIsRecording, which is what lets the
                            // heartbeat do its work.
                            mIsRecording = result;
                            if (result) {
                                startAttempts = 0;
                                // On success the attempt count resets, the chat opens under the
                                // stream key, the live controls appear and the duration timer
                                // starts from zero.
                                loader.setVisibility(View.GONE);
                                progressBar.hide();
                                /**
                                 *
                                 * on success open the Firebase chat room named after the stream key
                                 *
                                 * */
                                storeRmtpKey(Prefs.getPrefInstance().getValue(LiveVideoBroadcasterActivity.this, "rmtp", ""));

                                txtTime.setVisibility(View.VISIBLE);
                                txtFav.setVisibility(View.VISIBLE);
                                txtLive.setVisibility(View.VISIBLE);
                                linlaySwitch.setVisibility(View.VISIBLE);
                                linlaymute.setVisibility(View.VISIBLE);
                                imgStartStop.setImageResource(R.drawable.circle_pink);
                                recordText.setVisibility(View.GONE);
                                commentlay.setBackground(getResources().getDrawable(R.drawable.gradiant));
                                startTimer(); //start the recording duration
                                LiveTrackerEvents();

                            } else {
                                // It means that there is a error
                                triggerStopRecording();

                                // On failure the UI is reset and the start is tried again at once
                                // with the same URL, three times in all; then the loader is hidden
                                // and the user can start again.
                                if (++startAttempts < 3) {
                                    // Tracing startAttempts: the first and second failures take it
                                    // to 1 and 2 and start again. The third makes it 3, resets it
                                    // to 0, hides the loader and shows the error.
                                    startBroadcasting(rtmpUrl);
                                } else {
                                    startAttempts = 0;
                                    loader.setVisibility(View.GONE);
                                    progressBar.hide();
                                    AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                                }
                            }
                        }
                    }.execute(rtmpUrl);
                } else {
                    // The service is still connected from an earlier stream, so a new start is
                    // refused.
                    AppUtil.show_Snackbar(this, rootLayout, getResources().getString(R.string.streaming_not_finished), false);

                }
            } else {
                // No service has been bound yet.
                AppUtil.show_Snackbar(this, rootLayout, getResources().getString(R.string.oopps_shouldnt_happen), false);
            }
        } else {
            // Already live: the same control asks whether to stop.
            stopStreamingDialog(Prefs.getPrefInstance().getValue(context, "rmtp", ""));
        }
    }

    /**
     * Tracks the go-live event in MoEngage.
     */
    private void LiveTrackerEvents() {

        // All three values come from Prefs; missing ones are sent as empty strings.
        String rmtpKey = Prefs.getPrefInstance().getValue(context, "rmtp", "");
        String first_Name = Prefs.getPrefInstance().getValue(context, "user_first_name", "");
        String last_Name = Prefs.getPrefInstance().getValue(context, "user_last_name", "");

        Properties properties = new Properties();

        properties.addAttribute("Artist_FirstName", first_Name)
                .addAttribute("Artist_LastName", last_Name)
                .addAttribute("Artist_key", rmtpKey);

        Log.d("Live Events",String.valueOf(properties));

        MoEHelper.getInstance(this).trackEvent("Live_Events", properties);

    }

    /**
     * Stop the broadcasting
     */
    public void triggerStopRecording() {
        // Only a live broadcast has anything to stop, but mIsRecording is cleared either way. The
        // heartbeat is cancelled for good, the duration timer is reset, and the service is told to
        // stop publishing.
        if (mIsRecording) {

            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
            }

            imgStartStop.setImageResource(R.drawable.stop_btn_bg);
            recordText.setVisibility(View.VISIBLE);

            txtTime.setVisibility(View.GONE);
            txtFav.setVisibility(View.GONE);
            txtLive.setVisibility(View.GONE);
            linlaySwitch.setVisibility(View.GONE);

            stopTimer();
            mLiveVideoBroadcaster.stopBroadcasting();

        }
        mIsRecording = false;
    }

    /**
     * Confirmation dialog that back presses and outside taps cannot close. Only the yes button
     * stops the broadcast, first locally and then on the server with rmtpKey; the close and no
     * buttons just dismiss it.
     */
    private void stopStreamingDialog(String rmtpKey) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.dialog_stop_streaming), null);
        androidx.appcompat.app.AlertDialog show = builder.setCancelable(false).setView(dialogView).show();

        if (show.getWindow() != null) {
            // An alpha of 255 makes the dialog window's background fully opaque.
            show.getWindow().getDecorView().getBackground().setAlpha(255);
        }

        dialogView.findViewById(R.id.img_close).setOnClickListener(v -> show.dismiss());
        dialogView.findViewById(R.id.ral_yes).setOnClickListener(v -> {
            triggerStopRecording();
            stopLiveStreaming(rmtpKey);
            show.dismiss();
        });
        dialogView.findViewById(R.id.ral_no).setOnClickListener(v -> show.dismiss());
    }


    /**
     *
     * retry dialog to get url
     *
     *
     * */

    private void showRetryDialog() {

        // The heartbeat shows this when the server reports the stream as not live. The dialog
        // counts down the time left in mm:ss, closes itself after 10 seconds and lets the user
        // check the live state again. The countdown keeps running after the dialog closes; if it
        // reaches zero, the stream is stopped on the server.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);


        View dialog_view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.dialog_retry_streaming), null);
        androidx.appcompat.app.AlertDialog show = builder.setCancelable(false).setView(dialog_view).show();


        if (show.getWindow() != null) {
            show.getWindow().getDecorView().getBackground().setAlpha(255);
        }

//  countDown dialog


        // Only one countdown runs; the new one carries on from remaningTime.
        if (retryCountDown != null) retryCountDown.cancel();
        retryCountDown = new CountDownTimer(remaningTime, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                remaningTime = millisUntilFinished;

                // For example, 254000 ms left is 254 seconds and shows as 04:14.
                long time = millisUntilFinished / 1000;
                String text = String.format("%02d:%02d", time / 60, time % 60);
                TextView timer = dialog_view.findViewById(R.id.txt_timer);
                timer.setText(text);

                counter++;
            }

            @Override
            public void onFinish() {
                // Reaching zero ends the stream on the server, which finishes the activity on
                // success.
                stopLiveStreaming(Prefs.getPrefInstance().getValue(context, "rmtp", ""));
            }
        }.start();


//      dismiss dilaog after 10 seconds
        Handler hideHandler = new Handler();
        // Closes the dialog 10 seconds after it opens. Closing it any other way removes this
        // pending close from the handler.
        Runnable hideRunnable = () -> {
            if (show.isShowing()) show.dismiss();
        };
        show.setOnDismissListener(dialog -> hideHandler.removeCallbacks(hideRunnable));
        hideHandler.postDelayed(hideRunnable, 10000);


        dialog_view.findViewById(R.id.img_close).setOnClickListener(v -> {

            show.dismiss();

        });

        dialog_view.findViewById(R.id.ral_retry).setOnClickListener(v -> {

            // Past five retries the stream is ended instead of checked again. Either way, the tap
            // closes the dialog.
            if (retryClick > 5) {
                stopLiveStreaming(Prefs.getPrefInstance().getValue(context, "rmtp", ""));
            } else {
                retryHeartBeatRmtpUrl(Prefs.getPrefInstance().getValue(context, "rmtp", ""));

            }

            retryClick++;
            show.dismiss();

        });

    }


    /**
     * Stat the timer to show broadcasting duration
     */
    public void startTimer() {
        // A cancelled Timer cannot take new tasks, which is why stopTimer drops it and a fresh one
        // is made here.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        mElapsedTime = 0;
        // Every 1000 ms one second is added and shown through the handler. A missing or
        // disconnected service is reported as a lost connection, which stops the broadcast on the
        // main thread.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mElapsedTime += 1; //increase every sec
                mTimerHandler.obtainMessage(TimerHandler.INCREASE_TIMER).sendToTarget();

                if (mLiveVideoBroadcaster == null || !mLiveVideoBroadcaster.isConnected()) {
                    mTimerHandler.obtainMessage(TimerHandler.CONNECTION_LOST).sendToTarget();
                }
            }
        }, 0, 1000);
    }

    /**
     * Stop the timer that calculates broadcasting time
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Dropping the cancelled Timer lets the next startTimer create a working one.
        mTimer = null;
        mElapsedTime = 0;
    }


    /**
     * Pads one-digit values with a zero: 0 gives "00" and 7 gives "07", while 42 and 555 are
     * returned as they are.
     */
    public static String twoDigitString(int number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    /**
     * Formats seconds as mm : ss and adds an hours field only when it is non-zero. For example,
     * 125 gives "02 : 05", and 3725 gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds, so
     * "01 : 02 : 05". Values below 0 or above 2000000 show as "00 : 00".
     */
    public static String getDurationString(int seconds) {

        if (seconds < 0 || seconds > 2000000) {
            seconds = 0;
        }

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        if (hours == 0) {
            return twoDigitString(minutes) + " : " + twoDigitString(seconds);
        } else {
            return twoDigitString(hours) + " : " + twoDigitString(minutes) + " : " + twoDigitString(seconds);
        }
    }

    /**
     * Set the resolution
     *
     * @param size
     */
    public void setResolution(Resolution size) {
        // Passes the size to the service; this needs a bound service.
        mLiveVideoBroadcaster.setResolution(size);
    }


    @OnClick({R.id.linlaySwitch, R.id.linlaymute})
    public void onViewClicked(View view) {
        // Switch flips between cameras. Mute toggles the microphone from its current system state
        // and swaps the icon to match.
        switch (view.getId()) {
            case R.id.linlaySwitch:

                changeCamera();
                break;
            case R.id.linlaymute:

                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audio.setMode(AudioManager.MODE_IN_COMMUNICATION);

                // The system's current mute state decides the direction, so repeated taps always
                // alternate, even if something else changed the microphone.
                if (!audio.isMicrophoneMute()) {
                    setMicMuted(true);
                    imgMute.setImageResource(R.drawable.ic_mute);
                } else {
                    imgMute.setImageResource(R.drawable.ic_un_mute);
                    setMicMuted(false);
                }
                break;
        }
    }

    /**
     * Mutes or unmutes the microphone.
     *
     * @param on
     */
    private void setMicMuted(boolean on) {
        // The communication mode is set only while the mute is applied, and the previous mode is
        // restored afterwards. The mute is changed only when it differs from the requested state.
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int mode = audio.getMode();
        audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (audio.isMicrophoneMute() != on) {
            audio.setMicrophoneMute(on);
        }
        audio.setMode(mode);
    }


    /**
     * Shares the live stream link.
     */

    void shareUrl() {

        // Makes onResume ask the server to stop the stream once the user comes back from the
        // chooser.
        shareClick = true;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String rmtpKey = Prefs.getPrefInstance().getValue(context, "rmtp", "");

        // The shared text is a link built from the user's first and last names, followed by a
        // localized phrase and the stream key from Prefs.
        intent.putExtra(Intent.EXTRA_TEXT, "https://live.example/liveArtist/"+Prefs.getPrefInstance().getValue(context, "user_first_name", "")+Prefs.getPrefInstance().getValue(context, "user_last_name", "")+" "+getResources().getString(R.string.is_name_live)+" /" + rmtpKey );
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, null));

    }


    /**
     * Requests the stream key for the current user.
     */

    private void checkProcess() {

        // With a connection, this posts {"userId": ...}. On success it stores the returned key as
        // "rmtp" and moves on to fetching the publish URL; any other outcome hides the loader and
        // shows an error, without retrying. Without a connection, only a dialog is shown.
        if (AppUtil.isInternetAvailable(this)) {

            JSONObject mainObj = new JSONObject();
            loader.setVisibility(View.VISIBLE);
            try {

                mainObj.put("userId", Prefs.getPrefInstance().getValue(this, "user_id", ""));

            } catch (JSONException e1) {
                e1.printStackTrace();
            }


            RequestBody data = RequestBody.create(mainObj.toString(), MediaType.parse("application/json"));
            Call<ProcessResponse> call = APIUtils.getAPIServiceWithoutCache().check_process(data);
            call.enqueue(new retrofit2.Callback<ProcessResponse>() {
                @Override
                public void onResponse(@NonNull Call<ProcessResponse> call, @NonNull Response<ProcessResponse> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getSuccess()) {

                                if (response.body().getData() != null) {

                                    String rmtpKey = response.body().getData().getRtmpKey().toString();

                                    // Saved first, so the URL fetch, the chat, the heartbeat and
                                    // the stop requests all read the same key from Prefs.
                                    Prefs.getPrefInstance().setValue(LiveVideoBroadcasterActivity.this, "rmtp", rmtpKey);
                                    getHeartBeatRmtpUrl(Prefs.getPrefInstance().getValue(context, "rmtp", ""));


                                } else {
                                    loader.setVisibility(View.GONE);
                                    AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                                }

                            } else {
                                loader.setVisibility(View.GONE);
                                AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                            }
                        } else {
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ProcessResponse> call, @NonNull Throwable t) {

                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                }
            });


        } else {
            loader.setVisibility(View.GONE);

            // Offline dialog with a single button: the ok button is hidden, and the cancel button
            // is relabelled OK and closes the dialog.
            View dialogView = LayoutInflater.from(this).inflate(AppUtil.setLanguage(this, R.layout.simple_dialog_text_button), null);
            androidx.appcompat.app.AlertDialog show = new androidx.appcompat.app.AlertDialog.Builder(this).setCancelable(false).setView(dialogView).show();


            if (show.getWindow() != null) {
                show.getWindow().getDecorView().getBackground().setAlpha(255);
            }

            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> show.dismiss());

        }
    }


    /**
     * Opens the Firebase chat room named after the stream key.
     */
    private void storeRmtpKey(String rmtpKey) {
        // Only delegates to fetch; nothing is stored here.
        fetch(rmtpKey);
    }

    /**
     * Kept so that onStop, onDestroy and the back key can cancel a pending publish-URL fetch and
     * end its retry loop.
     */
    private Call<GetHeartbeatRmtpUrlResponse> rmtpUrlResponseCall;

    /**
     * Fetches the RTMP url to publish the stream to, retrying until a valid one arrives.
     *
     * @param rmtpKeySend
     */

    private void getHeartBeatRmtpUrl(String rmtpKeySend) {

        // Any outcome other than a success with a usable URL, or a cancel, sends the same request
        // again at once, with no delay or limit. The loader therefore stays up until a URL arrives
        // or the call is cancelled.
        if (AppUtil.isInternetAvailable(context)) {
            if (rmtpUrlResponseCall != null) {
                // isExecuted is true once a call is enqueued, so any earlier call is cancelled and
                // only one fetch is pending at a time.
                if (rmtpUrlResponseCall.isExecuted()) {

                    rmtpUrlResponseCall.cancel();
                }
            }
            loader.setVisibility(View.VISIBLE);
            rmtpUrlResponseCall = APIUtils.getAPIServiceWithoutCache().get_heartbeat_rmtp_url(rmtpKeySend);
            rmtpUrlResponseCall.enqueue(new retrofit2.Callback<GetHeartbeatRmtpUrlResponse>() {
                @Override
                public void onResponse(Call<GetHeartbeatRmtpUrlResponse> call, Response<GetHeartbeatRmtpUrlResponse> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getSuccess()) {
                                if (response.body().getData() != null) {
                                    if (response.body().getData().getRtmpUrl() != null && !response.body().getData().getRtmpUrl().isEmpty()) {
                                        if (!response.body().getData().getRtmpUrl().toLowerCase().trim().contains("rtmp://:")) {

                                            String rtmpUrl = response.body().getData().getRtmpUrl();
                                            // The URL is stored for the start control, which is
                                            // then shown.
                                            Prefs.getPrefInstance().setValue(context, "rmtp_url", rtmpUrl);

                                            loader.setVisibility(View.GONE);
                                            Prefs.getPrefInstance().setValue(context, "rmtp_url", rtmpUrl);

                                            linlayStartRecording.setVisibility(View.VISIBLE);

                                        } else {
                                            getHeartBeatRmtpUrl(rmtpKeySend);
                                        }


                                    } else {
                                        getHeartBeatRmtpUrl(rmtpKeySend);
                                    }


                                } else {
                                    getHeartBeatRmtpUrl(rmtpKeySend);
                                }

                            } else {
                                getHeartBeatRmtpUrl(rmtpKeySend);
                            }
                        } else {
                            getHeartBeatRmtpUrl(rmtpKeySend);
                        }
                    } else {
                        getHeartBeatRmtpUrl(rmtpKeySend);
                    }
                }

                @Override
                public void onFailure(Call<GetHeartbeatRmtpUrlResponse> call, Throwable t) {
                    t.printStackTrace();

                    // A cancel ends the loop and hides the loader; any other failure asks again.
                    if(call.isCanceled()){
                        loader.setVisibility(View.GONE);
                    }

                    if (!call.isCanceled()) {
                        getHeartBeatRmtpUrl(rmtpKeySend);

                    }

                }
            });

        } else {
            // Offline: the loop ends with an OK-only dialog.
            loader.setVisibility(View.GONE);

            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            androidx.appcompat.app.AlertDialog show = new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();


            if (show.getWindow() != null) {
                show.getWindow().getDecorView().getBackground().setAlpha(255);
            }

            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> show.dismiss());

        }

    }


    /**
     * Heartbeat check; shows the retry dialog when the stream is no longer live.
     *
     * @param rmtpKey
     */

    private void retryHeartBeatRmtpUrl(String rmtpKey) {

        // Runs every 20 seconds while live. It stores the latest publish URL and reads isLive;
        // request or response errors only show a snackbar. Without a connection, each call opens
        // another OK-only dialog.
        if (AppUtil.isInternetAvailable(context)) {
            Call<GetHeartbeatRmtpUrlResponse> call = APIUtils.getAPIService().get_heartbeat_rmtp_url(rmtpKey);
            call.enqueue(new retrofit2.Callback<GetHeartbeatRmtpUrlResponse>() {
                @Override
                public void onResponse(Call<GetHeartbeatRmtpUrlResponse> call, Response<GetHeartbeatRmtpUrlResponse> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getSuccess()) {
                                if (response.body().getData() != null) {

                                    String rtmpUrl = response.body().getData().getRtmpUrl();

                                    Prefs.getPrefInstance().setValue(context, "rmtp_url", rtmpUrl);


                                    // An isLive of 0 opens the retry dialog, and its countdown
                                    // carries on from remaningTime. Any other value stops a running
                                    // countdown and resets it to 5 minutes.
                                    if (response.body().getData().getIsLive() == 0) {
                                        showRetryDialog();
                                    } else {
                                        remaningTime = 300000; //in millis secs
                                        if (retryCountDown != null) retryCountDown.cancel();

                                    }
                                } else {
                                    AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                                }

                            } else {
                                AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                            }
                        } else {
                            AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                        }
                    } else {
                        AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                    }
                }

                @Override
                public void onFailure(Call<GetHeartbeatRmtpUrlResponse> call, Throwable t) {
                    t.printStackTrace();

                    AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                }
            });

        } else {

            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            androidx.appcompat.app.AlertDialog show = new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();


            if (show.getWindow() != null) {
                show.getWindow().getDecorView().getBackground().setAlpha(255);
            }

            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> show.dismiss());

        }

    }


    /**
     * @param rmtpKey for user stats
     */

    private void getuserStats(String rmtpKey) {
        // Shows the concurrent session count from the stats. A missing level, a failed request or
        // an error shows 0; being offline also opens an OK-only dialog on each call.
        if (AppUtil.isInternetAvailable(context)) {
            Call<UserStatsResponse> call = APIUtils.getAPIService().get_user_stats(rmtpKey);
            call.enqueue(new retrofit2.Callback<UserStatsResponse>() {
                @Override
                public void onResponse(Call<UserStatsResponse> call, Response<UserStatsResponse> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getSuccess()) {
                                if (response.body().getData() != null) {
                                    if (response.body().getData().getStats() != null) {
                                        if (response.body().getData().getStats().getConcurrent() != null) {
                                            Log.d("mytag", response.body().getData().getStats().getConcurrent().getSessions().toString());

                                            userStat.setText(String.valueOf(response.body().getData().getStats().getConcurrent().getSessions()));

                                        } else {
                                            userStat.setText("0");
                                        }

                                    } else {
                                        userStat.setText("0");
                                    }
                                } else {
                                    userStat.setText("0");
                                }

                            } else {
                                userStat.setText("0");
                            }
                        } else {
                            userStat.setText("0");
                        }
                    } else {
                        userStat.setText("0");
                    }

                }

                @Override
                public void onFailure(Call<UserStatsResponse> call, Throwable t) {
                    t.printStackTrace();
                    userStat.setText("0");
                }
            });

        } else {
            userStat.setText("0");

            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            androidx.appcompat.app.AlertDialog show = new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();


            if (show.getWindow() != null) {
                show.getWindow().getDecorView().getBackground().setAlpha(255);
            }

            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> show.dismiss());

        }
    }


    /**
     * @param rmtpKey key of the stream to stop
     */
    private void stopLiveStreaming(String rmtpKey) {

        // Asks the server to end the stream. On a success flag it also stops locally, shows a
        // snackbar and finishes two seconds later. A false flag hides the loader and shows an
        // error.
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            Call<StopLiveStreaming> call = APIUtils.getAPIService().stop_live_streaming(rmtpKey);
            call.enqueue(new retrofit2.Callback<StopLiveStreaming>() {
                @Override
                public void onResponse(Call<StopLiveStreaming> call, Response<StopLiveStreaming> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getSuccess()) {
                                loader.setVisibility(View.GONE);
                                // When the broadcast is already stopped, as after the stop
                                // dialog's own call, this only clears mIsRecording again.
                                triggerStopRecording();
                                AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.streaming_stopped), false);
                                // The 2000 ms delay leaves the snackbar on screen before the
                                // activity closes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);

                            } else {
                                loader.setVisibility(View.GONE);
                                AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<StopLiveStreaming> call, Throwable t) {
                    t.printStackTrace();

                    loader.setVisibility(View.GONE);
                }
            });
        } else {
            loader.setVisibility(View.GONE);

            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            androidx.appcompat.app.AlertDialog show = new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();


            if (show.getWindow() != null) {
                show.getWindow().getDecorView().getBackground().setAlpha(255);
            }

            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> show.dismiss());

        }

    }


    /**
     * Stops the stream without showing the loader.
     *
     * @param rmtpKey key of the stream to stop
     */

    private void stopLiveStreamingKilling(String rmtpKey) {

        // Sends the same server request as stopLiveStreaming, but without the loader or the local
        // stop. On a success flag it shows a snackbar and finishes two seconds later; other
        // replies are ignored.
        if (AppUtil.isInternetAvailable(getApplicationContext())) {

            Call<StopLiveStreaming> call = APIUtils.getAPIService().stop_live_streaming(rmtpKey);
            call.enqueue(new retrofit2.Callback<StopLiveStreaming>() {
                @Override
                public void onResponse(Call<StopLiveStreaming> call, Response<StopLiveStreaming> response) {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getSuccess()) {

                                AppUtil.show_Snackbar(LiveVideoBroadcasterActivity.this, rootLayout, getResources().getString(R.string.something_went_wrong), false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<StopLiveStreaming> call, Throwable t) {
                    t.printStackTrace();

                    loader.setVisibility(View.GONE);
                }
            });
        } else {
            // Offline: an OK-only dialog, with the layout and texts resolved through the
            // application context.
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(getApplicationContext(), R.layout.simple_dialog_text_button), null);
            androidx.appcompat.app.AlertDialog show = new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();


            if (show.getWindow() != null) {
                show.getWindow().getDecorView().getBackground().setAlpha(255);
            }

            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getApplicationContext().getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getApplicationContext().getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> show.dismiss());

        }
    }

    @Override
    public void onBackPressed() {

        // Cancels a pending publish-URL fetch so its loop cannot keep running once the default
        // back handling closes the screen.
        if (rmtpUrlResponseCall != null) {
            if (rmtpUrlResponseCall.isExecuted()) {
                loader.setVisibility(View.GONE);
                rmtpUrlResponseCall.cancel();
            }
        }

        super.onBackPressed();


    }

    /**
     * Polled every 20 seconds while live. It sends the user id as a JSON string, together with the
     * stream key and the value 1, and shows the first event's like count, or 0 when that count is
     * missing. An empty list leaves the shown count unchanged, and failures or being offline are
     * silent.
     */
    private void getCastDetails() {

        if (AppUtil.isInternetAvailable(getApplicationContext())) {

            JSONObject mainObj = new JSONObject();
            try {

                mainObj.put("userId", Prefs.getPrefInstance().getValue(getApplicationContext(), "user_id", ""));

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String data = mainObj.toString();

            // makes api call
            Call<AssetDetailResponse> call = APIUtils.getAPIService().get_live_event_details(Prefs.getPrefInstance().getValue(this, "rmtp", ""), data, 1);
            call.enqueue(new retrofit2.Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getSuccess()) {

                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {


                                if (response.body().getData().get(0).getLiveLikecount() != null)
                                    txtFav.setText(String.valueOf(response.body().getData().get(0).getLiveLikecount()));
                                else txtFav.setText("0");

                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {

                    t.printStackTrace();
                }
            });
        }

    }


    /**
     * Appends a chat message under the stream key with a key generated by push, so messages never
     * overwrite each other, then clears the input. The five fields written here are the ones the
     * parser in fetch reads back.
     */
    private void sendMessage(String messg) {

        String profile_image = Prefs.getPrefInstance().getValue(this, "profile_image", "");
        String userid = Prefs.getPrefInstance().getValue(this, "user_id", "");
        String name = Prefs.getPrefInstance().getValue(this, "user_first_name", "");
        DatabaseReference usersRef = Const.myRef.child(Prefs.getPrefInstance().getValue(this, "rmtp", "")).push();

        Map map = new HashMap<>();
        String time = Utils.convertDate(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        map.put("id", userid);
        map.put("image", profile_image);
        map.put("message", messg);
        map.put("name", name);
        map.put("time", time);

        usersRef.setValue(map);


        edittextChatbox.getText().clear();

    }


    /**
     * Shows the chat room named after rmtpKey: a FirebaseRecyclerAdapter mirrors the room's
     * children into the list, and the chat panel becomes visible. It is called once for each
     * successful start.
     */
    private void fetch(String rmtpKey) {

        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference().child(rmtpKey);
        // Each child must hold time, id, image, name and message. A missing field makes getValue()
        // return null, and the parser then throws.
        FirebaseRecyclerOptions<ChatModal> options = new FirebaseRecyclerOptions.Builder<ChatModal>()
                .setQuery(usersRef, snapshot -> new ChatModal(snapshot.child("time").getValue().toString(), snapshot.child("id").getValue().toString(), snapshot.child("image").getValue().toString(), snapshot.child("name").getValue().toString(), snapshot.child("message").getValue().toString()))
                .build();
        adapter = new FirebaseRecyclerAdapter<ChatModal, ViewHolder>(options) {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_layout, parent, false);
                return new ViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(ViewHolder holder, int position, ChatModal model) {
                holder.textMessageName.setText(model.getName());

                holder.textMessageBody.setText(model.getMessage());

                // Avatars load from each message's stored image URL, and the error drawable also
                // stands in while an avatar loads.
                Glide.with(ArtistAloud.applicationContext)
                        .load(model.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.error)
                        .placeholder(R.drawable.error)
                        .into(holder.userImage);

            }
        };

        reyclerviewMessageList.setAdapter(adapter);


        // Listening starts here because onStart ran before this adapter existed.
        adapter.startListening();


        // Attached to the chat room, so any change in it triggers a scroll to the last message.
        // The 100 ms delay lets the adapter apply the change first. onDestroy removes it.
        chatRoom = usersRef;
        chatScrollListener = usersRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.

                reyclerviewMessageList.postDelayed(() -> {
                    reyclerviewMessageList.scrollToPosition(adapter.getItemCount() - 1);
                }, 100);


            }

            @Override
            public void onCancelled(DatabaseError e) {
                // Failed to read value
                Log.w("mytag", "Failed to read value.", e.toException());
            }
        });

        // The chat is revealed only now, once the adapter and the scroll listener are in place.
        layoutChat.setVisibility(View.VISIBLE);
    }

}
