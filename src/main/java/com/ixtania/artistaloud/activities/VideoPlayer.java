/*
 * Plays an HLS video full screen, either locally with ExoPlayer or on a Cast receiver, and
 * switches between the two whenever a cast session appears or disappears. onCreate reads the
 * stream, metadata and an optional queue from the intent, marks the second queue entry as next,
 * and calls init. init rebuilds both players, posts the asset path through saveToHistory and hands
 * the active player to setCurrentPlayer. When an item ends or fails, the player callbacks call
 * getAssetDetail for nextPath, which shows a countdown with a replay button and then reloads
 * through init. The fields selectedPosition, nextPath, canGoNext and loadingInProgress hold the
 * queue state that all of these paths share.
 */
package com.ixtania.artistaloud.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.images.WebImage;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.asset.AssetDetailResponse;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;
import com.ixtania.artistaloud.data.models.asset.ReactionsResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance listens to control visibility, prepare requests, cast session changes and player
 * events, and both players report to the same callbacks.
 */
public class VideoPlayer extends AppCompatActivity implements PlayerControlView.VisibilityListener, PlaybackPreparer, SessionAvailabilityListener, Player.EventListener {

    /**
     * Shared Cast framework context from onCreate; the CastPlayer is built on it and the
     * idle-reason check in onPlayerStateChanged reads its session manager.
     */
    private CastContext castContext;
    /**
     * Released and rebuilt on every init call, so it never outlives the item it was created for.
     */
    private CastPlayer castPlayer;

    /**
     * Whichever of player or castPlayer is active; setCurrentPlayer compares against it to skip
     * redundant switches, and onBackPressed releases it.
     */
    private Player currentPlayer;
    private Tracker mTracker;

    /**
     * The same URL feeds the local HLS media source and serves as the content id of the Cast
     * MediaInfo.
     */
    private String playbackUrl;
    @BindView(R.id.playerView)
    PlayerView playerView;
    private SimpleExoPlayer player;
    /**
     * Asset path of the item now playing; init sends it to saveToHistory, and countdown onFinish
     * replaces it with the next asset's path.
     */
    private String path;

    @BindView(R.id.cast)
    ImageView cast;

    @BindView(R.id.cast_control_view)
    PlayerControlView castControlView;

    TextView assetTitle, assetTitleCast;
    TextView assetArtist, assetArtistCast;

    @BindView(R.id.cast_media)
    MediaRouteButton castMedia;

    /**
     * An empty nextPath means there is nothing to advance to; only nextPath has an initial value,
     * so the other three start as null until onCreate fills them.
     */
    private String posterUrl, title, artist, nextPath = "";
    /**
     * castMediaQueueCreationPending is set and cleared within one setCurrentPlayer call; canGoNext
     * says a later queue entry exists; loadingInProgress blocks a second next-asset fetch while
     * one fetch or countdown is pending.
     */
    private boolean castMediaQueueCreationPending, canGoNext = false, loadingInProgress = false;
    /**
     * A new timer is made for each successful next-asset fetch; pause, stop, destroy, back and the
     * start of playback each cancel it, so its onFinish cannot reload after those events.
     */
    private CountDownTimer countDownTimer;
    private String playbackPosition;
    /**
     * The latest next-asset request is kept so onBackPressed can cancel it.
     */
    private Call<AssetDetailResponse> call;
    /**
     * Index in queue of the item now playing; 0 is the item that launched the activity.
     */
    private int selectedPosition = 0;
    /**
     * Replaced by the intent extra in onCreate, which can make it null, so every read checks for
     * null first.
     */
    private ArrayList<AssetDetailsData> queue = new ArrayList<>();

    @BindView(R.id.countDown)
    TextView countDown;
    @BindView(R.id.replay)
    ImageView replay;

    /**
     * Sets or clears bits in the window's layout flags, e.g. flags 0b1010 with bits 0b0010 and
     * on=false gives 0b1000.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {

            winParams.flags |= bits;
        } else {

            winParams.flags &= ~bits;
        }
        // Changing the returned params alone does not reach the window; setAttributes applies
        // them.
        win.setAttributes(winParams);
    }

    @OnClick(R.id.cast)
    public void setCast() {
        // Forwards the tap to the MediaRouteButton that CastButtonFactory wired up, so the custom
        // image opens the same route chooser.
        castMedia.performClick();
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity first; the cleanup that follows stops a pending countdown from
        // calling init, and stops a pending request from calling back, once the screen is gone.
        super.onBackPressed();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (currentPlayer != null)
            currentPlayer.release();
        // isExecuted is true once getAssetDetail has enqueued the call, so only a started request
        // is cancelled.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    @OnClick(R.id.replay)
    public void setReplay() {
        // Clearing loadingInProgress lets the end of the replayed item trigger a new next-asset
        // fetch; the countdown itself is cancelled in onIsPlayingChanged once playback resumes.
        if (currentPlayer != null) {
            loadingInProgress = false;
            currentPlayer.seekTo(0);
            currentPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that view inflation passes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before anything else, since init builds the CastPlayer on it.
        castContext = CastContext.getSharedInstance(this);
        setContentView(R.layout.activity_video_player_old);

        mTracker = ArtistAloud.getDefaultTracker();

        // Must run before the bound playerView and castControlView are used below.
        ButterKnife.bind(this);
        // The local controller and the cast control view each hold their own back, title and
        // artist views, so each set is looked up separately and init fills both.
        PlayerControlView controlView = playerView.findViewById(R.id.exo_controller);
        ImageView back = controlView.findViewById(R.id.back);
        assetTitle = controlView.findViewById(R.id.asset_title);
        assetArtist = controlView.findViewById(R.id.asset_artist);

        ImageView backCast = castControlView.findViewById(R.id.back);
        assetTitleCast = castControlView.findViewById(R.id.asset_title);
        assetArtistCast = castControlView.findViewById(R.id.asset_artist);
        back.setOnClickListener(view -> onBackPressed());
        backCast.setOnClickListener(view -> onBackPressed());

        // Connects the MediaRouteButton to Cast route discovery; setCast clicks it on the user's
        // behalf.
        CastButtonFactory.setUpMediaRouteButton(this, castMedia);

        // Keeps the screen on for the whole activity, including during a countdown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = this.getWindow().getDecorView();
        // Lays content out behind the status bar; the two calls that follow drop translucency and
        // make the bar transparent so the video shows through.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);

        VideoPlayer.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Both playBackUrl and path are required; without either, only the error dialog is shown
        // and playback never starts.
        if (getIntent() != null && getIntent().hasExtra("playBackUrl") && getIntent().hasExtra("path")) {
            path = getIntent().getStringExtra("path");
            playbackUrl = getIntent().getStringExtra("playBackUrl");
            posterUrl = getIntent().getStringExtra("posterUrl");
            title = getIntent().getStringExtra("title");
            artist = getIntent().getStringExtra("artist");

            // Returns null when the extra is absent, which the size check below handles.
            queue = getIntent().getParcelableArrayListExtra("queue");

            selectedPosition = 0;
            // A queue needs at least two entries to have a next item, because entry 0 is the one
            // now playing. Example: with 3 entries, selectedPosition becomes 1 and nextPath is
            // entry 1's path.
            if (queue != null && !queue.isEmpty() && queue.size() > 1) {
                for (int i = 0; i < queue.size(); i++) {
                    Log.d("mytag", queue.get(i).getPath() + " -- " + queue.get(i).getTitle());
                }
                canGoNext = true;
                nextPath = queue.get(++selectedPosition).getPath();
                Log.d("mytag", "selected position == " + selectedPosition + " -- next path ==  " + nextPath);
            } else {
                canGoNext = false;
                nextPath = "";
            }

            init();
        } else {
            // Missing extras: a dialog that cannot be dismissed by touching outside it, whose
            // single button closes the screen.
            LayoutInflater inflater = LayoutInflater.from(VideoPlayer.this);
            View subView = inflater.inflate(AppUtil.setLanguage(this, R.layout.simple_dialog_text_button), null);

            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setView(subView)
                    .show();
            // Sets the dialog window's background to fully opaque (255 of 255).
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);

            TextView text = (TextView) subView.findViewById(R.id.dialog_text);
            text.setText(getResources().getString(R.string.something_went_wrong));
            // The layout has two buttons; hiding dialog_ok leaves only the relabelled cancel
            // button.
            subView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            Button buttonCancel = (Button) subView.findViewById(R.id.dialog_cancel);
            buttonCancel.setText(getResources().getString(R.string.ok));

            subView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                alertDialog.dismiss();
                finish();
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu, menu);
        // Adds the Cast route button to the options menu through the menu resource's
        // media_route_menu_item.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sends a screen-view hit on every resume, not only on first creation.
        mTracker.setScreenName("Screen - Video Player");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (playerView != null) {
            playerView.onResume();

            // Only the local player is resumed here; the cast player keeps its own state on the
            // receiver.
            if (player != null)
                player.setPlayWhenReady(true);
        }
    }

    /**
     * Resets the labels, hides the countdown and replay views, rebuilds both players and picks the
     * active one. Runs once from onCreate and again from countdown onFinish for each next asset.
     */
    private void init() {
        // A null or empty title hides both title labels rather than showing a blank line; the
        // artist block below follows the same rule.
        if (title != null && !title.isEmpty()) {
            assetTitle.setText(title);
            assetTitle.setVisibility(View.VISIBLE);

            assetTitleCast.setText(title);
            assetTitleCast.setVisibility(View.VISIBLE);
        } else {
            assetTitle.setText("");
            assetTitle.setVisibility(View.GONE);

            assetTitleCast.setText("");
            assetTitleCast.setVisibility(View.GONE);
        }
        if (artist != null && !artist.isEmpty()) {
            assetArtist.setText(artist);
            assetArtist.setVisibility(View.VISIBLE);

            assetArtistCast.setText(artist);
            assetArtistCast.setVisibility(View.VISIBLE);
        } else {
            assetArtist.setText("");
            assetArtist.setVisibility(View.GONE);

            assetArtistCast.setText("");
            assetArtistCast.setVisibility(View.GONE);
        }

        replay.setVisibility(View.GONE);
        countDown.setVisibility(View.GONE);

        // The previous local player is released before a new one is built, so two decoders are
        // never alive at once.
        if (player != null) {
            player.release();
            player = null;
        }

        player = new SimpleExoPlayer.Builder(this).build();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MOVIE)
                .build();
        // With handleAudioFocus set to true, ExoPlayer requests audio focus itself and pauses when
        // focus is lost.
        if (player.getAudioComponent() != null)
            player.getAudioComponent().setAudioAttributes(audioAttributes, true);

        player.setPlayWhenReady(true);
        // This listener is what drives auto-advance through onPlayerStateChanged and
        // onPlayerError.
        player.addListener(this);

        playerView.setPlayer(player);

        // Setup the cast player
        if (castPlayer != null)
            castPlayer.release();
        // The new CastPlayer reports to the same callbacks as the local player, so end-of-item
        // handling works for both.
        castPlayer = new CastPlayer(castContext);
        castPlayer.addListener(this);
        castPlayer.setSessionAvailabilityListener(this);
        castControlView.setPlayer(castPlayer);

        // Runs on every init, so each asset that gets played, including each auto-advanced one, is
        // posted.
        saveToHistory(path);

        // Both player objects were just created, so neither equals the previous currentPlayer and
        // setCurrentPlayer never exits early from here.
        setCurrentPlayer(castPlayer.isCastSessionAvailable() ? castPlayer : player);
    }

    /**
     * Switches playback between the local and cast player: swaps the visible controls, stops the
     * old player and loads the same stream on the new one.
     */
    private void setCurrentPlayer(Player currentPlayer) {
        // Repeated session callbacks for the same player return here without touching the views or
        // the stream.
        if (this.currentPlayer == currentPlayer) {
            return;
        }

        // View management.
        if (currentPlayer == player) {
            playerView.setVisibility(View.VISIBLE);
            castControlView.hide();
        } else /* currentPlayer == castPlayer */ {
            playerView.setVisibility(View.GONE);
            castControlView.show();
        }

        // Player state management.
        long playbackPositionMs = C.TIME_UNSET;
        if (this.currentPlayer != null) {
            int playbackState = this.currentPlayer.getPlaybackState();
            // The position of an item that has ended is dropped, so casting a finished video
            // starts it again from the default position.
            if (playbackState != Player.STATE_ENDED) {
                long currentPositionMs = this.currentPlayer.getCurrentPosition();
                this.currentPlayer.getPlayWhenReady();
                int mediaItemIndex = this.currentPlayer.getCurrentWindowIndex();
                if (mediaItemIndex != C.INDEX_UNSET) {
                    playbackPositionMs = currentPositionMs;
                }
            }
            // stop(true) also clears the old player's media and position, so only the new player
            // plays.
            this.currentPlayer.stop(true);
        }

        // Media queue management.
        this.currentPlayer = currentPlayer;
        // Only the cast branch below uses this flag, and that branch clears it at once.
        castMediaQueueCreationPending = currentPlayer == castPlayer;

        if (currentPlayer == player) {
            // The user agent is built from the app name; the carried position is not applied on
            // this branch, only on the cast branch.
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getResources().getString(R.string.app_name)));
            HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(playbackUrl));
            // The two false arguments ask prepare not to reset position or state.
            player.prepare(mediaSource, false, false);
        }

        if (castMediaQueueCreationPending) {
            castMediaQueueCreationPending = false;
            // The receiver gets a movie-type metadata entry with the title and the poster image.
            MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
            movieMetadata.addImage(new WebImage(Uri.parse(posterUrl)));

            // The stream URL is the content id, and the HLS MIME type tells the receiver how to
            // play it.
            MediaInfo mediaInfo =
                    new MediaInfo.Builder(playbackUrl)
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType("application/x-mpegURL")
                            .setMetadata(movieMetadata)
                            .build();
            // Resumes on the receiver at the position read from the old player, or at the default
            // when that is C.TIME_UNSET.
            castPlayer.loadItem(new MediaQueueItem.Builder(mediaInfo).build(), playbackPositionMs);
        }
    }

    /**
     * Posts the user id and the asset path as JSON to add_to_watchlist and ignores the response.
     * When offline it only shows a dialog; playback goes on either way.
     */
    private void saveToHistory(String asset_id) {
        if (AppUtil.isInternetAvailable(VideoPlayer.this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Falls back to an empty string when no user id is stored.
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(this, "user_id", ""));
                jsonObject.put("assetId", asset_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // OkHttp's create takes the content first and then the media type.
            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            Call<ReactionsResponse> call = APIUtils.getAPIService().add_to_watchlist(body);
            call.enqueue(new Callback<ReactionsResponse>() {
                @Override
                public void onResponse(Call<ReactionsResponse> call, Response<ReactionsResponse> response) {

                }

                @Override
                public void onFailure(Call<ReactionsResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } else {
            // Unlike the dialog in onCreate, this one only dismisses itself and leaves the player
            // running.
            LayoutInflater inflater = LayoutInflater.from(VideoPlayer.this);
            View subView = inflater.inflate(AppUtil.setLanguage(this, R.layout.simple_dialog_text_button), null);

            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)

                    .setView(subView)
                    .show();
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);

            TextView text = (TextView) subView.findViewById(R.id.dialog_text);
            text.setText(getResources().getString(R.string.no_internet_connection));
            subView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            Button buttonCancel = (Button) subView.findViewById(R.id.dialog_cancel);
            buttonCancel.setText(getResources().getString(R.string.ok));

            subView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                alertDialog.dismiss();
            });
        }
    }

    /**
     * Hides the soft keyboard when a touch that moves or lifts lands outside the focused EditText,
     * then always passes the event on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        // Web views are left out by their class name so their own text input keeps the keyboard.
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the view's parent coordinates so it can be
            // compared to left, top, right and bottom. Example: a view with left 20 drawn at
            // screen x 120, touched at raw x 100, gives x = 100 + 20 - 120 = 0, which is less than
            // 20, so the touch is outside.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
            }
        }
        // The event is dispatched normally whether or not the keyboard was hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStart() {
        // Does the same as onResume; both run when the activity comes to the front.
        super.onStart();
        if (playerView != null) {
            playerView.onResume();

            if (player != null)
                player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        // Only the local player is paused; castPlayer is not touched here.
        if (playerView != null) {
            playerView.onPause();

            if (player != null)
                player.setPlayWhenReady(false);
        }
        // Stops a running countdown so its onFinish cannot call init while the screen is in the
        // background.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (playerView != null) {
            // Same steps as onPause, for when the activity stops without passing through onPause
            // again.
            playerView.onPause();

            if (player != null)
                player.setPlayWhenReady(false);
        }
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Both players are released only when the local player still exists.
        if (playerView != null) {
            playerView.onPause();
            if (player != null) {
                // The session listener is cleared first so a late session callback cannot call
                // setCurrentPlayer on a released player.
                castPlayer.setSessionAvailabilityListener(null);
                castPlayer.release();
                player.release();
                player = null;
            }
        }
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * PlayerControlView visibility changes need no handling here.
     */
    @Override
    public void onVisibilityChange(int visibility) {

    }

    /**
     * Required by PlaybackPreparer; no action is taken on a prepare request.
     */
    @Override
    public void preparePlayback() {

    }

    @Override
    public void onCastSessionAvailable() {
        // A new session moves playback to the receiver, carrying the local position through
        // setCurrentPlayer.
        setCurrentPlayer(castPlayer);
    }

    @Override
    public void onCastSessionUnavailable() {
        // Losing the session brings playback back to the local player.
        setCurrentPlayer(player);
    }

    /**
     * Fetches the details of nextPath. On success with data it starts a countdown that loads the
     * asset; on any failure it moves to the following queue entry and calls itself again, or
     * leaves the screen when none is left. Each retry moves selectedPosition forward by one, so
     * the chain ends at the end of the queue.
     */
    public void getAssetDetail() {

        if (AppUtil.isInternetAvailable(VideoPlayer.this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(this, "user_id", ""));
                // Sent as the literal string shown, next to the stored user id.
                jsonObject.put("deviceTypeId", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("mytag", "in asset api selected position == " + selectedPosition + " -- next path ==  " + nextPath);
            // Kept in the field so onBackPressed can cancel it.
            call = APIUtils.getAPIService().get_asset_details(nextPath, jsonObject.toString());

            call.enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(Call<AssetDetailResponse> call, Response<AssetDetailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // Only the first element of the returned list is used.
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                countDown.setVisibility(View.VISIBLE);
                                replay.setVisibility(View.VISIBLE);
                                // The label is filled before the first tick so it is never blank
                                // when it appears.
                                countDown.setText("Next video will start in 5");

                                // A 6000 ms timer ticking every 1000 ms. The first tick comes with
                                // just under 6000 ms left, e.g. 5990 / 1000 = 5, so the label
                                // counts 5, 4, 3, 2, 1 by integer division before onFinish.
                                countDownTimer = new CountDownTimer(6000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        countDown.setVisibility(View.VISIBLE);
                                        replay.setVisibility(View.VISIBLE);
                                        countDown.setText("Next video will start in " + ((millisUntilFinished / 1000)));
                                    }

                                    @Override
                                    public void onFinish() {
                                        replay.setVisibility(View.GONE);
                                        // The first data element becomes the current asset before
                                        // init runs.
                                        playbackUrl = response.body().getData().get(0).getPlaybackUrl();
                                        posterUrl = response.body().getData().get(0).getHorizontalFilePath();
                                        path = response.body().getData().get(0).getPath();
                                        title = response.body().getData().get(0).getTitle();
                                        if (response.body().getData().get(0).getCopyrightText() != null && !response.body().getData().get(0).getCopyrightText().isEmpty()) {
                                            artist = response.body().getData().get(0).getCopyrightText();
                                        } else
                                            artist = "";
                                        // Advances to the asset just loaded and looks one entry
                                        // further for the next one. Example: with 3 entries and
                                        // position 1, position becomes 2 and entry 2 is next; on
                                        // the following advance, position 3 is not below 3, so
                                        // canGoNext becomes false.
                                        selectedPosition++;
                                        if (queue != null && !queue.isEmpty() && queue.size() > selectedPosition) {
                                            canGoNext = true;
                                            nextPath = queue.get(selectedPosition).getPath();
                                        } else {
                                            canGoNext = false;
                                            nextPath = "";
                                        }
                                        Log.d("mytag", "asset detail success selected position == " + selectedPosition + " -- next path ==  " + nextPath);
                                        countDown.setVisibility(View.GONE);
                                        init();
                                        // Cleared after init so the end of the new item can
                                        // trigger the next fetch.
                                        loadingInProgress = false;
                                    }
                                }.start();
                            } else {
                                // A success with no data is treated like a failure, and this queue
                                // entry is skipped.
                                AppUtil.show_Snackbar(VideoPlayer.this, playerView, getString(R.string.something_went_wrong_simple), true);
                                if (canGoNext) {
                                    selectedPosition++;
                                    if (queue != null && !queue.isEmpty() && queue.size() > selectedPosition) {
                                        canGoNext = true;
                                        nextPath = queue.get(selectedPosition).getPath();
                                        // Recursive retry with the entry after the one that
                                        // failed.
                                        getAssetDetail();
                                    } else {
                                        loadingInProgress = false;
                                        canGoNext = false;
                                        nextPath = "";
                                        // There is no later entry to try, so the screen closes.
                                        onBackPressed();
                                    }
                                    Log.d("mytag", "asset detail success selected position == " + selectedPosition + " -- next path ==  " + nextPath);
                                } else {
                                    loadingInProgress = false;
                                    canGoNext = false;
                                    nextPath = "";
                                    onBackPressed();
                                }
                            }
                        } else {
                            // The server reported no success; same skip-or-exit handling as an
                            // empty result.
                            AppUtil.show_Snackbar(VideoPlayer.this, playerView, getString(R.string.something_went_wrong_simple), true);
                            if (canGoNext) {
                                selectedPosition++;
                                if (queue != null && !queue.isEmpty() && queue.size() > selectedPosition) {
                                    canGoNext = true;
                                    nextPath = queue.get(selectedPosition).getPath();
                                    getAssetDetail();
                                } else {
                                    loadingInProgress = false;
                                    canGoNext = false;
                                    nextPath = "";
                                    onBackPressed();
                                }
                                Log.d("mytag", "asset detail success selected position == " + selectedPosition + " -- next path ==  " + nextPath);
                            } else {
                                loadingInProgress = false;
                                canGoNext = false;
                                nextPath = "";
                                onBackPressed();
                            }
                        }
                    } else {
                        // An HTTP error or an empty body gets the same skip-or-exit handling.
                        AppUtil.show_Snackbar(VideoPlayer.this, playerView, getString(R.string.something_went_wrong_simple), true);
                        if (canGoNext) {
                            selectedPosition++;
                            if (queue != null && !queue.isEmpty() && queue.size() > selectedPosition) {
                                canGoNext = true;
                                nextPath = queue.get(selectedPosition).getPath();
                                getAssetDetail();
                            } else {
                                loadingInProgress = false;
                                canGoNext = false;
                                nextPath = "";
                                onBackPressed();
                            }
                            Log.d("mytag", "asset detail success selected position == " + selectedPosition + " -- next path ==  " + nextPath);
                        } else {
                            loadingInProgress = false;
                            canGoNext = false;
                            nextPath = "";
                            onBackPressed();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AssetDetailResponse> call, Throwable t) {
                    // A network failure, and also a cancelled call, reaches this handler with the
                    // same skip-or-exit handling.
                    t.printStackTrace();
                    AppUtil.show_Snackbar(VideoPlayer.this, playerView, getString(R.string.something_went_wrong_simple), true);
                    if (canGoNext) {
                        selectedPosition++;
                        if (queue != null && !queue.isEmpty() && queue.size() > selectedPosition) {
                            canGoNext = true;
                            nextPath = queue.get(selectedPosition).getPath();
                            getAssetDetail();
                        } else {
                            loadingInProgress = false;
                            canGoNext = false;
                            nextPath = "";
                            onBackPressed();
                        }
                        Log.d("mytag", "asset detail success selected position == " + selectedPosition + " -- next path ==  " + nextPath);
                    } else {
                        loadingInProgress = false;
                        canGoNext = false;
                        nextPath = "";
                        onBackPressed();
                    }
                }
            });
        } else {
            // Offline: there is no retry; the screen closes straight away.
            AppUtil.show_Snackbar(VideoPlayer.this, playerView, getString(R.string.no_internet_connection), true);
            loadingInProgress = false;
            canGoNext = false;
            nextPath = "";
            onBackPressed();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Called by both the local and the cast player. An ended item starts the next-asset fetch, or
     * closes the screen when there is none. While casting, an idle state is checked for a finished
     * or error reason and handled the same way as an end.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            if (canGoNext) {
                // Guards against a second fetch if the end is reported again while a fetch or
                // countdown is already pending.
                if (!loadingInProgress) {
                    loadingInProgress = true;
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    countDown.setVisibility(View.GONE);
                    replay.setVisibility(View.GONE);
                    // With canGoNext set but no path to fetch, the screen closes instead of asking
                    // for an empty path.
                    if (nextPath.isEmpty()) {
                        loadingInProgress = false;
                        onBackPressed();
                    } else
                        getAssetDetail();
                }
            } else {
                // The last item has ended, so the player closes.
                onBackPressed();
            }
            Log.d("mytag", "Play state changed : " + playWhenReady + " ---- state ended ---- " + playbackState);
        } else if (playbackState == Player.STATE_BUFFERING)
            Log.d("mytag", "Play state changed : " + playWhenReady + " ---- state buffering---- " + playbackState);
        else if (playbackState == Player.STATE_READY)
            Log.d("mytag", "Play state changed : " + playWhenReady + " ---- state ready---- " + playbackState);
        else {
            Log.d("mytag", "Play state changed : " + playWhenReady + " ---- state idle ---- " + playbackState);
            // While casting, an idle state with reason finished or error means the item is over
            if (currentPlayer == castPlayer) {
                // Each link of the session chain is checked for null before the idle reason is
                // read.
                if (castContext != null) {
                    if (castContext.getSessionManager() != null) {
                        if (castContext.getSessionManager().getCurrentCastSession() != null) {
                            if (castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient() != null) {

                                if (castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getIdleReason() == MediaStatus.IDLE_REASON_FINISHED ||
                                        castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getIdleReason() == MediaStatus.IDLE_REASON_ERROR) {
                                    // finished
                                    if (canGoNext) {
                                        // Same single-fetch guard as the local end-of-item path
                                        // above.
                                        if (!loadingInProgress) {
                                            loadingInProgress = true;
                                            if (countDownTimer != null)
                                                countDownTimer.cancel();
                                            countDown.setVisibility(View.GONE);
                                            replay.setVisibility(View.GONE);
                                            if (nextPath.isEmpty()) {
                                                loadingInProgress = false;
                                                onBackPressed();
                                            } else
                                                getAssetDetail();
                                        }
                                    } else {
                                        onBackPressed();
                                    }
                                    Log.d("mytag", "Play state changed : " + playWhenReady + " ---- state ended ---- " + playbackState);
                                } else
                                    Log.d("mytag", " CAST STATUS <><><><><<><><><> not finished - status - " + castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getIdleReason());
                            } else {
                                Log.d("mytag", " cast remote client null");
                            }
                        } else {
                            Log.d("mytag", " current cast session  null");
                        }
                    } else
                        Log.d("mytag", " cast session manager null");
                } else
                    Log.d("mytag", " cast context null");
            } else
                Log.d("mytag", " cast player null");
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Source and remote errors skip to the next asset just as an end does; renderer and unexpected
     * errors retry the local player in place.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                // Error types not handled by a case below fall through the switch with no action.
                AppUtil.show_Snackbar(VideoPlayer.this, playerView, getString(R.string.video_source_error), true);
                if (canGoNext) {
                    if (!loadingInProgress) {
                        loadingInProgress = true;
                        if (countDownTimer != null)
                            countDownTimer.cancel();
                        countDown.setVisibility(View.GONE);
                        replay.setVisibility(View.GONE);
                        if (nextPath.isEmpty()) {
                            loadingInProgress = false;
                            onBackPressed();
                        } else
                            getAssetDetail();
                    }
                } else {
                    onBackPressed();
                }
                break;
            case ExoPlaybackException.TYPE_RENDERER:
            case ExoPlaybackException.TYPE_UNEXPECTED:
                // retry prepares the local player again with its last media source; the queue
                // state is left unchanged.
                player.retry();
                break;
            case ExoPlaybackException.TYPE_REMOTE:
                // The remote error's own message is shown as it is.
                AppUtil.show_Snackbar(VideoPlayer.this, playerView, error.getMessage(), true);
                if (canGoNext) {
                    if (!loadingInProgress) {
                        loadingInProgress = true;
                        if (countDownTimer != null)
                            countDownTimer.cancel();
                        countDown.setVisibility(View.GONE);
                        replay.setVisibility(View.GONE);
                        if (nextPath.isEmpty()) {
                            loadingInProgress = false;
                            onBackPressed();
                        } else
                            getAssetDetail();
                    }
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Both branches hide the countdown and replay views and cancel a pending countdown, so
     * starting a replay stops the auto-advance. loadingInProgress is reset only when a timer has
     * existed, which lets a later end fetch the next asset again.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            countDown.setVisibility(View.GONE);
            replay.setVisibility(View.GONE);
            if (countDownTimer != null) {
                loadingInProgress = false;
                countDownTimer.cancel();
            }
        } else {
            countDown.setVisibility(View.GONE);
            replay.setVisibility(View.GONE);
            if (countDownTimer != null) {
                loadingInProgress = false;
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Suppression changes need no handling here.
     */
    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }
}
