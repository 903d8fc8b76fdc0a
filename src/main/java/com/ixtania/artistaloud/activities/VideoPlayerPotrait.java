/*
 * Plays a live HLS stream full screen with a database-backed chat beside it, plus a live viewer
 * count, favourites, mute and sharing. onCreate checks the launch extras, calls init, builds the
 * chat adapter and starts a timer that refreshes the viewer count and like state every 20 seconds.
 * init creates the ExoPlayer and decides whether to start playback at once or to run the premium
 * subscription check first, which may then register the watch through callWatchEvent. The stream
 * key from the intent names the chat node, is passed to the stats, details, watch and favourite
 * calls, and goes into the share link. Lifecycle methods pause the player and stop the chat
 * listener and timer when the screen leaves view, and onDestroy releases the player.
 */
package com.ixtania.artistaloud.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.firebase.ui.database.SnapshotParser;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.SubscriptionCheckGoLiveResponse;
import com.ixtania.artistaloud.data.models.UserStatsResponse;
import com.ixtania.artistaloud.data.models.asset.AssetDetailResponse;
import com.ixtania.artistaloud.data.models.asset.ReactionsResponse;
import com.ixtania.artistaloud.data.models.chatlive.ChatModal;
import com.ixtania.artistaloud.data.models.user.AddRemoveFavouriteResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Const;
import com.ixtania.artistaloud.util.Prefs;
import com.mikhaellopez.circularimageview.CircularImageView;

import io.antmedia.android.broadcaster.utils.Utils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayerPotrait extends AppCompatActivity implements PlayerControlView.VisibilityListener,
        PlaybackPreparer {

    @BindView(R.id.backnew)
    ImageView back;
    /**
     * Id of the account whose stream is shown. init compares it with the signed-in user id so the
     * broadcaster skips the ticket check, and callWatchEvent sends it as artistId.
     */
    String cast_id = "";
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.user_stat)
    TextView userStat;
    /**
     * Analytics tracker taken in onCreate and used in onResume to send a screen view.
     */
    private Tracker mTracker;
    private String playBackUrl;

    @BindView(R.id.reyclerview_message_list)
    RecyclerView reyclerviewMessageList;

    @BindView(R.id.layout_chatbox)
    LinearLayout layoutChatbox;
    @BindView(R.id.layout_chat)
    LinearLayout layoutChat;
    @BindView(R.id.layout_chat_container)
    RelativeLayout layoutChatContainer;

    @BindView(R.id.edittext_chatbox)
    EditText edittextChatbox;

    @BindView(R.id.imgSend)
    ImageView imgSend;
    /**
     * Created in init, then released and nulled in onDestroy. It stays null when the launch extras
     * were missing and init never ran.
     */
    private SimpleExoPlayer player;
    /**
     * HLS source built once in init from the playBackUrl extra. Every path that starts playback
     * prepares the player with this object, and each one falls back to onBackPressed when it or
     * the player is null.
     */
    private MediaSource videoSource;
    /**
     * Chat adapter created by fetch. onStart starts its listening and onStop stops it. Both check
     * for null because onCreate returns before fetch when the extras are missing.
     */
    private FirebaseRecyclerAdapter adapter;
    /**
     * Stream key from the intent. It names the chat node, is passed to the stats, details, watch
     * and favourite calls, and is embedded in the share link.
     */
    private String key;

    @BindView(R.id.linlayShare)
    LinearLayout linlayShare;

    @BindView(R.id.imgMute)
    ImageView imgMute;

    @BindView(R.id.linlaymute)
    LinearLayout linlaymute;
    boolean ismute = true;


    /**
     * Broadcaster names from the intent, used only to build the share text.
     */
    String first_name;
    String last_name;
    /**
     * Intent extra that init compares with the literal "true". Only when it matches, and the
     * viewer is signed in and is not the broadcaster, does the subscription check run before
     * playback.
     */
    private String isPremium;


    @BindView(R.id.img_fav)
    ImageView imgFav;

    @BindView(R.id.linlayFav)
    LinearLayout linlayFav;

    @BindView(R.id.txtFav)
    TextView txtFav;

    @BindView(R.id.txtLive)
    TextView txtLive;

    /**
     * Set to this activity in onCreate. The network callbacks use it to inflate dialogs and read
     * preferences.
     */
    private Context context;

    /**
     * Runs getuserStats and getCastDetails every 20 seconds. onStop and onDestroy cancel it.
     */
    private Timer heartbeatTimer;
    private Handler handler;
    @BindView(R.id.user_picture)
    CircularImageView userPicture;
    /**
     * Signed-in user id read from preferences, empty when nobody is signed in. An empty id hides
     * the chat box and the favourite button.
     */
    String user_id;

    /**
     * Sets or clears the given bits in the window flags, then writes the attributes back, because
     * edits to the fetched LayoutParams only apply through setAttributes. For example, flags
     * 0b0110 with bits 0b0100 and on false gives 0b0010.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Back arrow in the layout. It goes through onBackPressed so it behaves like the system back
     * key.
     */
    @OnClick(R.id.backnew)
    public void setBack() {
        Log.d("mytag", " here");
        onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        mTracker = ArtistAloud.getDefaultTracker();
        // Binding has to follow setContentView and come before any bound field is used, such as
        // userPicture a few steps later.
        ButterKnife.bind(this);
        context = this;
        // Keeps the screen on while the stream plays and lays the content out edge to edge, full
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Translucent status is cleared first because setStatusBarColor has no effect while that
        // flag is set. The bar colour is then made transparent over the video.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        user_id = Prefs.getPrefInstance().getValue(this, "user_id", "");

        Prefs.getPrefInstance().getValue(this, "role_Id", 1);

        // Loads the user's own avatar. The signature built from the stored "time" value becomes
        // part of the cache key, so a new value forces a fresh load instead of the disk-cached
        // image.
        Glide.with(ArtistAloud.applicationContext)
                .load(Prefs.getPrefInstance().getValue(this, "profile_image", ""))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new ObjectKey(Prefs.getPrefInstance().getValue(this, "time", "")))
                .thumbnail(0.25f)
                .error(R.drawable.error)
                .placeholder(R.drawable.ic_profile_picture)
                .into(userPicture);
        // playBackUrl and path are both required: init builds the stream from playBackUrl and uses
        // path as the asset id for the history call. The other extras are read as given and may be
        // null.
        if (getIntent() != null && getIntent().hasExtra("playBackUrl") && getIntent().hasExtra("path")) {
            isPremium = getIntent().getStringExtra("isPremium");
            key = getIntent().getStringExtra("key");
            cast_id = getIntent().getStringExtra("cast_id");
            first_name = getIntent().getStringExtra("first_name");
            last_name = getIntent().getStringExtra("last_name");
            init();
        } else {
            // With missing extras, a non-cancellable dialog whose single button closes the screen
            // is shown. The early return skips the chat, timer and mute setup, so adapter,
            // heartbeatTimer and player stay null for the lifecycle methods.
            View customAlertDialogView = LayoutInflater.from(this).inflate(AppUtil.setLanguage(this, R.layout.simple_dialog_text_button), null);
            final AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).setView(customAlertDialogView).show();
            if (alertDialog.getWindow() != null) {
                // Full alpha makes the dialog's window background opaque. Every dialog in this
                // class repeats this step.
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
            txtDialogText.setText(getResources().getString(R.string.something_went_wrong));
            (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
            // The layout's cancel button is reused as the only OK button once the real OK button
            // is hidden.
            Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
            btnDialogOK.setText(getResources().getString(R.string.ok));
            (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                alertDialog.dismiss();
                finish();
            });
            return;
        }


        // Content changes in the adapter do not resize the list itself, so RecyclerView can skip a
        // full relayout when messages are inserted.
        reyclerviewMessageList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        reyclerviewMessageList.setLayoutManager(linearLayoutManager);

        // Builds the chat adapter. It only starts receiving messages once onStart calls
        // startListening.
        fetch();

        // The chat box shows only in portrait and only for a signed-in user. For example, portrait
        // with user id "42" gives VISIBLE, while landscape gives GONE for any user.
        layoutChatContainer.setVisibility(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : user_id != null && !user_id.isEmpty() ? View.VISIBLE : View.GONE);

        // A signed-out viewer also loses the favourite button, since addRemoveCastToFavourites
        // would only offer a sign-in dialog.
        if (user_id == null || user_id.equals("")) {
            layoutChatContainer.setVisibility(View.GONE);
            linlayFav.setVisibility(View.GONE);
        }

        // Signed-in viewers get a message list capped at the fixed height from the dimension
        // resource.
        if (user_id != null && !user_id.equals("")) {
            ViewGroup.LayoutParams params = reyclerviewMessageList.getLayoutParams();
            params.height = this.getResources().getDimensionPixelSize(R.dimen._250sdp);
            reyclerviewMessageList.setLayoutParams(params);
        }


        // Starts with the unselected heart. getCastDetails replaces it with the like state from
        // the server.
        imgFav.setImageResource(R.drawable.ic_fav);

        // First details fetch runs right away. The timer below also fires at delay 0, so the
        // details call runs twice at start.
        getCastDetails();
        // TimerTask runs on a background thread, so each tick hops to the UI thread before calling
        // methods that update views. The first run is immediate, and the period is 20000 ms.
        heartbeatTimer = new Timer();
        heartbeatTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    getuserStats(key);
                    getCastDetails();
                });
            }
        }, 0, 20000);


        // Toggles between full volume and silence. A volume of exactly 1 becomes 0 with the mute
        // icon, and any other value, 0 included, goes back to 1 with the speaker icon.
        linlaymute.setOnClickListener(view -> {

            player.getVolume();

            if (player.getVolume() == 1) {
                player.setVolume(0F);
                imgMute.setImageResource(R.drawable.ic_mute_speker);

            } else {
                player.setVolume(1.0F);
                imgMute.setImageResource(R.drawable.ic_speker);
            }


        });

    }

    /**
     * Asks the server whether this user may watch a premium live event, then acts on the answer.
     * canWatch 1 with alreadyWatched 0 asks the user to confirm, and canWatch 1 with any other
     * alreadyWatched starts playback straight away. A refusal, missing data, success false, an
     * HTTP error, a network failure or being offline each shows a non-cancellable dialog whose
     * only button leaves the screen.
     */
    private void checkSubscriptionOfGoLive() {
        if (AppUtil.isInternetAvailable(context)) {
            // Sends the user id, cast_id, the stream key and the fixed type "GoLive".
            APIUtils.getAPIService().check_subscription_go_live(Prefs.getPrefInstance().getValue(context, "user_id", ""), cast_id, key, "GoLive")
                    .enqueue(new Callback<SubscriptionCheckGoLiveResponse>() {
                        @Override
                        public void onResponse(Call<SubscriptionCheckGoLiveResponse> call, Response<SubscriptionCheckGoLiveResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().getSuccess()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().getCanWatch() == 1) {
                                            // Not yet admitted: the dialog shows the ticket count
                                            // from the response. OK registers the watch through
                                            // callWatchEvent, and Cancel leaves the screen.
                                            if (response.body().getData().getAlreadyWatched() == 0) {
                                                View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                                final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                                                if (alertDialog.getWindow() != null) {
                                                    alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                                }
                                                String msg = "You have \"" + response.body().getData().getUserTotalEvents() + "\" ticket(s) in your account. Click \"OK\" if you want to watch the Live Event.";
                                                TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                                                txtDialogText.setText(msg);
                                                Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_ok);
                                                btnDialogOK.setText(context.getResources().getString(R.string.ok));
                                                ((Button) customAlertDialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));
                                                (customAlertDialogView.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                                                    alertDialog.dismiss();
                                                    callWatchEvent();
                                                });
                                                (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                                                    alertDialog.dismiss();
                                                    onBackPressed();
                                                });
                                            } else {
                                                // Already admitted to this event, so playback starts
                                                // without asking. Both reset flags are false, so
                                                // position and state are kept.
                                                if (player != null && videoSource != null) {
                                                    player.prepare(videoSource, false, false);
                                                    player.setPlayWhenReady(true);
                                                } else {
                                                    onBackPressed();
                                                }
                                            }
                                        } else {
                                            // Server refused viewing. The dialog shows the
                                            // server's message, or the generic text when that
                                            // message is empty, and OK leaves the screen.
                                            View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                                            if (alertDialog.getWindow() != null) {
                                                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                            }
                                            TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                                            if (response.body().getMessage().isEmpty()) {
                                                txtDialogText.setText(context.getResources().getString(R.string.something_went_wrong));
                                            } else {
                                                txtDialogText.setText(response.body().getMessage());
                                            }
                                            (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                                            Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
                                            btnDialogOK.setText(context.getResources().getString(R.string.ok));
                                            (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                                                alertDialog.dismiss();
                                                onBackPressed();
                                            });
                                        }
                                    } else {
                                        // A successful reply with no data is treated like a
                                        // refusal.
                                        View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                        final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                                        if (alertDialog.getWindow() != null) {
                                            alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                        }
                                        TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                                        if (response.body().getMessage().isEmpty()) {
                                            txtDialogText.setText(context.getResources().getString(R.string.something_went_wrong));
                                        } else {
                                            txtDialogText.setText(response.body().getMessage());
                                        }
                                        (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                                        Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
                                        btnDialogOK.setText(context.getResources().getString(R.string.ok));
                                        (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                                            alertDialog.dismiss();
                                            onBackPressed();
                                        });
                                    }
                                } else {
                                    // The server answered with success false.
                                    View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                                    if (alertDialog.getWindow() != null) {
                                        alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    }
                                    TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                                    if (response.body().getMessage().isEmpty()) {
                                        txtDialogText.setText(context.getResources().getString(R.string.something_went_wrong));
                                    } else {
                                        txtDialogText.setText(response.body().getMessage());
                                    }
                                    (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                                    Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
                                    btnDialogOK.setText(context.getResources().getString(R.string.ok));
                                    (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                                        alertDialog.dismiss();
                                        onBackPressed();
                                    });
                                }
                            } else {
                                // Non-2xx status or an empty body gives the generic error, then
                                // the screen is left.
                                View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                                if (alertDialog.getWindow() != null) {
                                    alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                }
                                TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                                txtDialogText.setText(context.getResources().getString(R.string.something_went_wrong));
                                (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                                Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
                                btnDialogOK.setText(context.getResources().getString(R.string.ok));
                                (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                                    alertDialog.dismiss();
                                    onBackPressed();
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<SubscriptionCheckGoLiveResponse> call, Throwable t) {
                            t.printStackTrace();
                            View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                            if (alertDialog.getWindow() != null) {
                                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                            txtDialogText.setText(context.getResources().getString(R.string.something_went_wrong));
                            (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                            Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
                            btnDialogOK.setText(context.getResources().getString(R.string.ok));
                            (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                                alertDialog.dismiss();
                                onBackPressed();
                            });
                        }
                    });
        } else {
            // Offline means viewing cannot be checked, so this dialog also leaves the screen on
            // OK.
            View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
            txtDialogText.setText(context.getResources().getString(R.string.no_internet_connection));
            (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
            Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
            btnDialogOK.setText(context.getResources().getString(R.string.ok));
            (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                alertDialog.dismiss();
                onBackPressed();
            });
        }
    }

    /**
     * Registers this viewer for the live event by posting artistId (cast_id), rtmp (the stream
     * key) and userId as JSON. Only a success reply starts playback. A refused or failed call
     * shows a snackbar and leaves the screen one second later.
     */
    private void callWatchEvent() {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("artistId", cast_id);
                jsonObject1.put("rtmp", key);
                jsonObject1.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is sent with the application/json media type.
            RequestBody body = RequestBody.create(jsonObject1.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().watch_live_event(body).enqueue(new Callback<ReactionsResponse>() {
                @Override
                public void onResponse(@NonNull Call<ReactionsResponse> call, @NonNull Response<ReactionsResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (player != null && videoSource != null) {
                                player.prepare(videoSource, false, false);
                                player.setPlayWhenReady(true);
                                // The snackbar shows the server's message, or the default watched
                                // text when that message is null or empty.
                                AppUtil.show_Snackbar(VideoPlayerPotrait.this, reyclerviewMessageList, response.body().getMessage() != null && !response.body().getMessage().isEmpty() ? response.body().getMessage() : getResources().getString(R.string.live_event_watched), true);
                            } else {
                                onBackPressed();
                            }
                        } else {
                            AppUtil.show_Snackbar(VideoPlayerPotrait.this, reyclerviewMessageList, response.body().getMessage() != null && !response.body().getMessage().isEmpty() ? response.body().getMessage() : getResources().getString(R.string.something_went_wrong), true);
                            // Leaves the screen one second after the snackbar appears.
                            new Handler().postDelayed(() -> onBackPressed(), 1000);
                        }
                    } else {
                        // On an HTTP error, the error body is parsed as JSON and its "message"
                        // field is shown with HTML markup rendered. string() consumes the body, so
                        // it is read only once. A body that cannot be parsed falls back to the
                        // generic text.
                        if (response.errorBody() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                AppUtil.show_Snackbar(VideoPlayerPotrait.this, reyclerviewMessageList, String.valueOf(Html.fromHtml(jsonObject.getString("message"))), true);
                            } catch (JSONException | IOException e) {
                                AppUtil.show_Snackbar(VideoPlayerPotrait.this, reyclerviewMessageList, getResources().getString(R.string.something_went_wrong), true);
                                e.printStackTrace();
                            }
                        } else {
                            AppUtil.show_Snackbar(VideoPlayerPotrait.this, reyclerviewMessageList, getResources().getString(R.string.something_went_wrong), true);
                        }
                        new Handler().postDelayed(() -> onBackPressed(), 1000);
                    }
                }

                @Override
                public void onFailure(Call<ReactionsResponse> call, Throwable t) {
                    t.printStackTrace();
                    AppUtil.show_Snackbar(VideoPlayerPotrait.this, reyclerviewMessageList, getResources().getString(R.string.something_went_wrong), true);
                    new Handler().postDelayed(() -> onBackPressed(), 1000);
                }
            });
        } else {
            View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
            txtDialogText.setText(context.getResources().getString(R.string.no_internet_connection));
            (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
            Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
            btnDialogOK.setText(context.getResources().getString(R.string.ok));
            (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                alertDialog.dismiss();
                onBackPressed();
            });
        }
    }

    /**
     * Shows the live viewer count for a stream key in userStat, taken from
     * data.stats.concurrent.sessions. A missing level, a failed response or a network error shows
     * "0". Offline it also shows "0" plus a dialog that only closes and does not leave the screen.
     */
    private void getuserStats(String key) {
        if (AppUtil.isInternetAvailable(context)) {
            APIUtils.getAPIService().get_user_stats(key).enqueue(new Callback<UserStatsResponse>() {
                @Override
                public void onResponse(Call<UserStatsResponse> call, Response<UserStatsResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if(response.body().getData().getStats()!=null)
                                {
                                    if (response.body().getData().getStats().getConcurrent()!=null) {
                                        Log.d("mytag",response.body().getData().getStats().getConcurrent().getSessions().toString());
                                        // The sessions value is printed as-is through toString.
                                        userStat.setText(response.body().getData().getStats().getConcurrent().getSessions().toString());
                                    } else {
                                        userStat.setText("0");
                                    }
                                }else
                                {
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
            View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
            txtDialogText.setText(context.getResources().getString(R.string.no_internet_connection));
            (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
            Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
            btnDialogOK.setText(context.getResources().getString(R.string.ok));
            (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                alertDialog.dismiss();
            });
        }
    }

    /**
     * Sends a screen view to analytics, then resumes the player view. Setting playWhenReady does
     * not start an unprepared player, so while the subscription check is pending, playback still
     * waits for one of the prepare calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Screen - " + "Video Player");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        if (playerView != null) {
            playerView.onResume();
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Creates the player and stream source, records the asset in history, then chooses how
     * playback starts. The broadcaster watching their own stream plays at once. A signed-in viewer
     * of a premium stream goes through checkSubscriptionOfGoLive, and everyone else plays at once.
     */
    private void init() {
        handler = new Handler();
        //creating player object//
        player = new SimpleExoPlayer.Builder(this).build();
        //binding attributes//

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MOVIE)
                .build();
        // Passing true lets the player manage audio focus for these media attributes itself.
        if (player.getAudioComponent() != null)
            player.getAudioComponent().setAudioAttributes(audioAttributes, true);


        //binding player//
        playerView.setPlayer(player);
        // The user agent built from the app name string is sent with the HTTP requests for the
        // playlist and segments.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this,
                getResources().getString(R.string.app_name)));
        // The URL comes from the playBackUrl extra, which onCreate checked for presence before
        // calling init.
        videoSource =
                new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(getIntent().getStringExtra("playBackUrl")));
        // The built-in playback controls are hidden. The screen offers only its own mute, share,
        // favourite and back buttons.
        playerView.setUseController(false);

        //setting Event Listeners for players//
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            // Source errors only show a snackbar, and renderer and unexpected errors retry on the
            // same source. Remote errors show the exception message, and any other type is
            // ignored.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                switch (error.type) {
                    case ExoPlaybackException.TYPE_SOURCE: {
                        AppUtil.show_Snackbar(VideoPlayerPotrait.this, playerView, getString(R.string.video_source_error), true);
                        break;
                    }
                    case ExoPlaybackException.TYPE_RENDERER:
                    case ExoPlaybackException.TYPE_UNEXPECTED: {
                        // retry prepares the current media source again after the error has left
                        // the player idle.
                        player.retry();
                        break;
                    }
                    case ExoPlaybackException.TYPE_REMOTE: {
                        AppUtil.show_Snackbar(VideoPlayerPotrait.this, playerView, error.getMessage(), true);
                        break;
                    }
                }

            }
        });
        // Records the asset id from the path extra in the user's watch history.
        saveToHistory(getIntent().getStringExtra("path"));
        // The viewer is the broadcaster, so no ticket check is done.
        if (cast_id.equals(Prefs.getPrefInstance().getValue(context, "user_id", ""))) {
            if (player != null && videoSource != null) {
                player.prepare(videoSource, false, false);
                player.setPlayWhenReady(true);
            } else {
                onBackPressed();
            }
        } else {
            // isPremium must equal "true" exactly, and login_access must equal the localized
            // logged-in string.
            if (isPremium.equals("true") && Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
                checkSubscriptionOfGoLive();
            } else {
                if (player != null && videoSource != null) {
                    player.prepare(videoSource, false, false);
                    player.setPlayWhenReady(true);
                } else {
                    onBackPressed();
                }
            }
        }


    }

    /**
     * Adds the asset to the user's history. The response is ignored and a failure is only logged.
     * Offline, it shows a dialog that only closes.
     */
    private void saveToHistory(String assetID) {
        if (AppUtil.isInternetAvailable(VideoPlayerPotrait.this)) {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("userId", Prefs.getPrefInstance().getValue(VideoPlayerPotrait.this, "user_id", ""));
                jsonObject1.put("assetId", assetID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(jsonObject1.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().add_to_watchlist(
                    body
            ).enqueue(new Callback<ReactionsResponse>() {
                @Override
                public void onResponse(Call<ReactionsResponse> call, Response<ReactionsResponse> response) {
                }

                @Override
                public void onFailure(Call<ReactionsResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } else {
            View customAlertDialogView = LayoutInflater.from(this).inflate(AppUtil.setLanguage(this, R.layout.simple_dialog_text_button), null);
            final AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).setView(customAlertDialogView).show();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
            txtDialogText.setText(getResources().getString(R.string.no_internet_connection));
            (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
            Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
            btnDialogOK.setText(getResources().getString(R.string.ok));
            (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> {
                alertDialog.dismiss();
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the soft keyboard when a move or lift happens outside the focused EditText. Web
        // views are excluded because their focused input has its own handling.
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into v's parent coordinates, where getLeft and getTop
            // apply. For example, v at screen x 100 with left 20 and a touch at raw x 90 gives x =
            // 90 + 20 - 100 = 10, which is left of 20, so the keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
                }

            }
        }
        // The event is always passed on, so hiding the keyboard does not swallow the touch.
        return super.dispatchTouchEvent(event);
    }


    /**
     * Starts the chat query each time the screen becomes visible and scrolls to the newest message
     * whenever rows are inserted. Playback resumes too, with the same rule as onResume.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (adapter != null) {
            adapter.startListening();
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // Scrolls to the last row, for example position 11 when there are 12 messages.
                    reyclerviewMessageList.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            });
        }
        if (playerView != null) {
            playerView.onResume();
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Pauses playback when another window covers this one. The player stays prepared, so resuming
     * continues the same stream.
     */
    @Override
    protected void onPause() {
        if (playerView != null) {
            playerView.onPause();
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }

        super.onPause();
    }

    /**
     * Stops chat updates, the periodic stats and details refresh, and playback while the screen is
     * hidden.
     */
    @Override
    protected void onStop() {
        if (adapter != null)
            adapter.stopListening();
        if (heartbeatTimer != null)
            heartbeatTimer.cancel();
        if (playerView != null) {
            playerView.onPause();
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
        super.onStop();
    }

    /**
     * Releases the player's decoders and network resources. The field is nulled so later null
     * checks skip it.
     */
    @Override
    protected void onDestroy() {
        if (heartbeatTimer != null)
            heartbeatTimer.cancel();
        if (playerView != null) {
            playerView.onPause();
            if (player != null) {
                player.release();
                player = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Required by PlayerControlView.VisibilityListener. Nothing reacts to controller visibility,
     * and init hides the controller anyway.
     */
    @Override
    public void onVisibilityChange(int visibility) {
    }

    /**
     * PlaybackPreparer hook left empty. Preparation is driven by init and the subscription and
     * watch callbacks.
     */
    @Override
    public void preparePlayback() {
    }

    /**
     * Sends only when the text has content other than whitespace. For example, "  " is ignored and
     * " hi " is sent untrimmed.
     */
    @OnClick(R.id.imgSend)
    public void onViewClicked() {
        if (!edittextChatbox.getText().toString().isEmpty() && !edittextChatbox.getText().toString().trim().equals(""))
            sendMessage(edittextChatbox.getText().toString());
    }

    /**
     * Pushes a chat message under the stream key's node and clears the input box. The list scrolls
     * to its end after 1000 ms, so the scroll comes after the new row normally arrives through the
     * adapter's listener.
     */
    private void sendMessage(String content) {
        String auth_id = Prefs.getPrefInstance().getValue(this, "user_id", "");
        String name = Prefs.getPrefInstance().getValue(this, "user_first_name", "");
        String user_image = Prefs.getPrefInstance().getValue(this, "profile_image", "");

        // push() creates a unique, time-ordered child key, so stored messages sort in send order.
        DatabaseReference usersRef = Const.myRef.child(key).push();
        Map<String, Object> map = new HashMap<>();

        // Formats the current time in milliseconds as a yyyy-MM-dd HH:mm:ss string.
        String date = Utils.convertDate(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        // These five keys are the ones parseSnapshot in fetch reads back. Renaming one here would
        // break parsing of new messages.
        map.put("id", auth_id);
        map.put("image", user_image);
        map.put("message", content);
        map.put("name", name);
        map.put("time", date);
        usersRef.setValue(map);
        edittextChatbox.getText().clear();
        reyclerviewMessageList.postDelayed(new Runnable() {
            @Override
            public void run() {
                reyclerviewMessageList.scrollToPosition(reyclerviewMessageList.getAdapter().getItemCount() - 1);
            }
        }, 1000);
    }

    /**
     * The favourite button toggles from its current selected state: selected sends a remove,
     * unselected sends an add. Share opens the system chooser.
     */
    @OnClick({R.id.linlayFav, R.id.linlayShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linlayFav:
                addRemoveCastToFavourites(key, !linlayFav.isSelected());
                break;


            case R.id.linlayShare:

                shareUrl();

                break;

        }
    }

    /**
     * Shares plain text made of the broadcaster's first and last name, a localized live phrase and
     * a link that carries the stream key and type l. A null chooser title uses the system default.
     */
    void shareUrl() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, first_name + " " + last_name + " " + getResources().getString(R.string.is_name_live) + " \nhttps://share.live-stage.example/sharemeta.php?id=" + key + "&type=l");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * Refreshes the like state and like count from the first element of the returned data. The
     * user id is sent as a JSON string, and the third argument is fixed at 1. A failure, empty
     * data or being offline leaves the views unchanged and shows nothing, which keeps the
     * 20-second refresh quiet.
     */
    private void getCastDetails() {
        if (AppUtil.isInternetAvailable(getApplicationContext())) {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("userId", Prefs.getPrefInstance().getValue(getApplicationContext(), "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String body = jsonObject1.toString();
            APIUtils.getAPIService().get_live_event_details(
                    key,
                    body,
                    1
            ).enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(Call<AssetDetailResponse> call, Response<AssetDetailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Any isUserLikes other than 0 counts as liked. The selected state
                                // decides whether the next tap adds or removes.
                                linlayFav.setSelected(response.body().getData().get(0).getIsUserLikes() != 0);
                                if (response.body().getData().get(0).getIsUserLikes() != 0) {
                                    imgFav.setImageResource(R.drawable.ic_fav_selected);
                                } else {
                                    imgFav.setImageResource(R.drawable.ic_fav);
                                }

                                // A null like count shows "0".
                                if (response.body().getData().get(0).getLiveLikecount() != null) {
                                    txtFav.setText(String.valueOf(response.body().getData().get(0).getLiveLikecount()));
                                } else {
                                    txtFav.setText("0");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<AssetDetailResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        }
    }

    /**
     * Adds or removes the stream from favourites by asset id. login_access must equal the
     * localized logged-in string, or a sign-in dialog is shown instead. On success, the heart,
     * selected state and count update from the response; a null count keeps the old number.
     */
    private void addRemoveCastToFavourites(String assetId, boolean isAdd) {
        if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(getResources().getString(R.string.logged_in))) {
            if (AppUtil.isInternetAvailable(context)) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jsonObject1.put("assetId", assetId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(jsonObject1.toString(), MediaType.parse("application/json"));
                Call<AddRemoveFavouriteResponse> call;
                if (isAdd) {
                    call = APIUtils.getAPIService().add_asset_to_favourites(body);
                } else {
                    call = APIUtils.getAPIService().remove_asset_to_favourites(body);
                }
                call.enqueue(new Callback<AddRemoveFavouriteResponse>() {
                    @Override
                    public void onResponse(Call<AddRemoveFavouriteResponse> call, Response<AddRemoveFavouriteResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getSuccess()) {
                                if (response.body().getData() != null) {
                                    // The UI changes only after the server confirms, so a failed
                                    // call leaves the previous favourite state in place.
                                    linlayFav.setSelected(isAdd);
                                    if (isAdd) {
                                        imgFav.setImageResource(R.drawable.ic_fav_selected);
                                    } else {
                                        imgFav.setImageResource(R.drawable.ic_fav);
                                    }
                                    if (response.body().getData().getLikesCount() != null) {
                                        txtFav.setText(String.valueOf(response.body().getData().getLikesCount()));
                                    }
                                } else {
                                    View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                                    if (alertDialog.getWindow() != null) {
                                        alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    }
                                    TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                                    txtDialogText.setText(getResources().getString(R.string.something_went_wrong));
                                    (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                                    Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
                                    btnDialogOK.setText(getResources().getString(R.string.ok));
                                    (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> alertDialog.dismiss());
                                }
                            } else {
                                View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                                if (alertDialog.getWindow() != null) {
                                    alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                }
                                TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                                // The server message is rendered from HTML before it is shown.
                                txtDialogText.setText(Html.fromHtml(response.body().getMessage()));
                                (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                                Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
                                btnDialogOK.setText(getResources().getString(R.string.ok));
                                (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> alertDialog.dismiss());
                            }
                        } else {
                            View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                            if (alertDialog.getWindow() != null) {
                                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                            if (response.errorBody() != null) {
                                try {
                                    // The error body is parsed as JSON and its "message" field is
                                    // shown. A body that cannot be parsed falls back to the
                                    // generic text.
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    txtDialogText.setText(Html.fromHtml(jsonObject.getString("message")));
                                } catch (JSONException | IOException e) {
                                    txtDialogText.setText(getResources().getString(R.string.something_went_wrong));
                                    e.printStackTrace();
                                }
                            } else {
                                txtDialogText.setText(getResources().getString(R.string.something_went_wrong));
                            }
                            (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                            Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
                            btnDialogOK.setText(getResources().getString(R.string.ok));
                            (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> alertDialog.dismiss());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddRemoveFavouriteResponse> call, Throwable t) {
                        t.printStackTrace();
                        View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                        if (alertDialog.getWindow() != null) {
                            alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }
                        TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                        txtDialogText.setText(getResources().getString(R.string.something_went_wrong));
                        (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                        Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
                        btnDialogOK.setText(getResources().getString(R.string.ok));
                        (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> alertDialog.dismiss());
                    }
                });
            } else {
                View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
                if (alertDialog.getWindow() != null) {
                    alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                }
                TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
                txtDialogText.setText(getResources().getString(R.string.no_internet_connection));
                (customAlertDialogView.findViewById(R.id.dialog_ok)).setVisibility(View.GONE);
                Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_cancel);
                btnDialogOK.setText(getResources().getString(R.string.ok));
                (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> alertDialog.dismiss());
            }
        } else {
            // Not signed in: OK opens the Login screen with access "login", and Cancel just closes
            // the dialog.
            View customAlertDialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(customAlertDialogView).show();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            TextView txtDialogText = customAlertDialogView.findViewById(R.id.dialog_text);
            txtDialogText.setText(getResources().getString(R.string.not_logged_in_favorites_cast));
            Button btnDialogOK = customAlertDialogView.findViewById(R.id.dialog_ok);
            btnDialogOK.setText(getResources().getString(R.string.sign_in));
            Button btnDialogCancel = customAlertDialogView.findViewById(R.id.dialog_cancel);
            btnDialogCancel.setText(getResources().getString(R.string.cancel));
            (customAlertDialogView.findViewById(R.id.dialog_ok)).setOnClickListener(view -> {
                alertDialog.dismiss();
                startActivity(new Intent(context, Login.class).putExtra("access", "login"));
            });
            (customAlertDialogView.findViewById(R.id.dialog_cancel)).setOnClickListener(view -> alertDialog.dismiss());
        }
    }

    /**
     * Builds the chat adapter over the database node named by the stream key, mapping each child
     * to a ChatModal. Rows follow node order, which is send order for push keys.
     */
    private void fetch() {
        DatabaseReference messageDb = FirebaseDatabase.getInstance().getReference().child(key);
        FirebaseRecyclerOptions<ChatModal> messages =
                new FirebaseRecyclerOptions.Builder<ChatModal>()
                        .setQuery(messageDb, new SnapshotParser<ChatModal>() {
                            @NonNull
                            @Override
                            public ChatModal parseSnapshot(@NonNull DataSnapshot snapshot) {
                                // Every message node must hold all five children, because each
                                // value is turned into text with toString. The constructor order
                                // is time, id, image, name, message.
                                return new ChatModal(
                                        snapshot.child("time").getValue().toString(),
                                        snapshot.child("id").getValue().toString(),
                                        snapshot.child("image").getValue().toString(),
                                        snapshot.child("name").getValue().toString(),
                                        snapshot.child("message").getValue().toString());
                            }
                        })
                        .build();

        adapter = new FirebaseRecyclerAdapter<ChatModal, ViewHolder>(messages) {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                // attachToRoot is false because RecyclerView adds the row itself. The parent is
                // passed only so the row's layout params are resolved.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_chat_layout, parent, false);
                return new ViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position,
                                            @NonNull ChatModal model) {
                // Shows the sender name, the avatar and the message text. The error image doubles
                // as the placeholder while the avatar loads.
                holder.textMessageName.setText(model.getName());

                Glide.with(ArtistAloud.applicationContext)
                        .load(model.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.error)
                        .placeholder(R.drawable.error)
                        .into(holder.userImage);
                holder.textMessageBody.setText(model.getMessage());
            }

        };

        reyclerviewMessageList.setAdapter(adapter);
    }

    /**
     * Holds the three views of one chat row. The constructor binds them to the row_chat_layout
     * ids, and unbinding clears them again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_message_name)
        TextView textMessageName;
        @BindView(R.id.text_message_body)
        TextView textMessageBody;
        @BindView(R.id.image_user)
        ImageView userImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called for the changes this activity declares it handles itself. It re-applies the onCreate
     * rule: landscape hides the chat box, and portrait shows it only to a signed-in user.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        layoutChatContainer.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : user_id != null && !user_id.isEmpty() ? View.VISIBLE : View.GONE);
        Log.d("mytag", "config changed- " + newConfig.orientation + (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait"));
    }
}
