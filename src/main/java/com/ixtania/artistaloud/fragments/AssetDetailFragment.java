/*
 * Shows one detail screen for either a media asset or a cast member, chosen by the isCast argument
 * read in onViewCreated. For an asset, the details callback stores the asset and then fires the
 * cast-crew and related-asset requests, which fill the credits and suggestions sections. For a
 * cast member, it loads the profile and the subscription state, then lists that member's audio or
 * video assets per tab. Fields such as path, contentType and assetDetailsData, and the static
 * selectedPlans, are shared between these asynchronous callbacks and the click handlers.
 * Subscribing runs plan fetch, plan dialog, Razorpay Checkout, then the public createOrder or
 * cancelOrder.
 */
package com.ixtania.artistaloud.fragments;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.activities.Login;
import com.ixtania.artistaloud.activities.VideoPlayer;
import com.ixtania.artistaloud.adapters.PageCategoriesListingAdapter;
import com.ixtania.artistaloud.adapters.SuggestedAssetsAdapter;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.SubscriptionCheckCastResponse;
import com.ixtania.artistaloud.data.models.asset.AssetDetailResponse;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;
import com.ixtania.artistaloud.data.models.asset.AssetResponse;
import com.ixtania.artistaloud.data.models.asset.PrimaryNavigationData;
import com.ixtania.artistaloud.data.models.asset.ReactionsResponse;
import com.ixtania.artistaloud.data.models.cast.CastInnerData;
import com.ixtania.artistaloud.data.models.cast.CastResponse;
import com.ixtania.artistaloud.data.models.genre.GenreData;
import com.ixtania.artistaloud.data.models.plans.PlansInnerData;
import com.ixtania.artistaloud.data.models.plans.PlansResponse;
import com.ixtania.artistaloud.data.models.signin.CheckUserResponse;
import com.ixtania.artistaloud.data.models.user.AddRemoveCastFavouriteResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.playerManager.MediaController;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.MySnapHelper;
import com.ixtania.artistaloud.util.Prefs;
import com.ixtania.artistaloud.util.ResizableCustomView;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.razorpay.Checkout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound by ButterKnife in onViewCreated, and network work is driven by enqueued Retrofit
 * callbacks that write straight into those views and into the shared fields at the bottom of the
 * class. The host activity must be a HomeScreen that implements AppManageInterface, as enforced in
 * onAttach.
 */
public class AssetDetailFragment extends Fragment {

    /**
     * Returns whichever fragment the last newInstance call created, or null if newInstance has not
     * run yet. Because the field is static and overwritten on each creation, an older fragment
     * still on the back stack is no longer reachable through this accessor.
     */
    public static synchronized AssetDetailFragment getInstance() {
        return instance;
    }

    /**
     * Each call replaces the static instance, so callers that later use getInstance always reach
     * the most recently created fragment. Arguments are not set here; the caller must supply path,
     * type and the other keys read in onViewCreated before the fragment is shown.
     */
    public static synchronized AssetDetailFragment newInstance() {
        instance = new AssetDetailFragment();
        return instance;
    }

    /**
     * Plays or pauses this asset through the shared MediaController. When the controller's current
     * song has the same path, it only toggles play and pause. Otherwise it starts a fresh one-item
     * playlist built from assetDetailsData, so this relies on the details callback having stored
     * that object first. Offline, it shows a snackbar and changes nothing.
     */
    @OnClick(R.id.play_pause_asset)
    public void onSongPlayPauseClicked() {
        if (AppUtil.isInternetAvailable(context)) {
            // The match uses the path field, which getAssetDetails overwrites with the server's
            // path. Comparing against the controller's current item is what keeps a second tap
            // from restarting the same track.
            if (MediaController.getInstance().getPlayingSongDetail() != null && MediaController.getInstance().getPlayingSongDetail().getPath().equals(path)) {
                if (MediaController.getInstance().isAudioPaused())
                    MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
                else
                    MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
            } else {
                // A new list replaces whatever playlist the controller held, with this asset as
                // both the only item and the starting item.
                ArrayList<AssetDetailsData> list = new ArrayList<>();
                list.add(0, assetDetailsData);
                MediaController.getInstance().setPlaylist(list, list.get(0));
            }
        } else AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.no_internet_connection), false);
    }

    /**
     * The selected state of the arrow doubles as the expanded flag. When it is selected, the
     * section is open, so this tap hides it; when it is not selected, the section is shown. The
     * flag is flipped afterwards so the next tap reverses the action. onViewCreated starts it
     * unselected and collapsed.
     */
    @OnClick(R.id.show_hide_asset_about)
    void setShowHideAssetAboutClicked() {
        assetAboutMainContainer.setVisibility(((showHideAssetAbout.isSelected()) ? (GONE) : (VISIBLE)));
        showHideAssetAbout.setSelected(!showHideAssetAbout.isSelected());
    }

    @OnClick(R.id.back)
    void setBackClick() {
        appManageInterface.go_back();
    }

    @OnClick(R.id.drawer)
    void setDrawer() {
        appManageInterface.lock_unlock_Drawer();
    }

    /**
     * Favourites for media assets go through the host interface, and everything else goes to the
     * cast favourite request in this class. The requested state is the inverse of the heart's
     * current selection, so each tap asks for the opposite of what is shown.
     */
    @OnClick(R.id.asset_fav_container)
    void setAssetFavContainer() {
        if (type.equals("asset"))
            appManageInterface.addRemoveAudioToFavourites(path, !assetFav.isSelected());
        else
            addRemoveCastToFavourites(path, !assetFav.isSelected());
    }

    /**
     * Builds plain-text share content and opens the system chooser with it.
     */
    @OnClick(R.id.asset_share_container)
    void setAssetShareContainer() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, ((isCast) ? (Html.fromHtml(assetDetailsData.getFirstName()).toString().trim().replace(" ", " ") + " " + ((assetDetailsData.getLastName() != null && !assetDetailsData.getLastName().isEmpty()) ? (Html.fromHtml(assetDetailsData.getLastName())) : (" ")).toString().trim().replace(" ", " ") + "\nhttps://share.media-portal.example/sharemeta.php?id=" + assetDetailsData.getPath() + "&type=c")
                : ((contentType.equals(context.getResources().getString(R.string.vod))) ? (assetDetailsData.getTitle() + ", " + assetDetailsData.getCopyrightText() + "\nhttps://share.media-portal.example/sharemeta.php?id=" + assetDetailsData.getPath() + "&type=a") : (assetDetailsData.getTitle() + ", " + assetDetailsData.getCopyrightText() + "\nhttps://share.media-portal.example/sharemeta.php?id=" + assetDetailsData.getPath() + "&type=a"))));
        intent.setType("text/plain");
        // A null chooser title lets the system use its default heading.
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * A non-empty playBackUrl, set by getAssetDetails, is required. While it is still empty,
     * including before details arrive, the error dialog appears and OK pops this fragment. Audio
     * that is playing is paused first, so sound from the audio player and the video player does
     * not overlap.
     */
    @OnClick(R.id.play_video)
    void setPlayVideoClicked() {
        if (playBackUrl != null && !playBackUrl.isEmpty()) {
            if (MediaController.getInstance().getPlayingSongDetail() != null && !MediaController.getInstance().isAudioPaused())
                MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());

            // The queue, path, URL, title, artist and poster are handed to VideoPlayer as extras.
            // The queue can come from the arguments, or is built as a single item in
            // getAssetDetails for video content.
            startActivity(new Intent(context, VideoPlayer.class).putExtra("queue", queue).putExtra("path", path).putExtra("playBackUrl", playBackUrl).putExtra("title", pageTitle).putExtra("artist", assetArtist).putExtra("posterUrl", posterUrl));
        } else {
            // Shared one-button dialog pattern used throughout the class. It inflates the
            // language-specific simple dialog layout and makes the dialog non-cancelable, so it
            // can only be closed by its button. The window background is forced to full opacity
            // (alpha 255). The OK button is hidden, and the cancel button is relabelled OK.
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.video_source_error));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                simpleDialog.dismiss();
                // Dismissing also removes this fragment, because without a playable URL the screen
                // has nothing to offer.
                fragmentManager.popBackStack();
            });
        }
    }

    /**
     * Login state is read from prefs and compared with the logged_in string resource. Any other
     * value, including the default empty string, leads to the sign-in prompt instead of the plan
     * request.
     */
    @OnClick(R.id.subscribe)
    void setSubscribeClicked() {
        if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
            // Clickability is turned off so repeated taps cannot start several plan requests.
            // Every exit path of the subscription flow turns it back on: plan failures, dialog
            // cancel, the startPayment catch block, createOrder and cancelOrder.
            subscribe.setClickable(false);
            getSubscriptionPlansForCast();
        } else {
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.not_logged_in_live_artist));
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_in));
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                simpleDialog.dismiss();
                // Opens the login screen with access set to login; this fragment stays underneath.
                startActivity(new Intent(context, Login.class).putExtra("access", "login"));
            });
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
        }
    }

    /**
     * Fragments switched by show and hide do not get onResume again, so the bottom menu selection
     * is restored here whenever the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            appManageInterface.setBottomMenuSelection(0);
    }

    /**
     * The tracker is fetched before the view exists, because onResume uses it and runs after
     * onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTracker = ArtistAloud.getDefaultTracker();
        return inflater.inflate(R.layout.fragment_asset_details, container, false);
    }

    /**
     * Sends a screen-view hit on every resume, so returning from the video player or login counts
     * as another view.
     */
    @Override
    public void onResume() {
        super.onResume();
        appManageInterface.setBottomMenuSelection(0);
        mTracker.setScreenName("Screen - Asset Details");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Binds the views, puts the screen into its hidden loading layout, reads the arguments, and
     * then either shows an error or starts the cast or asset request. Everything visible later is
     * revealed by those callbacks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every following line touches bound fields that are null
        // until ButterKnife assigns them.
        ButterKnife.bind(this, view);
        // Context and fragment manager are cached in fields, because the network callbacks and
        // dialog listeners use them long after this method returns.
        context = getContext();
        fragmentManager = getParentFragmentManager();
        appManageInterface.setBottomMenuSelection(0);

        // Content, about, suggestions and no-data views are hidden until a details callback
        // decides what to show. The song image layout is the default until the content type is
        // known.
        scrollView.setVisibility(GONE);
        assetAboutContainer.setVisibility(GONE);
        suggestedVideosContainer.setVisibility(GONE);
        noDataFound.setVisibility(GONE);

        songImageContainer.setVisibility(VISIBLE);
        videoImageContainer.setVisibility(GONE);

        tabContainer.setVisibility(GONE);

        showHideAssetAbout.setSelected(false);
        assetAboutMainContainer.setVisibility(GONE);

        assetTitle.setVisibility(GONE);
        assetCopyright.setVisibility(GONE);

        playPauseAsset.setVisibility(GONE);

        // Expected argument keys are path, type, isCast, isViewDetails, queue, contentType and
        // title. contentType is read only for assets, because for a cast member it tracks the
        // selected tab instead. The queue stays null when it is not passed, in which case
        // getAssetDetails may build one.
        if (getArguments() != null) {
            path = getArguments().getString("path");
            type = getArguments().getString("type");
            isCast = getArguments().getBoolean("isCast", false);
            isViewDetails = getArguments().getBoolean("isViewDetails", false);
            queue = getArguments().getParcelableArrayList("queue");
            if (!isCast)
                contentType = getArguments().getString("contentType");
            pageTitle = getArguments().getString("title");
            // For a cast member, the header shows the passed title right away, before the profile
            // request replaces it with the server's full name.
            if (isCast && pageTitle != null)
                title.setText(pageTitle);
        }
        // Without both type and path no request is made. The no-data label is shown, and the
        // dialog's OK pops the fragment.
        if (type == null || path == null) {
            noDataFound.setVisibility(VISIBLE);
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                simpleDialog.dismiss();
                fragmentManager.popBackStack();
            });
        }else if (isCast) {
            subscribe.setVisibility(GONE);
            getCastDetails();
        } else {
            subscribe.setVisibility(GONE);
            getAssetDetails();
        }
        // Both deep-link keys are removed from prefs on every open, whichever branch ran above.
        Prefs.getPrefInstance().remove(context, "deep_linking_id");
        Prefs.getPrefInstance().remove(context, "deep_linking_type");
    }

    /**
     * Sends a rating for the current asset or cast member, keyed by path, and shows the server's
     * message in a dialog. Logged-out users get a sign-in prompt instead, and offline users get
     * the no-internet dialog. The loader is shown during the request and hidden on every outcome.
     */
    private void assetRating() {
        if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
            if (AppUtil.isInternetAvailable(context)) {
                loader.setVisibility(VISIBLE);
                JSONObject jsonObj_ = new JSONObject();
                try {
                    jsonObj_.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    // The body carries castId or assetId plus a matching type string, so the
                    // server can tell which kind of id path holds.
                    if (isCast){
                        jsonObj_.put("castId", path);
                        jsonObj_.put("type", "cast");
                    } else {
                        jsonObj_.put("assetId", path);
                        jsonObj_.put("type", "asset");
                    }
                } catch (JSONException ex) {
                    loader.setVisibility(GONE);
                    ex.printStackTrace();
                }
                String json_obj = jsonObj_.toString();
                RequestBody body = RequestBody.create(json_obj, MediaType.parse("application/json"));
                // Cast and asset ratings go to different endpoints but share one request body
                // shape and one response type.
                Call<CheckUserResponse> callObj = ((isCast) ? (APIUtils.getAPIService().add_cast_rating(body)) : (APIUtils.getAPIService().add_asset_rating(body)));
                callObj.enqueue(new Callback<CheckUserResponse>() {
                    @Override
                    public void onResponse(Call<CheckUserResponse> call, Response<CheckUserResponse> response) {
                        // A parsed body shows the server message whether success is true or false.
                        // Only an unsuccessful status or an empty body falls back to the generic
                        // error text.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isSuccess()) {
                                loader.setVisibility(GONE);
                                View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                                if (simpleDialog.getWindow() != null)
                                    simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText((response.body().getMessage()));
                                simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                                ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                            } else {
                                loader.setVisibility(GONE);
                                View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                                if (simpleDialog.getWindow() != null)
                                    simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(response.body().getMessage());
                                simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                                ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                            }
                        } else {
                            loader.setVisibility(GONE);
                            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                            if (simpleDialog.getWindow() != null)
                                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckUserResponse> call, Throwable t) {
                        t.printStackTrace();
                        loader.setVisibility(GONE);
                        View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                        if (simpleDialog.getWindow() != null)
                            simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                        ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                    }
                });
            } else {
                loader.setVisibility(GONE);
                noDataFound.setVisibility(GONE);
                View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                if (simpleDialog.getWindow() != null)
                    simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
                simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
            }
        } else {
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.please_login_to_continue));
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_in));
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                simpleDialog.dismiss();
                startActivity(new Intent(context, Login.class).putExtra("access", "login"));
            });
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
        }
    }

    /**
     * Loads a cast member's profile. It starts the subscription check in parallel and sets up the
     * audio and video tabs, whose clicks reload the asset list. It also fills the name, image,
     * description, like state and subscribe visibility. Any failure shows a dialog whose OK pops
     * the fragment, because the screen is useless without the profile.
     */
    private void getCastDetails() {
        if (AppUtil.isInternetAvailable(context)) {
            // Runs as a separate request, so its callback may land before or after the details
            // callback. It only touches the subscribe button's enabled state and label, while the
            // details callback decides whether the button is visible.
            checkSubscriptionOfCast();
            JSONObject jsonObj_ = new JSONObject();
            try {
                jsonObj_.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                loader.setVisibility(GONE);
                e.printStackTrace();
            }
            String json_obj = jsonObj_.toString();
            // The id goes in as path, and the user id is sent as a JSON string so the server can
            // report this user's like state.
            Call<AssetDetailResponse> get_cast_details_call = APIUtils.getAPIService().get_cast_details(path, json_obj);
            get_cast_details_call.enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Only the first record is used; further entries in the list are
                                // ignored.
                                assetDetailsData = response.body().getData().get(0);
                                aboutSongTitle.setText(context.getResources().getString(R.string.about_this_artist));

                                // The audio tab starts selected, and contentType is set to match,
                                // because getCastAssets reads that field to build its filter.
                                contentType = context.getResources().getString(R.string.audio);
                                tab1.setText(context.getResources().getString(R.string.audio));
                                tab2.setText(context.getResources().getString(R.string.video));
                                tab1.setSelected(true);
                                tab2.setSelected(false);

                                tabContainer.setVisibility(VISIBLE);

                                // A click only acts when the tab is not already selected, so
                                // tapping the current tab does not refetch. The list is made
                                // INVISIBLE rather than GONE, so its space is kept while the new
                                // results load.
                                tab1.setOnClickListener(v -> {
                                    if (!tab1.isSelected()) {
                                        contentType = context.getResources().getString(R.string.audio);
                                        tab1.setSelected(true);
                                        tab2.setSelected(false);
                                        if (pageCategoriesListingAdapter != null)
                                            pageCategoriesListingAdapter.clear();
                                        listing.setVisibility(INVISIBLE);
                                        noDataFound.setVisibility(GONE);
                                        getCastAssets();
                                    }
                                });
                                tab2.setOnClickListener(v -> {
                                    if (!tab2.isSelected()) {
                                        contentType = context.getResources().getString(R.string.vod);
                                        tab1.setSelected(false);
                                        tab2.setSelected(true);
                                        if (pageCategoriesListingAdapter != null)
                                            pageCategoriesListingAdapter.clear();
                                        listing.setVisibility(INVISIBLE);
                                        noDataFound.setVisibility(GONE);
                                        getCastAssets();
                                    }
                                });
                                // Initial load for the default audio tab; later loads come only
                                // from tab clicks.
                                getCastAssets();

                                // Builds the display name: first plus space plus last when both
                                // are present, first alone when the last name is missing or empty,
                                // and an empty string when the first name is missing, even if a
                                // last name exists. For example, first "Asha" with last "" gives
                                // "Asha".
                                String title = "";
                                if (response.body().getData().get(0).getFirstName() != null && !response.body().getData().get(0).getFirstName().isEmpty()) {
                                    if (response.body().getData().get(0).getLastName() != null && !response.body().getData().get(0).getLastName().isEmpty()) {
                                        title = response.body().getData().get(0).getFirstName() + " " + response.body().getData().get(0).getLastName();
                                    } else {
                                        title = response.body().getData().get(0).getFirstName();
                                    }
                                }
                                pageTitle = title;
                                AssetDetailFragment.this.title.setText(title);

                                // Glide uses the application context, so the load is not tied to
                                // this fragment's lifecycle. The thumbnail is requested at a
                                // quarter of the size first, fades in, and shows the error
                                // drawable if loading fails.
                                Glide.with(ArtistAloud.applicationContext).load(response.body().getData().get(0).getHorizontalFilePath()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().thumbnail(0.25f).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.error).into(assetThumbnail);

                                // The lyrics and credits sections exist only for assets, so they
                                // are hidden for a cast profile.
                                assetLyrics.setVisibility(GONE);
                                lyricsContainer.setVisibility(GONE);
                                assetCastContainer.setVisibility(GONE);

                                // A non-empty short description is rendered from HTML and
                                // collapsed to two lines with a More toggle. Without one, the
                                // whole about section is hidden, because a cast profile has no
                                // other about content.
                                if (response.body().getData().get(0).getShortDescription() != null && !response.body().getData().get(0).getShortDescription().isEmpty()) {
                                    assetDesc.setText(Html.fromHtml(response.body().getData().get(0).getShortDescription()));
                                    ResizableCustomView.doResizeTextView(context, assetDesc, 2, "More", true);
                                    descriptionContainer.setVisibility(VISIBLE);
                                    assetAboutContainer.setVisibility(VISIBLE);
                                } else {
                                    assetDesc.setVisibility(GONE);
                                    descriptionContainer.setVisibility(GONE);
                                    assetAboutContainer.setVisibility(GONE);
                                }

                                // A non-zero isUserLikes means the current user has already
                                // favourited this member.
                                assetFav.setSelected(((response.body().getData().get(0).getIsUserLikes() != 0)));
                                // A null like count becomes "0". This keeps favCount parseable,
                                // because addRemoveCastToFavourites does integer arithmetic on its
                                // text.
                                if (response.body().getData().get(0).getLikeCount() != null)
                                    favCount.setText(String.valueOf(response.body().getData().get(0).getLikeCount()));
                                else
                                    favCount.setText("0");

                                // The button is shown only when the server's flag is exactly the
                                // string "1"; null or any other value hides it.
                                subscribe.setVisibility(((response.body().getData().get(0).getIsButtonRequired() != null && response.body().getData().get(0).getIsButtonRequired().equals("1")) ? (VISIBLE) : (GONE)));

                                scrollView.setVisibility(VISIBLE);
                                loader.setVisibility(GONE);
                            } else {
                                // A successful response with no records is treated like a failure:
                                // generic error, then pop.
                                loader.setVisibility(GONE);
                                View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                                if (simpleDialog.getWindow() != null)
                                    simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                                ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                    simpleDialog.dismiss();
                                    fragmentManager.popBackStack();
                                });
                            }
                        } else {
                            loader.setVisibility(GONE);
                            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                            if (simpleDialog.getWindow() != null)
                                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText((response.body().getMessage()));
                            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                simpleDialog.dismiss();
                                fragmentManager.popBackStack();
                            });
                        }
                    } else {
                        loader.setVisibility(GONE);
                        View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                        if (simpleDialog.getWindow() != null)
                            simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                        ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                            simpleDialog.dismiss();
                            fragmentManager.popBackStack();
                        });
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(GONE);
                    View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                    if (simpleDialog.getWindow() != null)
                        simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                    simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                    ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                    simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        simpleDialog.dismiss();
                        fragmentManager.popBackStack();
                    });
                }
            });
        } else {
            loader.setVisibility(GONE);
            noDataFound.setVisibility(GONE);
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                simpleDialog.dismiss();
                fragmentManager.popBackStack();
            });
        }
    }

    /**
     * Sets the subscribe button's label and enabled state for the current cast member. The local
     * flag starts true and becomes false only when the first record's isSubscribed equals 1. True
     * leaves the button enabled with the subscribe label; false disables it and shows the
     * subscribed label. A failed or empty response keeps the flag true.
     */
    private void checkSubscriptionOfCast() {
        if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
            // When logged in but offline, nothing is changed, and the button keeps whatever state
            // it had from the layout.
            if (AppUtil.isInternetAvailable(context)) {
                // Sends the user id, the cast path and the fixed category "S2A", the same category
                // used when fetching plans and creating the order.
                Call<SubscriptionCheckCastResponse> check_subscription_cast = APIUtils.getAPIService().check_subscription_cast(Prefs.getPrefInstance().getValue(context, "user_id", ""), path, "S2A");
                check_subscription_cast.enqueue(new Callback<SubscriptionCheckCastResponse>() {
                    @Override
                    public void onResponse(Call<SubscriptionCheckCastResponse> call, Response<SubscriptionCheckCastResponse> response) {
                        boolean subscribed = true;
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getSuccess()) {
                                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                    if (response.body().getData().get(0).getIsSubscribed() == 1)
                                        subscribed = false;
                                }
                            }
                        }
                        subscribe.setEnabled(subscribed);
                        subscribe.setText((subscribed) ? (context.getResources().getText(R.string.subscribe)) : (context.getResources().getText(R.string.subscribed)));
                    }

                    @Override
                    public void onFailure(Call<SubscriptionCheckCastResponse> call, Throwable t) {
                        t.printStackTrace();
                        subscribe.setEnabled(true);
                        subscribe.setText(context.getResources().getText(R.string.subscribe));
                    }
                });
            }
        } else {
            // Logged-out users always see an enabled subscribe button; tapping it leads to the
            // sign-in prompt in setSubscribeClicked.
            subscribe.setEnabled(true);
            subscribe.setText(context.getResources().getText(R.string.subscribe));
        }
    }

    /**
     * Fetches the subscription plans and shows them in a dialog built on PlansAdapter. Pay Now
     * then hands the chosen plan to startPayment. Every failure or empty result re-enables the
     * subscribe button and hides the loader, then shows a dialog; which dialog text appears
     * depends on the failure.
     */
    private void getSubscriptionPlansForCast() {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(VISIBLE);
            JSONObject jsonObj_ = new JSONObject();
            try {
                // The fixed deviceId "2" and category "S2A" are sent exactly as written here.
                jsonObj_.put("deviceId", "2");
                jsonObj_.put("category", "S2A");
                jsonObj_.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                subscribe.setClickable(true);
                e.printStackTrace();
            }
            String json_obj = jsonObj_.toString();
            Call<PlansResponse> getPlans = APIUtils.getAPIService().get_plans(json_obj);
            getPlans.enqueue(new Callback<PlansResponse>() {
                @Override
                public void onResponse(Call<PlansResponse> call, Response<PlansResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    // The fetched list is stored in the plans field and then
                                    // copied into a new list for the adapter, so the adapter does
                                    // not share the field's list object.
                                    plans = response.body().getData().getData();
                                    View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.artist_plans_dialog), null);
                                    AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                                    if (simpleDialog.getWindow() != null)
                                        simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    // The dialog header reuses the cast image from
                                    // assetDetailsData and the name already in the title view, so
                                    // this relies on getCastDetails having completed.
                                    Glide.with(ArtistAloud.applicationContext).load(assetDetailsData.getHorizontalFilePath()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().thumbnail(0.25f).placeholder(R.drawable.placeholder).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.error).into(((ImageView) simpleDialogContainer.findViewById(R.id.asset_image)));
                                    ((TextView) simpleDialogContainer.findViewById(R.id.asset_name)).setText(title.getText());
                                    ((RecyclerView) simpleDialogContainer.findViewById(R.id.plans_recycler)).setHasFixedSize(true);
                                    ((RecyclerView) simpleDialogContainer.findViewById(R.id.plans_recycler)).setLayoutManager(new LinearLayoutManager(context));
                                    ArrayList<PlansInnerData> data = new ArrayList<>(plans);
                                    // The adapter writes its choice into the static selectedPlans
                                    // field. That field is read by Pay Now below and later by
                                    // startPayment, createOrder and the tracking event.
                                    PlansAdapter plansAdapter = new PlansAdapter(context, data);
                                    ((RecyclerView) simpleDialogContainer.findViewById(R.id.plans_recycler)).setAdapter(plansAdapter);
                                    // Cancel clears selectedPlans, so a later dialog does not
                                    // start with the old choice, and it restores the loader and
                                    // button state that the plan request had changed.
                                    simpleDialogContainer.findViewById(R.id.cancel).setOnClickListener(v -> {
                                        loader.setVisibility(GONE);
                                        subscribe.setClickable(true);
                                        selectedPlans = null;
                                        simpleDialog.dismiss();
                                    });
                                    // With several plans a row must be tapped first. With exactly
                                    // one plan, the adapter selects it while binding, so Pay Now
                                    // works without a tap.
                                    simpleDialogContainer.findViewById(R.id.pay_now).setOnClickListener(v -> {
                                        if (selectedPlans != null) {
                                            simpleDialog.dismiss();
                                            startPayment();
                                        } else
                                            AppUtil.show_Snackbar(context, simpleDialog.getWindow().getDecorView(), "Please select any plan first", false);
                                    });
                                } else {
                                    // An empty plan list, a null inner data object, a false
                                    // success flag and an unsuccessful response all end in the
                                    // same no_plans_available dialog.
                                    subscribe.setClickable(true);
                                    loader.setVisibility(GONE);
                                    View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                                    if (simpleDialog.getWindow() != null)
                                        simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_plans_available));
                                    simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                                    ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                    simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                                }
                            } else {
                                subscribe.setClickable(true);
                                loader.setVisibility(GONE);
                                View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                                if (simpleDialog.getWindow() != null)
                                    simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_plans_available));
                                simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                                ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                            }
                        } else {
                            subscribe.setClickable(true);
                            loader.setVisibility(GONE);
                            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                            if (simpleDialog.getWindow() != null)
                                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_plans_available));
                            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                        }
                    } else {
                        subscribe.setClickable(true);
                        loader.setVisibility(GONE);
                        View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                        if (simpleDialog.getWindow() != null)
                            simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_plans_available));
                        simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                        ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                    }
                }

                @Override
                public void onFailure(Call<PlansResponse> call, Throwable t) {
                    subscribe.setClickable(true);
                    t.printStackTrace();
                    loader.setVisibility(GONE);
                    View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                    if (simpleDialog.getWindow() != null)
                        simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                    simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                    ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                    simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                }
            });
        } else {
            subscribe.setClickable(true);
            loader.setVisibility(GONE);
            noDataFound.setVisibility(GONE);
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
        }
    }

    /**
     * Opens Razorpay Checkout for the chosen plan. The amount is the plan's integer rate times
     * 100, because INR is charged in paise; for example, a rate of "199" gives 19900. The payment
     * outcome is not handled in this method; the flow continues through createOrder or
     * cancelOrder.
     */
    private void startPayment() {
        final Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.logo_blue);
        final Activity activity = (Activity) context;

        try {
            JSONObject options = new JSONObject();
            JSONObject theme = new JSONObject();

            theme.put("color", "#050505");

            options.put("theme", theme);
            options.put("name", context.getResources().getString(R.string.app_name));
            options.put("description", "Subscribe " + title.getText());
            options.put("currency", "INR");
            // Integer.parseInt throws on a rate that is not a whole number, such as "199.50", and
            // a null selectedPlans throws as well. Either case lands in the catch below.
            options.put("amount", Integer.parseInt(selectedPlans.getRate()) * 100);

            checkout.setImage(R.drawable.logo_blue);
            // Checkout is opened on the hosting activity, so this method returns before the user
            // finishes paying.
            checkout.open(getActivity(), options);
        } catch (Exception e) {
            // On any failure building or opening checkout, the button is made clickable again so
            // the user can retry.
            subscribe.setClickable(true);
            AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
            Log.e("mytag", "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Loads a media asset's details and lays the screen out for either audio or video. It starts
     * the cast-crew and related-asset requests and stores the playback URL, poster, title and
     * artist that the play and share handlers read. Any failure or empty result shows a dialog
     * whose OK pops the fragment.
     */
    private void getAssetDetails() {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObj_ = new JSONObject();
            try {
                jsonObj_.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                loader.setVisibility(GONE);
                e.printStackTrace();
            }
            String json_obj = jsonObj_.toString();
            Call<AssetDetailResponse> get_asset_details_call = APIUtils.getAPIService().get_asset_details(path, json_obj);
            get_asset_details_call.enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // The path field is replaced with the server's value. From here
                                // on, the favourite, cast, related-asset and player-match checks
                                // all compare against this value rather than the argument.
                                path = response.body().getData().get(0).getPath();
                                contentType = response.body().getData().get(0).getContentType();

                                assetDetailsData = response.body().getData().get(0);
                                // A video asset opened without a queue gets a single-item queue,
                                // so VideoPlayer always receives a list. The content type is
                                // compared case-insensitively against the vod string resource.
                                if (assetDetailsData.getContentType() != null && assetDetailsData.getContentType().toLowerCase().equals(context.getResources().getString(R.string.vod).toLowerCase()) && queue == null) {
                                    queue = new ArrayList<>();
                                    queue.add(assetDetailsData);
                                }
                                // The about heading reads as about this video for vod content and
                                // about this song for everything else, including a null content
                                // type.
                                aboutSongTitle.setText(((assetDetailsData.getContentType() != null && assetDetailsData.getContentType().toLowerCase().equals(context.getResources().getString(R.string.vod).toLowerCase())) ? (context.getResources().getString(R.string.about_this_video)) : (context.getResources().getString(R.string.about_this_song))));
                                // Missing or empty navigation and genre lists become empty lists.
                                // getRelatedAssets loops over both and would otherwise hit null.
                                if (response.body().getData().get(0).getPrimaryNavigation() != null && !response.body().getData().get(0).getPrimaryNavigation().isEmpty())
                                    primaryNavigationData = response.body().getData().get(0).getPrimaryNavigation();
                                else
                                    primaryNavigationData = new ArrayList<>();
                                if (response.body().getData().get(0).getGenre() != null && !response.body().getData().get(0).getGenre().isEmpty())
                                    genreData = response.body().getData().get(0).getGenre();
                                else
                                    genreData = new ArrayList<>();
                                // Exactly "audio", compared case-insensitively, takes the song
                                // layout. Every other content type takes the video layout with its
                                // own thumbnail view.
                                if (response.body().getData().get(0).getContentType().toLowerCase().equals("audio")) {
                                    // The play button appears only when the caller asked for
                                    // view-details mode.
                                    playPauseAsset.setVisibility(((isViewDetails) ? (VISIBLE) : (GONE)));
                                    // When this asset is already the controller's current song,
                                    // the button is hidden. Otherwise setPlayPauseButton resets it
                                    // to the play state.
                                    if (MediaController.getInstance().getPlayingSongDetail() != null && MediaController.getInstance().getPlayingSongDetail().getPath().equals(path)) {
                                        playPauseAsset.setVisibility(View.GONE);
                                        playPauseAsset.setText(context.getResources().getString(((MediaController.getInstance().isAudioPaused()) ? (R.string.play_now) : (R.string.pause))));
                                    } else
                                        setPlayPauseButton();

                                    suggestedVideosText.setText(context.getResources().getString(R.string.you_might_also_like));
                                    // Both requests start only after primaryNavigationData and
                                    // genreData are set above, because getRelatedAssets builds its
                                    // filter from them.
                                    getAssetCastDetails();
                                    getRelatedAssets(response.body().getData().get(0).getContentType());

                                    Glide.with(ArtistAloud.applicationContext)
                                            .load(response.body().getData().get(0).getHorizontalFilePath())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .centerCrop()
                                            .thumbnail(0.25f)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .error(R.drawable.error)
                                            .into(assetThumbnail);
                                    songImageContainer.setVisibility(VISIBLE);
                                    videoImageContainer.setVisibility(GONE);
                                } else {
                                    suggestedVideosText.setText(context.getResources().getString(R.string.related_videos));
                                    getAssetCastDetails();
                                    getRelatedAssets(response.body().getData().get(0).getContentType());

                                    Glide.with(ArtistAloud.applicationContext)
                                            .load(response.body().getData().get(0).getHorizontalFilePath())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .centerCrop()
                                            .thumbnail(0.25f)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .error(R.drawable.error)
                                            .into(videoThumbnail);
                                    songImageContainer.setVisibility(GONE);
                                    videoImageContainer.setVisibility(VISIBLE);
                                }

                                // These fields are read later by setPlayVideoClicked and the share
                                // handler; an empty URL there leads to the video source error
                                // dialog.
                                playBackUrl = response.body().getData().get(0).getPlaybackUrl();
                                posterUrl = response.body().getData().get(0).getHorizontalFilePath();
                                // The title is converted from HTML to plain text for the player
                                // extra, while the on-screen title keeps the HTML formatting.
                                pageTitle = Html.fromHtml(response.body().getData().get(0).getTitle()).toString();
                                assetTitle.setText(Html.fromHtml(response.body().getData().get(0).getTitle()));
                                assetTitle.setVisibility(VISIBLE);
                                if (response.body().getData().get(0).getCopyrightText() != null && !response.body().getData().get(0).getCopyrightText().isEmpty()) {
                                    assetArtist = Html.fromHtml(response.body().getData().get(0).getCopyrightText()).toString();
                                    assetCopyright.setText(Html.fromHtml(response.body().getData().get(0).getCopyrightText()));
                                    assetCopyright.setVisibility(VISIBLE);
                                } else {
                                    assetCopyright.setText("");
                                    assetCopyright.setVisibility(GONE);
                                }

                                // The about section becomes visible when any of description,
                                // lyrics or credits is present. These branches only ever show it
                                // and never hide it, so it stays hidden, as onViewCreated left it,
                                // when all three are absent.
                                if (response.body().getData().get(0).getDescription() != null && !response.body().getData().get(0).getDescription().isEmpty()) {
                                    assetDesc.setText(Html.fromHtml(response.body().getData().get(0).getDescription()));
                                    ResizableCustomView.doResizeTextView(context, assetDesc, 2, "More", true);
                                    descriptionContainer.setVisibility(VISIBLE);
                                    assetAboutContainer.setVisibility(VISIBLE);
                                } else {
                                    assetDesc.setVisibility(GONE);
                                    descriptionContainer.setVisibility(GONE);
                                }

                                if (response.body().getData().get(0).getLyrics() != null && !response.body().getData().get(0).getLyrics().isEmpty()) {
                                    assetLyrics.setText(Html.fromHtml(response.body().getData().get(0).getLyrics()));
                                    lyricsContainer.setVisibility(VISIBLE);
                                    assetAboutContainer.setVisibility(VISIBLE);
                                } else {
                                    assetLyrics.setVisibility(GONE);
                                    lyricsContainer.setVisibility(GONE);
                                }

                                // Assets show the liked state but not a like count, unlike the
                                // cast profile.
                                assetFav.setSelected(((response.body().getData().get(0).getIsUserLikes() != 0)));

                                favCount.setVisibility(GONE);

                                scrollView.setVisibility(VISIBLE);
                                loader.setVisibility(GONE);
                            } else {
                                loader.setVisibility(GONE);
                                View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                                if (simpleDialog.getWindow() != null)
                                    simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                                ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                    simpleDialog.dismiss();
                                    fragmentManager.popBackStack();
                                });
                            }
                        } else {
                            loader.setVisibility(GONE);
                            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                            if (simpleDialog.getWindow() != null)
                                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText((response.body().getMessage()));
                            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                simpleDialog.dismiss();
                                fragmentManager.popBackStack();
                            });
                        }
                    } else {
                        loader.setVisibility(GONE);
                        View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                        if (simpleDialog.getWindow() != null)
                            simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                        ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                            simpleDialog.dismiss();
                            fragmentManager.popBackStack();
                        });
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(GONE);
                    View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                    if (simpleDialog.getWindow() != null)
                        simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                    simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                    ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                    simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                        simpleDialog.dismiss();
                        fragmentManager.popBackStack();
                    });
                }
            });
        } else {
            loader.setVisibility(GONE);
            noDataFound.setVisibility(GONE);
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                simpleDialog.dismiss();
                fragmentManager.popBackStack();
            });
        }
    }

    /**
     * Loads the credits for the current asset and groups them into banner, singer, lyricist, music
     * director and video director lines. Empty roles hide their rows, and the whole credits block
     * is hidden when every role is empty or the request fails. Offline, it only shows a
     * dismissible dialog and does not pop the fragment.
     */
    private void getAssetCastDetails() {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObj_ = new JSONObject();
            try {
                jsonObj_.put("assetId", path);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json_obj = jsonObj_.toString();
            // The asset id travels in the JSON string, and the fixed numbers 0 and 50 are passed
            // as the call's other two arguments.
            Call<CastResponse> get_asset_cast_details_call = APIUtils.getAPIService().get_cast_crew(json_obj, 0, 50);
            get_asset_cast_details_call.enqueue(new Callback<CastResponse>() {
                @Override
                public void onResponse(@NonNull Call<CastResponse> call, @NonNull Response<CastResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    // One builder and one list per role; each list collects
                                    // members, and each builder holds their comma-joined first
                                    // names.
                                    SpannableStringBuilder banner = new SpannableStringBuilder("");
                                    SpannableStringBuilder singer = new SpannableStringBuilder("");
                                    SpannableStringBuilder lyricist = new SpannableStringBuilder("");
                                    SpannableStringBuilder musicDirector = new SpannableStringBuilder("");
                                    SpannableStringBuilder director = new SpannableStringBuilder("");

                                    List<CastInnerData> castBanners = new ArrayList<>();
                                    List<CastInnerData> castSingers = new ArrayList<>();
                                    List<CastInnerData> castLyricists = new ArrayList<>();
                                    List<CastInnerData> castMusicDirector = new ArrayList<>();
                                    List<CastInnerData> castDirector = new ArrayList<>();

                                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                                        // A member is classified only by the profession type of
                                        // its first cast-character entry, compared without case.
                                        // Members with a null or empty entry list are skipped, and
                                        // a member whose first entry matches a role lands in that
                                        // role's list.
                                        if (response.body().getData().getData().get(i).getCastCharacterData() != null && !response.body().getData().getData().get(i).getCastCharacterData().isEmpty() && response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType().equalsIgnoreCase("Banner")) {
                                            castBanners.add(response.body().getData().getData().get(i));
                                        }
                                    }
                                    // Names are joined with a comma and space, and none after the
                                    // last. For example, banners "A", "B" and "C" give "A, B, C",
                                    // while a single banner gives just "A".
                                    for (int i = 0; i < castBanners.size(); i++) {
                                        banner.append(castBanners.get(i).getFirstName());
                                        if (i != (castBanners.size() - 1))
                                            banner.append(", ");
                                    }

                                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                                        if (response.body().getData().getData().get(i).getCastCharacterData() != null && !response.body().getData().getData().get(i).getCastCharacterData().isEmpty() && response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType().equalsIgnoreCase("Singer"))
                                            castSingers.add(response.body().getData().getData().get(i));
                                    }
                                    for (int i = 0; i < castSingers.size(); i++) {
                                        singer.append(castSingers.get(i).getFirstName());
                                        if (i != castSingers.size() - 1)
                                            singer.append(", ");
                                    }

                                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                                        if (response.body().getData().getData().get(i).getCastCharacterData() != null && !response.body().getData().getData().get(i).getCastCharacterData().isEmpty() && response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType().equalsIgnoreCase("Lyricist"))
                                            castLyricists.add(response.body().getData().getData().get(i));
                                    }
                                    for (int i = 0; i < castLyricists.size(); i++) {
                                        lyricist.append(castLyricists.get(i).getFirstName());
                                        if (i != castLyricists.size() - 1)
                                            lyricist.append(", ");
                                    }

                                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                                        if (response.body().getData().getData().get(i).getCastCharacterData() != null && !response.body().getData().getData().get(i).getCastCharacterData().isEmpty() && response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType().equalsIgnoreCase("Music Director"))
                                            castMusicDirector.add(response.body().getData().getData().get(i));
                                    }
                                    for (int i = 0; i < castMusicDirector.size(); i++) {
                                        musicDirector.append(castMusicDirector.get(i).getFirstName());
                                        if (i != castMusicDirector.size() - 1)
                                            musicDirector.append(", ");
                                    }

                                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                                        if (response.body().getData().getData().get(i).getCastCharacterData() != null && !response.body().getData().getData().get(i).getCastCharacterData().isEmpty() && response.body().getData().getData().get(i).getCastCharacterData().get(0).getProfessionType().equalsIgnoreCase("Video Director"))
                                            castDirector.add(response.body().getData().getData().get(i));
                                    }
                                    for (int i = 0; i < castDirector.size(); i++) {
                                        director.append(castDirector.get(i).getFirstName());
                                        if (i != castDirector.size() - 1)
                                            director.append(", ");
                                    }

                                    // An empty role hides its row; a non-empty role leaves the row
                                    // with whatever visibility the layout gave it.
                                    if (banner.toString().equals(""))
                                        bannerContainer.setVisibility(GONE);
                                    if (singer.toString().equals(""))
                                        singersContainer.setVisibility(GONE);
                                    if (lyricist.toString().equals(""))
                                        lyricistContainer.setVisibility(GONE);
                                    if (musicDirector.toString().equals(""))
                                        musicDirectorContainer.setVisibility(GONE);
                                    // The director row is shown only for vod content; for audio,
                                    // or a null content type, it is hidden even when directors
                                    // exist.
                                    if (director.toString().equals("") || assetDetailsData.getContentType() == null || !assetDetailsData.getContentType().toLowerCase().equals(context.getResources().getString(R.string.vod).toLowerCase()))
                                        directorContainer.setVisibility(GONE);

                                    // The credits block is hidden only when all five joined
                                    // strings are empty. Otherwise it and the about section are
                                    // shown.
                                    if (banner.toString().equals("") && singer.toString().equals("") && lyricist.toString().equals("") && musicDirector.toString().equals("") && director.toString().equals(""))
                                        assetCastContainer.setVisibility(GONE);
                                    else {
                                        assetCastContainer.setVisibility(VISIBLE);
                                        assetAboutContainer.setVisibility(VISIBLE);
                                    }

                                    // LinkMovementMethod lets clickable spans inside the text
                                    // respond to taps; the text is set as SPANNABLE so any spans
                                    // are kept.
                                    assetBanner.setMovementMethod(LinkMovementMethod.getInstance());
                                    assetBanner.setText(banner, TextView.BufferType.SPANNABLE);
                                    assetSingers.setMovementMethod(LinkMovementMethod.getInstance());
                                    assetSingers.setText(singer, TextView.BufferType.SPANNABLE);
                                    assetLyricist.setMovementMethod(LinkMovementMethod.getInstance());
                                    assetLyricist.setText(lyricist, TextView.BufferType.SPANNABLE);
                                    assetMusicDirector.setMovementMethod(LinkMovementMethod.getInstance());
                                    assetMusicDirector.setText(musicDirector, TextView.BufferType.SPANNABLE);
                                    assetDirector.setMovementMethod(LinkMovementMethod.getInstance());
                                    assetDirector.setText(director, TextView.BufferType.SPANNABLE);
                                } else {
                                    assetCastContainer.setVisibility(GONE);
                                }
                            } else {
                                assetCastContainer.setVisibility(GONE);
                            }
                        } else {
                            assetCastContainer.setVisibility(GONE);
                        }
                    } else {
                        assetCastContainer.setVisibility(GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CastResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    assetCastContainer.setVisibility(GONE);
                }
            });
        } else {
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
        }
    }

    /**
     * Requests up to the fixed count of related assets that match the current asset's navigation
     * ids, genre ids and content type. The current asset is dropped from the results, and the list
     * is shown with a snap helper. Any failure or empty result hides the suggestions section.
     */
    private void getRelatedAssets(String contentType) {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObj_ = new JSONObject();
            try {
                jsonObj_.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                // Results are sorted by air date, and deviceTypeId is the fixed string "2".
                jsonObj_.put("sortBy", "airDate");
                jsonObj_.put("deviceTypeId", "2");

                // Each list becomes a JSON array of ids; empty lists produce empty arrays rather
                // than omitting the keys.
                JSONArray primaryNavigationArray = new JSONArray();
                for (int i = 0; i < primaryNavigationData.size(); i++)
                    primaryNavigationArray.put(primaryNavigationData.get(i).getPrimaryNavigationId());
                jsonObj_.put("primaryNavigation", primaryNavigationArray);

                JSONArray genreArray = new JSONArray();
                for (int i = 0; i < genreData.size(); i++)
                    genreArray.put(genreData.get(i).getGenreId());
                jsonObj_.put("genre", genreArray);

                JSONArray languageArray = new JSONArray();
                languageArray.put(1);
                jsonObj_.put("languages", 1);

                jsonObj_.put("contentType", contentType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json_obj = jsonObj_.toString();
            // The fixed numbers 0 and 15 are passed as the call's paging-style arguments.
            Call<AssetResponse> get_related_assets_call = APIUtils.getAPIService().get_related_assets(json_obj, 0, 15);
            get_related_assets_call.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetResponse> call, @NonNull Response<AssetResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    // The results are copied so the removal below does not alter
                                    // the response's own list. If several items share the current
                                    // path, only the last match found is removed; matches at
                                    // indexes 2 and 5 would remove only index 5.
                                    ArrayList<AssetDetailsData> data = new ArrayList<>(response.body().getData().getData());
                                    int containsAt = -1;
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getPath().equals(path))
                                            containsAt = i;
                                    }
                                    if (containsAt != -1)
                                        data.remove(containsAt);

                                    listing.setHasFixedSize(true);
                                    listing.setLayoutManager(new LinearLayoutManager(context));
                                    // A SnapHelper throws when attached to a RecyclerView that
                                    // already has a fling listener. Clearing it first lets this
                                    // method run more than once on the same list, for example
                                    // after opening another asset in this fragment.
                                    listing.setOnFlingListener(null);
                                    MySnapHelper snapHelper = new MySnapHelper();
                                    snapHelper.attachToRecyclerView(listing);
                                    // The type argument is passed to the adapter along with the
                                    // fragment manager, so rows can open further detail screens of
                                    // the same kind.
                                    suggestedAssetsAdapter = new SuggestedAssetsAdapter(context, data, fragmentManager, type);
                                    listing.setAdapter(suggestedAssetsAdapter);
                                    listing.setVisibility(VISIBLE);
                                    noAssetFound.setVisibility(GONE);
                                    suggestedVideosContainer.setVisibility(VISIBLE);
                                } else {
                                    suggestedVideosContainer.setVisibility(GONE);
                                }
                            } else {
                                suggestedVideosContainer.setVisibility(GONE);
                            }
                        } else {
                            suggestedVideosContainer.setVisibility(GONE);
                        }
                    } else {
                        suggestedVideosContainer.setVisibility(GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    suggestedVideosContainer.setVisibility(GONE);
                }
            });
        } else {
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
        }
    }

    /**
     * Loads a cast member's assets for the content type of the selected tab and shows them in the
     * shared listing. Empty results, server errors, failures and offline all show the no-asset
     * label inside a visible suggestions container. No results are removed here, unlike
     * getRelatedAssets.
     */
    private void getCastAssets() {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObj_ = new JSONObject();
            try {
                jsonObj_.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                jsonObj_.put("castId", path);
                JSONArray contentTypeArray = new JSONArray();
                // The current tab's contentType is sent as a one-element array. Tabs set it to the
                // audio or vod string resource before calling this method.
                contentTypeArray.put(contentType);
                jsonObj_.put("contentType", contentTypeArray);
                jsonObj_.put("sortBy", "airDate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json_obj = jsonObj_.toString();
            Call<AssetResponse> get_cast_assets_call = APIUtils.getAPIService().get_cast_assets(json_obj);
            get_cast_assets_call.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetResponse> call, @NonNull Response<AssetResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    // The suggestions heading is hidden in cast mode, because the
                                    // tabs already name what the list holds.
                                    suggestedVideosText.setVisibility(GONE);
                                    listing.setHasFixedSize(true);
                                    listing.setLayoutManager(new LinearLayoutManager(context));
                                    // A new adapter replaces any previous one, so switching tabs
                                    // discards the old results entirely.
                                    suggestedAssetsAdapter = new SuggestedAssetsAdapter(context, response.body().getData().getData(), fragmentManager, type);
                                    listing.setAdapter(suggestedAssetsAdapter);
                                    listing.setVisibility(VISIBLE);
                                    noAssetFound.setVisibility(GONE);
                                    suggestedVideosContainer.setVisibility(VISIBLE);
                                } else {
                                    suggestedVideosText.setVisibility(GONE);
                                    listing.setVisibility(GONE);
                                    noAssetFound.setVisibility(VISIBLE);
                                    suggestedVideosContainer.setVisibility(VISIBLE);
                                }
                            } else {
                                suggestedVideosText.setVisibility(GONE);
                                listing.setVisibility(GONE);
                                noAssetFound.setVisibility(VISIBLE);
                                suggestedVideosContainer.setVisibility(VISIBLE);
                            }
                        } else {
                            suggestedVideosText.setVisibility(GONE);
                            listing.setVisibility(GONE);
                            noAssetFound.setVisibility(VISIBLE);
                            suggestedVideosContainer.setVisibility(VISIBLE);
                        }
                    } else {
                        suggestedVideosText.setVisibility(GONE);
                        listing.setVisibility(GONE);
                        noAssetFound.setVisibility(VISIBLE);
                        suggestedVideosContainer.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    suggestedVideosText.setVisibility(GONE);
                    listing.setVisibility(GONE);
                    noAssetFound.setVisibility(VISIBLE);
                    suggestedVideosContainer.setVisibility(VISIBLE);
                }
            });
        } else {
            suggestedVideosText.setVisibility(GONE);
            listing.setVisibility(GONE);
            noAssetFound.setVisibility(VISIBLE);
            suggestedVideosContainer.setVisibility(VISIBLE);

            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
        }
    }

    /**
     * Adds or removes a cast member from the user's favourites. On success it updates the heart
     * through setFavourite, adjusts the shown count by one and shows the server message. It
     * requires login and a connection, and a successful response with empty data is reported as a
     * generic error.
     */
    private void addRemoveCastToFavourites(String castId, boolean isFavourite) {
        if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
            if (AppUtil.isInternetAvailable(context)) {
                loader.setVisibility(VISIBLE);
                JSONObject jsonObj_ = new JSONObject();
                try {
                    jsonObj_.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jsonObj_.put("castId", castId);
                } catch (JSONException ex) {
                    loader.setVisibility(GONE);
                    ex.printStackTrace();
                }
                String json_obj = jsonObj_.toString();
                RequestBody body = RequestBody.create(json_obj, MediaType.parse("application/json"));
                // isFavourite picks the add or remove endpoint; both take the same userId and
                // castId body.
                Call<AddRemoveCastFavouriteResponse> callObj = ((isFavourite) ? (APIUtils.getAPIService().add_cast_to_favourites(body)) : (APIUtils.getAPIService().remove_cast_to_favourites(body)));
                callObj.enqueue(new Callback<AddRemoveCastFavouriteResponse>() {
                    @Override
                    public void onResponse(Call<AddRemoveCastFavouriteResponse> call, Response<AddRemoveCastFavouriteResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getSuccess()) {
                                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                    loader.setVisibility(GONE);

                                    // This updates the heart only when castId matches path, and
                                    // also passes the change to the suggestions adapter.
                                    setFavourite(castId, isFavourite);
                                    // The count is parsed from the view's text, which
                                    // getCastDetails sets to a number or "0". For example, "12"
                                    // becomes "13" after adding, or "11" after removing.
                                    if (isFavourite)
                                        favCount.setText(String.valueOf(Integer.parseInt(favCount.getText().toString()) + 1));
                                    else
                                        favCount.setText(String.valueOf(Integer.parseInt(favCount.getText().toString()) - 1));

                                    View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                                    if (simpleDialog.getWindow() != null)
                                        simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                                    simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                                    ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                    simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                                } else {
                                    loader.setVisibility(GONE);
                                    View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                                    if (simpleDialog.getWindow() != null)
                                        simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                    simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                                    ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                    simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                                }
                            } else {
                                loader.setVisibility(GONE);
                                View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                                if (simpleDialog.getWindow() != null)
                                    simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                                simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                                ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                            }
                        } else {
                            loader.setVisibility(GONE);
                            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                            if (simpleDialog.getWindow() != null)
                                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            // For an unsuccessful status, the error body is read as JSON and its
                            // message is shown. A body that cannot be read or parsed, or that has
                            // no message key, falls back to the generic error text. The error body
                            // stream can only be read once, which this does.
                            JSONObject jsonObject = null;
                            if (response.errorBody() != null) {
                                try {
                                    jsonObject = new JSONObject(response.errorBody().string());
                                    ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jsonObject.getString("message")));
                                } catch (JSONException | IOException e) {
                                    ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                    e.printStackTrace();
                                }
                            } else
                                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddRemoveCastFavouriteResponse> call, Throwable t) {
                        t.printStackTrace();
                        loader.setVisibility(GONE);
                        View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                        if (simpleDialog.getWindow() != null)
                            simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                        ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                    }
                });
            } else {
                View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                if (simpleDialog.getWindow() != null)
                    simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
                simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
            }
        } else {
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.not_logged_in_favorites_cast));
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_in));
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                simpleDialog.dismiss();
                startActivity(new Intent(context, Login.class).putExtra("access", "login"));
            });
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
        }
    }

    /**
     * The context is cast to HomeScreen outside the try block, so a different host activity fails
     * there with a plain ClassCastException. The inner cast to AppManageInterface fails with the
     * custom message instead. Every handler that uses appManageInterface relies on this
     * assignment.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        HomeScreen screen = (HomeScreen) activity;
        try {
            appManageInterface = (AppManageInterface) screen;
        } catch (ClassCastException e) {
            throw new ClassCastException(screen.toString() + " must implement Interface");
        }
    }

    /**
     * When a handler exists, its runnable and every other queued message are removed before the
     * views go away, so no queued work runs against destroyed views.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reflects a favourite change: the heart updates only when the id matches this screen's path,
     * while the suggestions adapter is always told, so matching rows in the list update too.
     */
    public void setFavourite(String favouriteId, boolean isFavourite) {
        if (path.equals(favouriteId))
            assetFav.setSelected(isFavourite);
        if (suggestedAssetsAdapter != null)
            suggestedAssetsAdapter.setFavourite(favouriteId, isFavourite);
    }

    /**
     * Resyncs the play button with the controller. When this asset is the current song, the button
     * is hidden; otherwise it is reset to play. The suggestions adapter is then refreshed so its
     * rows show the new playing state.
     */
    public void setPlaying() {
        if (MediaController.getInstance().getPlayingSongDetail() != null && MediaController.getInstance().getPlayingSongDetail().getPath().equals(path)) {
            playPauseAsset.setVisibility(View.GONE);
            playPauseAsset.setText(context.getResources().getString(((MediaController.getInstance().isAudioPaused()) ? (R.string.play_now) : (R.string.pause))));
        } else
            setPlayPauseButton();
        if (suggestedAssetsAdapter != null)
            suggestedAssetsAdapter.setPlaying();
    }

    /**
     * Shows the button only when this asset is not the current song and view-details mode is on.
     * It re-enables the button and labels it play now.
     */
    public void setPlayPauseButton() {
        playPauseAsset.setVisibility(((MediaController.getInstance().getPlayingSongDetail() != null && MediaController.getInstance().getPlayingSongDetail().getPath().equals(path)) ? (GONE) : (((isViewDetails) ? (VISIBLE) : (GONE)))));
        playPauseAsset.setEnabled(true);
        playPauseAsset.setText(context.getResources().getString(R.string.play_now));
    }

    /**
     * Acts only when this asset is the current song: the button shows while audio is paused and
     * hides while it plays. isEnabled sets whether the button can be tapped.
     */
    public void setPlayPause(boolean isEnabled) {
        if (MediaController.getInstance().getPlayingSongDetail() != null && MediaController.getInstance().getPlayingSongDetail().getPath().equals(path)) {
            playPauseAsset.setVisibility((MediaController.getInstance().isAudioPaused()) ? (VISIBLE) : (GONE));
            playPauseAsset.setEnabled(isEnabled);
        }
    }

    /**
     * Records a paid subscription order for the current cast member with the given Razorpay order
     * id. It reads selectedPlans for the subscription id, so a plan must have been chosen in the
     * plan dialog first. Every outcome re-enables subscribe and hides the loader; success also
     * flips the button to its subscribed state and sends a tracking event.
     */
    public void createOrder(String razorpayOrderId) {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(VISIBLE);
            JSONObject jsonObj_ = new JSONObject();
            try {
                // The cast path is sent as the artist id, alongside the same "S2A" category used
                // to fetch plans.
                jsonObj_.put("artistId", path);
                jsonObj_.put("category", "S2A");
                jsonObj_.put("orderId", razorpayOrderId);
                jsonObj_.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                jsonObj_.put("subscriptionId", selectedPlans.getPath());
                // These fixed fields mark the order as a non-recurring, active, paid purchase made
                // through the razor payment method.
                jsonObj_.put("isRecurring", 0);
                jsonObj_.put("billingName", Prefs.getPrefInstance().getValue(context, "user_full_name", ""));
                jsonObj_.put("billingEmail", Prefs.getPrefInstance().getValue(context, "email", ""));
                jsonObj_.put("status", "Active");
                jsonObj_.put("usageType", "Paid");
                jsonObj_.put("isActive", 1);
                jsonObj_.put("paymentMethod", "razor");
            } catch (JSONException ex) {
                subscribe.setClickable(true);
                loader.setVisibility(GONE);
                ex.printStackTrace();
            }
            String json_obj = jsonObj_.toString();
            RequestBody body = RequestBody.create(json_obj, MediaType.parse("application/json"));
            Call<ReactionsResponse> orderRequest = APIUtils.getAPIService().make_order(body);
            orderRequest.enqueue(new Callback<ReactionsResponse>() {
                @Override
                public void onResponse(Call<ReactionsResponse> call, Response<ReactionsResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            subscribe.setClickable(true);
                            // Flips the button state: an enabled button, the normal unsubscribed
                            // case, gets the subscribed label and is then disabled. For example,
                            // enabled "Subscribe" becomes disabled "Subscribed"; a button that was
                            // already disabled would flip back to enabled "Subscribe".
                            subscribe.setText((!subscribe.isEnabled()) ? (context.getResources().getText(R.string.subscribe)) : (context.getResources().getText(R.string.subscribed)));
                            subscribe.setEnabled(!subscribe.isEnabled());
                            loader.setVisibility(GONE);
                            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                            if (simpleDialog.getWindow() != null)
                                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText((response.body().getMessage()));
                            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            // The tracking event is sent only after the server confirms the order.
                            BookingConfirmTrackerEvents();
                            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                        } else {
                            subscribe.setClickable(true);
                            loader.setVisibility(GONE);
                            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                            if (simpleDialog.getWindow() != null)
                                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            // An empty server message is replaced with the generic error text, so
                            // the dialog never shows blank.
                            if (response.body().getMessage().isEmpty())
                                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                            else
                                ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText((response.body().getMessage()));
                            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                        }
                    } else {
                        subscribe.setClickable(true);
                        loader.setVisibility(GONE);
                        View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                        if (simpleDialog.getWindow() != null)
                            simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                        ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                    }
                }

                @Override
                public void onFailure(Call<ReactionsResponse> call, Throwable t) {
                    subscribe.setClickable(true);
                    t.printStackTrace();
                    loader.setVisibility(GONE);
                    View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
                    if (simpleDialog.getWindow() != null)
                        simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                    simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
                    ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                    simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
                }
            });
        } else {
            subscribe.setClickable(true);
            loader.setVisibility(GONE);
            View simpleDialogContainer = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog simpleDialog = new AlertDialog.Builder(context).setCancelable(false).setView(simpleDialogContainer).show();
            if (simpleDialog.getWindow() != null)
                simpleDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            ((TextView) simpleDialogContainer.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            simpleDialogContainer.findViewById(R.id.dialog_ok).setVisibility(GONE);
            ((Button) simpleDialogContainer.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            simpleDialogContainer.findViewById(R.id.dialog_cancel).setOnClickListener(v -> simpleDialog.dismiss());
        }
    }

    /**
     * Sends a MoEngage event carrying the billing name and email from prefs and the chosen plan's
     * path, and logs the same properties. It reads selectedPlans, so it must run while a plan is
     * still selected.
     */
    private void BookingConfirmTrackerEvents() {
        String billingName = Prefs.getPrefInstance().getValue(context, "user_full_name", "");
        String billingEmail = Prefs.getPrefInstance().getValue(context, "email", "");
        Properties properties = new Properties();

        properties.addAttribute("BillingName", billingName).addAttribute("BillingEmail", billingEmail).addAttribute("SubscriptionId", selectedPlans.getPath());
        Log.d("BookingConfirmEvents", "Artist " + properties.toString());
        MoEHelper.getInstance(context).trackEvent("Booking_Confirmation_Email_Events_Artist", properties);
    }

    /**
     * Restores the subscribe button and loader after the payment does not go ahead, since no order
     * request will reset them.
     */
    public void cancelOrder() {
        subscribe.setClickable(true);
        loader.setVisibility(GONE);
    }

    /**
     * Lists subscription plans in the plan dialog and records the user's choice. It is a static
     * nested class, so it can only write the outer class's static selectedPlans field; that is how
     * the choice reaches Pay Now and createOrder.
     */
    public static class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.ViewHolder> {

        private final Context context;
        private final List<PlansInnerData> data;
        /**
         * Index of the checked row; -1 means nothing is checked yet.
         */
        private int selected = -1;

        public PlansAdapter(Context context, ArrayList<PlansInnerData> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_plans, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A single plan is selected automatically while binding, and its checkmark is hidden
            // because there is nothing to choose between.
            if (data.size() == 1) {
                selected = 0;
                holder.planCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white_trans_light));
                holder.isSelected.setVisibility(GONE);
                selectedPlans = data.get(position);
            } else {
                // With several plans, the checkmark view is shown on every row, and the icon set
                // below decides which row actually displays the tick.
                holder.planCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white_trans_light));
                holder.isSelected.setVisibility(View.VISIBLE);
            }

            // Joins the valid_for text, the plan's validity days and the days text with spaces; a
            // plan with 30 days shows the number 30 between those two strings.
            String validity = context.getResources().getString(R.string.valid_for) + " " + data.get(position).getValidityDays() + " " + context.getResources().getString(R.string.days);
            holder.planValidity.setText(validity);

            // The currency sign string and the rate are joined with a space, and the rate is shown
            // exactly as the server sent it.
            String price = context.getString(R.string.rs_sign) + " " + data.get(position).getRate();
            holder.planPrice.setText(price);

            // Only the row whose position equals selected gets the check icon; others get a
            // transparent background, so rows do not keep old ticks after rebinding.
            holder.isSelected.setImageResource((position == selected) ? (R.drawable.ic_check) : (R.drawable.transparent_bg));

            holder.rentAsset.setText(data.get(position).getLabel());

            // A tap changes the choice only when there are several plans. getAdapterPosition is
            // read at click time, so the choice stays correct even if rows moved after binding.
            // notifyDataSetChanged rebinds every row, so the tick moves.
            holder.itemView.setOnClickListener(v -> {
                if (data.size() != 1) {
                    selected = holder.getAdapterPosition();
                    selectedPlans = data.get(holder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds one plan row's views, bound by ButterKnife from the row layout at construction.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.plan_card)
            CardView planCard;
            @BindView(R.id.plan_container)
            LinearLayout planContainer;
            @BindView(R.id.plan_validity)
            TextView planValidity;
            @BindView(R.id.plan_price)
            TextView planPrice;
            @BindView(R.id.isSelected)
            ImageView isSelected;
            @BindView(R.id.rent_asset)
            TextView rentAsset;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Bound views are only valid after ButterKnife.bind in onViewCreated. The network callbacks
     * write to them directly, so those callbacks assume the view still exists when they arrive.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.drawer)
    ImageView drawer;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab_container)
    LinearLayout tabContainer;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.asset_share)
    ImageView assetShare;
    @BindView(R.id.asset_share_container)
    LinearLayout assetShareContainer;
    @BindView(R.id.asset_fav)
    ImageView assetFav;
    @BindView(R.id.fav_count)
    TextView favCount;
    @BindView(R.id.fav_text)
    TextView favText;
    @BindView(R.id.asset_fav_container)
    LinearLayout assetFavContainer;
    @BindView(R.id.like_share_container)
    LinearLayout likeShareContainer;
    @BindView(R.id.asset_thumbnail)
    ImageView assetThumbnail;
    @BindView(R.id.play_video)
    ImageView playVideo;
    @BindView(R.id.song_image_container)
    RelativeLayout songImageContainer;
    @BindView(R.id.video_thumbnail)
    ImageView videoThumbnail;
    @BindView(R.id.video_image_container)
    ConstraintLayout videoImageContainer;
    @BindView(R.id.play_pause_asset)
    Button playPauseAsset;
    @BindView(R.id.about_song_title)
    TextView aboutSongTitle;
    @BindView(R.id.about_song_title_container)
    LinearLayout aboutSongTitleContainer;
    @BindView(R.id.show_hide_asset_about)
    ImageView showHideAssetAbout;
    @BindView(R.id.asset_about_container)
    LinearLayout assetAboutContainer;
    @BindView(R.id.asset_desc)
    TextView assetDesc;
    @BindView(R.id.description_container)
    LinearLayout descriptionContainer;
    @BindView(R.id.asset_lyrics)
    TextView assetLyrics;
    @BindView(R.id.lyrics_container)
    LinearLayout lyricsContainer;
    @BindView(R.id.asset_banner)
    TextView assetBanner;
    @BindView(R.id.banner_container)
    LinearLayout bannerContainer;
    @BindView(R.id.asset_airDate)
    TextView assetAirDate;
    @BindView(R.id.asset_singers)
    TextView assetSingers;
    @BindView(R.id.singers_container)
    LinearLayout singersContainer;
    @BindView(R.id.asset_lyricist)
    TextView assetLyricist;
    @BindView(R.id.lyricist_container)
    LinearLayout lyricistContainer;
    @BindView(R.id.asset_music_director)
    TextView assetMusicDirector;
    @BindView(R.id.music_director_container)
    LinearLayout musicDirectorContainer;
    @BindView(R.id.asset_director)
    TextView assetDirector;
    @BindView(R.id.director_container)
    LinearLayout directorContainer;
    @BindView(R.id.asset_copyright)
    TextView assetCopyright;
    @BindView(R.id.asset_cast_container)
    LinearLayout assetCastContainer;
    @BindView(R.id.asset_about_main_container)
    LinearLayout assetAboutMainContainer;
    @BindView(R.id.suggested_videos_text)
    TextView suggestedVideosText;
    @BindView(R.id.listing)
    RecyclerView listing;
    @BindView(R.id.no_asset_found)
    TextView noAssetFound;
    @BindView(R.id.suggested_videos_container)
    LinearLayout suggestedVideosContainer;
    @BindView(R.id.subscribe)
    TextView subscribe;
    @BindView(R.id.asset_title)
    TextView assetTitle;
    @BindView(R.id.song_details_container)
    LinearLayout songDetailsContainer;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.asset_container)
    LinearLayout assetContainer;

    /**
     * handler and runnable are cleared in onDestroyView when a handler is set; nothing else in
     * this class uses them.
     */
    private Handler handler;
    private Context context;
    private Tracker mTracker;
    private AppManageInterface appManageInterface;
    /**
     * Backing field for getInstance and newInstance; it is static, so it outlives any single
     * fragment.
     */
    private static AssetDetailFragment instance;
    private FragmentManager fragmentManager;
    /**
     * Holds the cast id for cast screens or the asset path for asset screens. It starts as the
     * argument and, for assets, is replaced by the server's path. Favourite matching, player
     * matching and every request body read it.
     */
    private String path;
    /**
     * Plain-text title passed to VideoPlayer, and for cast screens the full name built from the
     * profile.
     */
    private String pageTitle = "";
    private String assetArtist = "";
    /**
     * The string "asset" routes favourite taps through the host interface; any other value uses
     * the cast favourite request. It is also handed to every suggestions adapter.
     */
    private String type;
    /**
     * Stays empty until getAssetDetails stores the server URL; the video button shows an error
     * dialog while it is empty.
     */
    private String playBackUrl = "";
    /**
     * For assets, this is the server's content type; for cast screens, it is the audio or vod
     * string of the selected tab, which getCastAssets sends as its filter.
     */
    private String contentType = "";
    private String posterUrl = "";
    /**
     * Null until a details callback stores the first record. The share, audio play, plan dialog
     * and credits code all read it.
     */
    private AssetDetailsData assetDetailsData;
    private List<PrimaryNavigationData> primaryNavigationData = new ArrayList<>();
    private List<GenreData> genreData = new ArrayList<>();
    private PageCategoriesListingAdapter pageCategoriesListingAdapter;
    private SuggestedAssetsAdapter suggestedAssetsAdapter;
    private boolean isGenre = false;
    /**
     * Set from the arguments; when false, the audio play button stays hidden.
     */
    private boolean isViewDetails = false;
    private boolean isCast = false;
    private String genrePath;
    /**
     * Video queue handed to VideoPlayer. It becomes null when the arguments omit it, until
     * getAssetDetails builds a single-item queue for video content.
     */
    private ArrayList<AssetDetailsData> queue = new ArrayList<>();
    private List<PlansInnerData> plans = new ArrayList<>();
    /**
     * Static, so the static PlansAdapter can set it. Cancel clears it, and startPayment,
     * createOrder and the tracking event read it; its value is shared by every instance of this
     * fragment.
     */
    private static PlansInnerData selectedPlans;
    private Runnable runnable;

}
