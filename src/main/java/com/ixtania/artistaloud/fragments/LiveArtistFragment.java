/*
 * Shows a grid of artists who are live, refreshed once a minute, and takes a viewer from a tap to
 * the stream, through a paid plan when needed. After the view is created, callMiscData reads
 * whether live viewing is premium, loads plans when it is, then starts the polling loop that calls
 * getLiveArtistList. A tap goes to onArtistClick, which either opens the stream through
 * getVideoRmtpUrl or checks the subscription; without access, makePayment shows PlansAdapter's
 * plan list and startPayment opens Razorpay Checkout. createOrder posts an order with an id it is
 * given and on success leads back to getVideoRmtpUrl. The static selectedArtist and selectedPlans
 * carry the choice between these steps and the adapter.
 */
package com.ixtania.artistaloud.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.ixtania.artistaloud.activities.VideoPlayerPotrait;
import com.ixtania.artistaloud.adapters.LiveArtistAdapter;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.SubscriptionCheckGoLiveResponse;
import com.ixtania.artistaloud.data.models.artist.GetLiveArtistListResponse;
import com.ixtania.artistaloud.data.models.artist.GetVideoRmtpUrlResponse;
import com.ixtania.artistaloud.data.models.asset.ReactionsResponse;
import com.ixtania.artistaloud.data.models.common.MiscDataResponse;
import com.ixtania.artistaloud.data.models.plans.PlansInnerData;
import com.ixtania.artistaloud.data.models.plans.PlansResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.playerManager.MediaController;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.razorpay.Checkout;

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
 * A simple {@link Fragment} subclass.
 */
public class LiveArtistFragment extends Fragment implements LiveArtistAdapter.onItemClick {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.drawer)
    ImageView drawer;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.rvartist)
    RecyclerView rvartist;
    String key = null;
    /**
     * Rtmp key of the tapped artist, set in onArtistClick and later sent to get_video_rmtp_url and
     * as assetId in createOrder.
     */
    String assetId = "";
    /**
     * Value of the live_artist_subscription setting as a string; "true" turns on plan loading and
     * the access check on tap. It stays empty if the setting is not returned, which counts as not
     * premium.
     */
    String isPremium = "";
    /**
     * Filled from subscription_package_id in callMiscData.
     */
    String subscriptionId = "";
    private Context context;
    private FragmentManager fragmentManager;
    private String rmtpKey;
    private ArrayList<String> urls;
    /**
     * The host activity, set in onAttach; onViewCreated, onResume, onHiddenChanged and the click
     * handlers call it, so the fragment must be attached before they run.
     */
    private AppManageInterface appManageInterface;
    private Tracker mTracker;
    /**
     * type and path come from the fragment arguments; both must be non-null or an error dialog is
     * shown instead of loading. path is also passed on to the player.
     */
    private String type;
    private String path;
    @BindView(R.id.title)
    TextView title;
    /**
     * Set to this fragment in onViewCreated and handed to each LiveArtistAdapter so taps on an
     * artist reach onArtistClick.
     */
    LiveArtistAdapter.onItemClick listener;
    /**
     * Starts empty and is replaced only by a non-empty list from getPlans, so makePayment sees
     * either no plans or the last non-empty result.
     */
    private List<PlansInnerData> plans = new ArrayList<>();
    /**
     * Static so the static nested PlansAdapter can write the chosen plan and read the artist;
     * startPayment, createOrder and BookingConfirmTrackerEvents read both. The values outlive a
     * single fragment instance.
     */
    private static PlansInnerData selectedPlans;
    private static GetLiveArtistListResponse.Data selectedArtist;
    /**
     * Set only by newInstance; getInstance returns the most recently created fragment, or null
     * before any.
     */
    private static LiveArtistFragment instance = null;
    /**
     * A Handler built with no arguments is tied to the looper of the thread that creates the
     * fragment; the polling loop reposts itself on it.
     */
    private final Handler liveHandler = new Handler();
    /**
     * Kept in a field so the running task can be removed before a new one is posted and again in
     * onDestroyView.
     */
    private Runnable liveRunnable;

    public static synchronized LiveArtistFragment getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance on every call, so getInstance returns the newest fragment.
     */
    public static synchronized LiveArtistFragment newInstance() {
        instance = new LiveArtistFragment();
        return instance;
    }

    public LiveArtistFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.back)
    void setBackClick() {
        // Both deep-link keys are removed before navigating back, as on most exit and error paths
        // in this class.
        Prefs.getPrefInstance().remove(context, "deep_linking_id");
        Prefs.getPrefInstance().remove(context, "deep_linking_type");
        appManageInterface.go_back();
    }

    @OnClick(R.id.drawer)
    void setDrawer() {
        appManageInterface.lock_unlock_Drawer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hide and show do not run onResume, so the bottom menu selection is set again here when
        // the fragment becomes visible.
        if (!hidden) {
            appManageInterface.setBottomMenuSelection(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tracker is fetched here, before onResume uses it to send the screen view.
        mTracker = ArtistAloud.getDefaultTracker();
        return inflater.inflate(R.layout.fragment_live_artist, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        appManageInterface.setBottomMenuSelection(0);
        /**
         * Add Google Analytics
         * */
        mTracker.setScreenName("Screen - Footer Links");
        // One screen-view hit is sent each time the fragment resumes.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first; every @BindView field used below is null until then.
        ButterKnife.bind(this, view);
        // Cached because the network callbacks below still use context after the requests return.
        context = getContext();
        listener = this;
        // The manager this fragment lives in; the error dialog below pops its back stack and each
        // LiveArtistAdapter receives it.
        fragmentManager = getParentFragmentManager();
        appManageInterface.setBottomMenuSelection(0);
        // The no-data text starts hidden; only the error paths show it.
        noDataFound.setVisibility(View.GONE);

        // Arguments are optional; without them type and path stay null and the else branch below
        // runs.
        if (getArguments() != null) {
            path = getArguments().getString("path");
            type = getArguments().getString("type");
            String title_name = getArguments().getString("title");
            title.setText(title_name);
        }

        // Loading starts only with both arguments present; callMiscData then triggers plan loading
        // and the polling loop.
        if (type != null && path != null) {
            callMiscData();
        } else {
            // Without type or path nothing is loaded: the empty-state text shows and a dialog with
            // a single button pops this fragment off the back stack.
            noDataFound.setVisibility(View.VISIBLE);
            View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view1)
                    .show();
            // The dialog's decor background is made fully opaque (alpha 255 of 255); every dialog
            // in this class repeats this step.
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);

            ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
            // The layout has two buttons; hiding dialog_ok leaves dialog_cancel, relabelled OK, as
            // the only action.
            view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            // Because the dialog is not cancelable, back press and outside taps do nothing, so
            // this button is the only way out.
            view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                fragmentManager.popBackStack();
            });
        }
    }

    /**
     * Asks for two configuration values, stores them, and only then starts plan loading and the
     * one-minute poll. Offline, on a failed call or on an empty or unsuccessful result, no polling
     * starts, so the artist list is not loaded.
     */
    private void callMiscData() {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                // The request body is
                // {"key":["live_artist_subscription","subscription_package_id"]}.
                jsonArray.put("live_artist_subscription");
                jsonArray.put("subscription_package_id");
                jsonObject.put("key", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String strJson = jsonObject.toString();
            // Uses the guest service, while the other calls here use getAPIService.
            APIUtils.getGuestAPIService().misc_data(strJson)
                    .enqueue(new Callback<MiscDataResponse>() {
                        @Override
                        public void onResponse(Call<MiscDataResponse> call, Response<MiscDataResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // An empty or unsuccessful result leaves isPremium and
                                // subscriptionId as they were and starts no polling.
                                if (response.body().getSuccess() && response.body().getData() != null && !response.body().getData().isEmpty()) {
                                    // Keys are matched exactly; other variable keys are ignored,
                                    // and a repeated key keeps the last value seen.
                                    for (int i = 0; i < response.body().getData().size(); i++) {
                                        if (response.body().getData().get(i).getVariableKey().equals("live_artist_subscription")) {
                                            isPremium = response.body().getData().get(i).getVariableValue();
                                        }
                                        if (response.body().getData().get(i).getVariableKey().equals("subscription_package_id")) {
                                            subscriptionId = response.body().getData().get(i).getVariableValue();
                                        }
                                    }
                                    // Compared without regard to case, so "TRUE" also loads plans.
                                    if (isPremium.equalsIgnoreCase("true")) {
                                        getPlans();
                                    }

                                    /*---- Calling Handler for Calling API every 1 minute ----*/
                                    liveHandler.removeCallbacks(liveRunnable);
                                    // The earlier task is removed just before this, so a second
                                    // misc-data response does not leave two loops polling.
                                    liveRunnable = new Runnable() {
                                        public void run() {
                                            getLiveArtistList();
                                            // Reposts itself after 60000 ms (1000 × 60 × 1), so
                                            // the list refreshes once a minute until onDestroyView
                                            // removes the task.
                                            liveHandler.postDelayed(this, (1000 * 60) * 1);
                                        }
                                    };
                                    // Posted with no delay, so the first list request runs on the
                                    // next pass of the handler's looper.
                                    liveHandler.post(liveRunnable);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<MiscDataResponse> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Fetches the GoLive plans for the stored user id; makePayment uses the result, so a tap that
     * reaches payment before this returns finds no plans.
     */
    private void getPlans() {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceId", "2");
                jsonObject.put("category", "GoLive");
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String strJson = jsonObject.toString();
            APIUtils.getAPIService().get_plans(strJson)
                    .enqueue(new Callback<PlansResponse>() {
                        @Override
                        public void onResponse(Call<PlansResponse> call, Response<PlansResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().getSuccess() && response.body().getData() != null) {
                                    // Plans are kept only when the nested list is non-empty;
                                    // otherwise the previous list stays.
                                    if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty())
                                        plans = response.body().getData().getData();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PlansResponse> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Runs on every poll tick: shows the loader, fetches the live list and rebuilds the grid. Each
     * non-empty result gets a new layout manager and adapter, which resets the grid's state. Every
     * failure shape, including an empty list, hides the grid and shows the no-data text.
     */
    private void getLiveArtistList() {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            // The list and every later call use getAPIService, not the guest service.
            APIUtils.getAPIService().getLiveArtist()
                    .enqueue(new Callback<GetLiveArtistListResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<GetLiveArtistListResponse> call, @NonNull Response<GetLiveArtistListResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().getSuccess()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                            rvartist.setHasFixedSize(true);
                                            // The column count comes from the
                                            // character_items_vertical integer resource, so it can
                                            // differ between resource configurations.
                                            rvartist.setLayoutManager(new GridLayoutManager(context, context.getResources().getInteger(R.integer.character_items_vertical)));
                                            // The stored deep-link id, read again on each tick,
                                            // and isPremium go to the adapter along with the tap
                                            // listener.
                                            LiveArtistAdapter liveArtistAdapter = new LiveArtistAdapter(context, response.body().getData(), fragmentManager,
                                                    Prefs.getPrefInstance().getValue(context, "deep_linking_id", ""), isPremium, listener);
                                            rvartist.setAdapter(liveArtistAdapter);
                                            rvartist.setVisibility(View.VISIBLE);
                                            noDataFound.setVisibility(View.GONE);
                                            // The loader is hidden only after the new adapter is
                                            // in place.
                                            loader.setVisibility(View.GONE);
                                        } else {
                                            loader.setVisibility(View.GONE);
                                            rvartist.setVisibility(View.GONE);
                                            noDataFound.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        loader.setVisibility(View.GONE);
                                        rvartist.setVisibility(View.GONE);
                                        noDataFound.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    loader.setVisibility(View.GONE);
                                    rvartist.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                loader.setVisibility(View.GONE);
                                rvartist.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        }

                        // A network or parse failure looks like an empty list; the next tick tries
                        // again.
                        @Override
                        public void onFailure(@NonNull Call<GetLiveArtistListResponse> call, @NonNull Throwable t) {
                            t.printStackTrace();
                            loader.setVisibility(View.GONE);
                            rvartist.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // Offline: the loop reposts regardless of the outcome, so this dialog appears again on
            // each tick while there is no connection.
            loader.setVisibility(View.GONE);
            rvartist.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view1)
                    .show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);

            ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            // OK only dismisses here; the fragment stays and polling continues.
            view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Requires the host activity to be HomeScreen and to implement AppManageInterface.
        HomeScreen homeScreen = (HomeScreen) context;
        try {
            appManageInterface = (AppManageInterface) homeScreen;
        } catch (ClassCastException e) {
            throw new ClassCastException(homeScreen.toString() + " must implement Interface");
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onArtistClick(int pos, List<GetLiveArtistListResponse.Data> data) {
        selectedArtist = data.get(pos);
        assetId = data.get(pos).getRtmpkey();
        // User ids are compared as strings: the artist's id through toString against the stored
        // user_id preference.
        if (isPremium.equals("true") && !data.get(pos).getUserId().toString().equals(Prefs.getPrefInstance().getValue(context, "user_id", ""))) {
            // Logged-in state is decided by the login_access preference matching the logged_in
            // string resource.
            if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
                // Logged in: the server decides whether the user may watch.
                checkSubscriptionOfGoLive();
            } else {
                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setView(dialogView)
                        .show();
                if (dialog.getWindow() != null)
                    dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.not_logged_in_live_artist));
                ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_in));
                ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));
                // Sign in dismisses the prompt and opens Login with access set to login.
                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                    dialog.dismiss();
                    startActivity(new Intent(context, Login.class).putExtra("access", "login"));
                });
                // Cancelling drops the stored deep-link id and type.
                dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                    Prefs.getPrefInstance().remove(context, "deep_linking_id");
                    Prefs.getPrefInstance().remove(context, "deep_linking_type");
                    dialog.dismiss();
                });
            }
        } else {
            // Not premium, or the user's own stream: goes straight to the stream lookup with the
            // stored rtmp key.
            getVideoRmtpUrl(assetId);
        }
    }

    /**
     * Shows the plan picker for selectedArtist when plans were loaded, otherwise a no-plans
     * notice. Pay now goes on only once a plan is chosen; the adapter sets selectedPlans and
     * startPayment reads it.
     */
    private void makePayment() {
        if (plans != null && !plans.isEmpty()) {
            View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.plans_dialog), null);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view1)
                    .show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);

            // Loading Image of the asset set with Glide
            Glide.with(ArtistAloud.applicationContext)
                    .load(selectedArtist.getPicture())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .thumbnail(0.25f)
                    .placeholder(R.drawable.placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.error)
                    .into(((ImageView) view1.findViewById(R.id.asset_image)));

            ((TextView) view1.findViewById(R.id.asset_name)).setText(selectedArtist.getFirstName() + ((selectedArtist.getLastName() != null && !selectedArtist.getLastName().isEmpty()) ? " " +
                    selectedArtist.getLastName() : ""));
            ((RecyclerView) view1.findViewById(R.id.plans_recycler)).setHasFixedSize(true);
            ((RecyclerView) view1.findViewById(R.id.plans_recycler)).setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets a new list holding the same plan objects, so it does not share the
            // plans list itself.
            PlansAdapter adapter = new PlansAdapter(context, new ArrayList<>(plans));
            ((RecyclerView) view1.findViewById(R.id.plans_recycler)).setAdapter(adapter);

            // Cancel resets selectedPlans so the next picker starts with no choice carried over,
            // and drops the deep-link keys.
            view1.findViewById(R.id.cancel).setOnClickListener(v -> {
                Prefs.getPrefInstance().remove(context, "deep_linking_id");
                Prefs.getPrefInstance().remove(context, "deep_linking_type");
                selectedPlans = null;
                dialog.dismiss();
            });

            // With a single plan, binding has already set selectedPlans, so Pay now works without
            // a tap.
            view1.findViewById(R.id.pay_now).setOnClickListener(v -> {
                if (selectedPlans != null) {
                    dialog.dismiss();
                    startPayment();
                } else {
                    // The snackbar is attached to the dialog's window so it shows over the dialog
                    // rather than the fragment.
                    AppUtil.show_Snackbar(context, dialog.getWindow().getDecorView(), "Please select any plan first", false);
                }
            });
        } else {
            // No plans: the deep-link keys are cleared and a one-button notice is shown instead of
            // the picker.
            Prefs.getPrefInstance().remove(context, "deep_linking_id");
            Prefs.getPrefInstance().remove(context, "deep_linking_type");
            View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view1)
                    .show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);

            ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_plans_available));
            view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Asks the server whether the signed-in user may watch selectedArtist, passing user id, artist
     * id, rtmp key and the GoLive category. canWatch equal to 1 opens the stream; any other value
     * opens the plan picker. Every error path clears the deep-link keys, hides the loader and
     * shows a one-button dialog.
     */
    private void checkSubscriptionOfGoLive() {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            APIUtils.getAPIService().check_subscription_go_live(Prefs.getPrefInstance().getValue(context, "user_id", ""), selectedArtist.getUserId().toString(),
                    selectedArtist.getRtmpkey(), "GoLive")
                    .enqueue(new Callback<SubscriptionCheckGoLiveResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<SubscriptionCheckGoLiveResponse> call, @NonNull Response<SubscriptionCheckGoLiveResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().getSuccess()) {
                                    if (response.body().getData() != null) {
                                        // Only exactly 1 grants access; 0 or any other value leads
                                        // to payment.
                                        if (response.body().getData().getCanWatch() == 1) {
                                            loader.setVisibility(View.GONE);
                                            // assetId still holds the rtmp key stored when the
                                            // artist was tapped.
                                            getVideoRmtpUrl(assetId);
                                        } else {
                                            loader.setVisibility(View.GONE);
                                            // Opens the plan picker, or a no-plans notice if
                                            // getPlans found none.
                                            makePayment();
                                        }
                                    } else {
                                        Prefs.getPrefInstance().remove(context, "deep_linking_id");
                                        Prefs.getPrefInstance().remove(context, "deep_linking_type");
                                        loader.setVisibility(View.GONE);
                                        View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                        AlertDialog dialog = new AlertDialog.Builder(context)
                                                .setCancelable(false)
                                                .setView(view1)
                                                .show();
                                        if (dialog.getWindow() != null)
                                            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                        // A server message is shown when present; an empty one
                                        // falls back to the generic error text.
                                        if (response.body().getMessage().isEmpty()) {
                                            ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                        } else {
                                            ((TextView) view1.findViewById(R.id.dialog_text)).setText(response.body().getMessage());
                                        }
                                        view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                        ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                        view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                                    }
                                } else {
                                    Prefs.getPrefInstance().remove(context, "deep_linking_id");
                                    Prefs.getPrefInstance().remove(context, "deep_linking_type");
                                    loader.setVisibility(View.GONE);
                                    View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog dialog = new AlertDialog.Builder(context)
                                            .setCancelable(false)
                                            .setView(view1)
                                            .show();
                                    if (dialog.getWindow() != null)
                                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    if (response.body().getMessage().isEmpty()) {
                                        ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                    } else {
                                        ((TextView) view1.findViewById(R.id.dialog_text)).setText(response.body().getMessage());
                                    }
                                    view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                    ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                    view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                                }
                            } else {
                                // HTTP error or empty body: generic error text, since there is no
                                // server message to show.
                                Prefs.getPrefInstance().remove(context, "deep_linking_id");
                                Prefs.getPrefInstance().remove(context, "deep_linking_type");
                                loader.setVisibility(View.GONE);
                                View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog dialog = new AlertDialog.Builder(context)
                                        .setCancelable(false)
                                        .setView(view1)
                                        .show();
                                if (dialog.getWindow() != null)
                                    dialog.getWindow().getDecorView().getBackground().setAlpha(255);

                                ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<SubscriptionCheckGoLiveResponse> call, @NonNull Throwable t) {
                            t.printStackTrace();
                            // A network failure gets the same cleanup and generic dialog as an
                            // error response.
                            Prefs.getPrefInstance().remove(context, "deep_linking_id");
                            Prefs.getPrefInstance().remove(context, "deep_linking_type");
                            loader.setVisibility(View.GONE);
                            View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setView(view1)
                                    .show();
                            if (dialog.getWindow() != null)
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);

                            ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                            view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                        }
                    });
        } else {
            // Offline: nothing is sent and a no-connection dialog is shown.
            Prefs.getPrefInstance().remove(context, "deep_linking_id");
            Prefs.getPrefInstance().remove(context, "deep_linking_type");
            loader.setVisibility(View.GONE);
            View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view1)
                    .show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);

            ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Lists the plans in the picker and tracks a single selection. selected holds the chosen
     * adapter position and is mirrored into the outer static selectedPlans, which startPayment and
     * createOrder read. Row text uses the outer static selectedArtist, so that must be set before
     * the adapter binds.
     */
    public static class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.ViewHolder> {
        private final Context context;
        private final List<PlansInnerData> data;
        /**
         * -1 means no row is chosen; every row then shows the transparent image instead of the
         * check.
         */
        private int selected = -1;

        public PlansAdapter(Context context, ArrayList<PlansInnerData> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public PlansAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_plans, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PlansAdapter.ViewHolder holder, int position) {
            // With exactly one plan it is chosen on bind: selected becomes 0, selectedPlans is set
            // and the check icon is hidden, since there is nothing to pick between.
            if (data.size() == 1) {
                selected = 0;
                holder.planCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white_trans_light));
                holder.isSelected.setVisibility(View.GONE);
                selectedPlans = data.get(position);
            } else {
                // The card colour is the same in both branches; only the check icon's visibility
                // differs.
                holder.planCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white_trans_light));
                holder.isSelected.setVisibility(View.VISIBLE);
            }
            // The validity line is hidden on every row.
            holder.planValidity.setVisibility(View.GONE);
            // Example: rate "199" gives the rs_sign string, a space, then 199.
            String plan_price = context.getString(R.string.rs_sign) + " " + data.get(position).getRate();
            holder.planPrice.setText(plan_price);
            // Only the row at the selected position shows ic_check; all others show
            // transparent_bg.
            holder.isSelected.setImageResource(position == selected ? R.drawable.ic_check : R.drawable.transparent_bg);

            // A ticket count of "1" describes one show of selectedArtist; any other count, e.g.
            // "5", reads "Watch any 5 live events of any artist". startPayment builds the same
            // wording for its description.
            if (data.get(position).getTicketCount().equals("1")) {
                holder.rentAsset.setText("Watch " + selectedArtist.getFirstName() + ((selectedArtist.getLastName() != null && !selectedArtist.getLastName().isEmpty()) ? " " +
                        selectedArtist.getLastName() : "") + " perform live");
            } else {
                holder.rentAsset.setText("Watch any " + data.get(position).getTicketCount() + " live events of any artist");
            }

            // The position is read from the holder at tap time rather than the bound position,
            // since rows can be rebound to other positions. notifyDataSetChanged rebinds every row
            // so the check moves to the new choice.
            holder.itemView.setOnClickListener(v -> {
                selected = holder.getAdapterPosition();
                // The static selectedPlans follows every tap, so the last tapped row is the one
                // Pay now charges.
                selectedPlans = data.get(holder.getAdapterPosition());
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * ButterKnife.bind fills these fields through the generated ViewHolder_ViewBinding class,
         * which looks up each id in the row_plans layout.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.plan_price)
            TextView planPrice;
            @BindView(R.id.plan_validity)
            TextView planValidity;
            @BindView(R.id.rent_asset)
            TextView rentAsset;
            @BindView(R.id.isSelected)
            ImageView isSelected;
            @BindView(R.id.plan_container)
            LinearLayout planContainer;
            @BindView(R.id.plan_card)
            CardView planCard;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Opens Razorpay Checkout for selectedPlans. The amount is the plan rate times 100, since
     * Checkout takes the smallest currency unit: rate "299" becomes 29900 paise. Any exception
     * while building options or opening, for example a rate that is not a whole number such as
     * "299.50", is caught and shown as a generic snackbar.
     */
    private void startPayment() {
        final Activity activity = (Activity) context;
        Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.logo_blue);

        try {
            JSONObject options = new JSONObject();
            JSONObject theme = new JSONObject();
            theme.put("color", "#050505");
            options.put("theme", theme);
            options.put("name", context.getResources().getString(R.string.app_name));
            options.put("description", selectedPlans.getTicketCount().equals("1") ? "Watch " + selectedArtist.getFirstName() + ((selectedArtist.getLastName() != null && !selectedArtist.getLastName().isEmpty()) ? " " +
                    selectedArtist.getLastName() : "") + " perform live":"Watch any " + selectedPlans.getTicketCount() + " live events of any artist");
            // Currency is fixed to INR, matching the rs_sign prefix shown in the plan rows.
            options.put("currency", "INR");
            options.put("amount", (Integer.parseInt(selectedPlans.getRate())) * 100);
            checkout.setImage(R.drawable.logo_blue);
            // Checkout opens on the hosting activity; the payment result does not come back
            // through this method.
            checkout.open(getActivity(), options);
        } catch (Exception e) {
            AppUtil.show_Snackbar(context, scrollView, context.getResources().getString(R.string.something_went_wrong), false);
            Log.e("mytag", "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Looks up the stream for an rtmp key and opens the portrait player with its first entry. On
     * success it pauses any playing audio, clears the deep-link keys and passes path, isPremium,
     * the playback url, key, the artist id as cast_id and the names. Every failure clears the
     * deep-link keys and shows a generic snackbar on the grid.
     */
    private void getVideoRmtpUrl(String assetId) {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            APIUtils.getAPIService().get_video_rmtp_url(assetId)
                    .enqueue(new Callback<GetVideoRmtpUrlResponse>() {
                        @Override
                        public void onResponse(Call<GetVideoRmtpUrlResponse> call, Response<GetVideoRmtpUrlResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().getSuccess()) {
                                    // A successful response with no entries counts as a failure.
                                    if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                                        // Audio is paused only when a track is loaded and not
                                        // already paused, so it does not play over the stream.
                                        if (MediaController.getInstance().getPlayingSongDetail() != null && !MediaController.getInstance().isAudioPaused()) {
                                            MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                                        }

                                        // The deep-link keys are cleared once the stream is found,
                                        // just before the player opens.
                                        Prefs.getPrefInstance().remove(context, "deep_linking_id");
                                        Prefs.getPrefInstance().remove(context, "deep_linking_type");

                                        loader.setVisibility(View.GONE);
                                        // Only the first entry of the returned data is used; a
                                        // null or empty last name is passed as an empty string.
                                        startActivity(new Intent(context, VideoPlayerPotrait.class)
                                                .putExtra("path", path)
                                                .putExtra("isPremium", isPremium)
                                                .putExtra("playBackUrl", response.body().getData().get(0).getPlayBackUrl())
                                                .putExtra("key", response.body().getData().get(0).getRtmpkey())
                                                .putExtra("cast_id", response.body().getData().get(0).getUserId().toString())
                                                .putExtra("first_name", response.body().getData().get(0).getFirstName())
                                                .putExtra("last_name", (response.body().getData().get(0).getLastName() != null && !response.body().getData().get(0).getLastName().isEmpty()) ?
                                                        response.body().getData().get(0).getLastName() : ""));
                                    } else {
                                        Prefs.getPrefInstance().remove(context, "deep_linking_id");
                                        Prefs.getPrefInstance().remove(context, "deep_linking_type");
                                        loader.setVisibility(View.GONE);
                                        AppUtil.show_Snackbar(context, rvartist, context.getResources().getString(R.string.something_went_wrong), false);
                                    }
                                } else {
                                    Prefs.getPrefInstance().remove(context, "deep_linking_id");
                                    Prefs.getPrefInstance().remove(context, "deep_linking_type");
                                    loader.setVisibility(View.GONE);
                                    AppUtil.show_Snackbar(context, rvartist, context.getResources().getString(R.string.something_went_wrong), false);
                                }
                            } else {
                                Prefs.getPrefInstance().remove(context, "deep_linking_id");
                                Prefs.getPrefInstance().remove(context, "deep_linking_type");
                                loader.setVisibility(View.GONE);
                                AppUtil.show_Snackbar(context, rvartist, context.getResources().getString(R.string.something_went_wrong), false);
                            }
                        }

                        @Override
                        public void onFailure(Call<GetVideoRmtpUrlResponse> call, Throwable t) {
                            t.printStackTrace();
                            Prefs.getPrefInstance().remove(context, "deep_linking_id");
                            Prefs.getPrefInstance().remove(context, "deep_linking_type");
                            loader.setVisibility(View.GONE);
                            AppUtil.show_Snackbar(context, rvartist, context.getResources().getString(R.string.something_went_wrong), false);
                        }
                    });
        } else {
            // Offline: nothing is requested and a no-connection dialog is shown.
            Prefs.getPrefInstance().remove(context, "deep_linking_id");
            Prefs.getPrefInstance().remove(context, "deep_linking_type");
            loader.setVisibility(View.GONE);
            View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view1)
                    .show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);

            ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    @Override
    public void onDestroyView() {
        // The polling task is removed before the view is torn down, because each tick updates the
        // grid, loader and no-data views of this fragment.
        liveHandler.removeCallbacks(liveRunnable);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Posts an order for the current selection, with the given string sent as orderId; it needs
     * selectedArtist, selectedPlans and assetId from the earlier tap and plan choice. On success
     * it shows the server message, logs a MoEngage event, and the OK button opens the stream
     * through getVideoRmtpUrl; failures clear the deep-link keys and show a dialog.
     */
    public void createOrder(String response) {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                Log.d("mytag", "se " + selectedArtist.toString());
                jsonObject.put("artistId", selectedArtist.getUserId());
                jsonObject.put("category", "GoLive");
                jsonObject.put("assetId", assetId);
                jsonObject.put("orderId", response);
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                // subscriptionId is filled from the plan's path value, not from the subscriptionId
                // field read in callMiscData.
                jsonObject.put("subscriptionId", selectedPlans.getPath());
                // The fixed values mark the order as non-recurring, active, paid and made through
                // razor.
                jsonObject.put("isRecurring", 0);
                jsonObject.put("billingName", Prefs.getPrefInstance().getValue(context, "user_full_name", ""));
                jsonObject.put("billingEmail", Prefs.getPrefInstance().getValue(context, "email", ""));
                jsonObject.put("status", "Active");
                jsonObject.put("usageType", "Paid");
                jsonObject.put("isActive", 1);
                jsonObject.put("paymentMethod", "razor");
            } catch (JSONException e) {
                // On a JSON error the loader is hidden, but the request below is still sent with
                // whatever fields were added before the failure.
                loader.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // Sent as a raw application/json body, while misc_data and get_plans take the JSON as
            // a string.
            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().make_order(body)
                    .enqueue(new Callback<ReactionsResponse>() {
                        @Override
                        public void onResponse(Call<ReactionsResponse> call, Response<ReactionsResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // The body's success flag decides between the confirmation and the
                                // error dialog.
                                if (response.body().getSuccess()) {
                                    loader.setVisibility(View.GONE);
                                    View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog dialog = new AlertDialog.Builder(context)
                                            .setCancelable(false)
                                            .setView(view1)
                                            .show();
                                    if (dialog.getWindow() != null)
                                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);

                                    ((TextView) view1.findViewById(R.id.dialog_text)).setText(response.body().getMessage());
                                    view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                    ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                    // The analytics event is logged as soon as the order succeeds,
                                    // before the user dismisses the dialog.
                                    BookingConfirmTrackerEvents();
                                    // Dismissing the confirmation opens the stream for the stored
                                    // assetId.
                                    view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                                        dialog.dismiss();
                                        getVideoRmtpUrl(assetId);
                                    });
                                } else {
                                    Prefs.getPrefInstance().remove(context, "deep_linking_id");
                                    Prefs.getPrefInstance().remove(context, "deep_linking_type");
                                    loader.setVisibility(View.GONE);
                                    View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog dialog = new AlertDialog.Builder(context)
                                            .setCancelable(false)
                                            .setView(view1)
                                            .show();
                                    if (dialog.getWindow() != null)
                                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    // A server message is shown when present; an empty one falls
                                    // back to the generic error text.
                                    if (response.body().getMessage().isEmpty()) {
                                        ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                    } else {
                                        ((TextView) view1.findViewById(R.id.dialog_text)).setText(response.body().getMessage());
                                    }
                                    view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                    ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                    view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                                }
                            } else {
                                Prefs.getPrefInstance().remove(context, "deep_linking_id");
                                Prefs.getPrefInstance().remove(context, "deep_linking_type");
                                loader.setVisibility(View.GONE);
                                View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog dialog = new AlertDialog.Builder(context)
                                        .setCancelable(false)
                                        .setView(view1)
                                        .show();
                                if (dialog.getWindow() != null)
                                    dialog.getWindow().getDecorView().getBackground().setAlpha(255);

                                ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                            }
                        }

                        @Override
                        public void onFailure(Call<ReactionsResponse> call, Throwable t) {
                            // A network failure gets the same cleanup and generic dialog as an
                            // error response.
                            t.printStackTrace();
                            Prefs.getPrefInstance().remove(context, "deep_linking_id");
                            Prefs.getPrefInstance().remove(context, "deep_linking_type");
                            loader.setVisibility(View.GONE);
                            View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setView(view1)
                                    .show();
                            if (dialog.getWindow() != null)
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);

                            ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                            view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                        }
                    });
        } else {
            // Offline: no order is sent and a no-connection dialog is shown.
            Prefs.getPrefInstance().remove(context, "deep_linking_id");
            Prefs.getPrefInstance().remove(context, "deep_linking_type");
            loader.setVisibility(View.GONE);
            View view1 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(view1)
                    .show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);

            ((TextView) view1.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            view1.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) view1.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            view1.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Logs a MoEngage event carrying the stored billing name and email and the chosen plan's path;
     * selectedPlans must be set before this runs.
     */
    private void BookingConfirmTrackerEvents() {
        String userName = Prefs.getPrefInstance().getValue(context, "user_full_name", "");
        String userEmail = Prefs.getPrefInstance().getValue(context, "email", "");

        /*---------- Setting BookingConfirmTracker properties ----------*/
        Properties prop = new Properties();
        prop.addAttribute("BillingName", userName)
                .addAttribute("BillingEmail", userEmail)
                .addAttribute("SubscriptionId", selectedPlans.getPath());

        Log.d("mytag", String.valueOf(prop));
        /*---------- Tracking MoEngage event for BookingConfirmTracker ----------*/
        MoEHelper.getInstance(context).trackEvent("Booking_Confirmation_Email_Events", prop);
    }

    /**
     * Clears the deep-link keys and hides the loader without contacting the server.
     */
    public void cancelOrder() {
        Prefs.getPrefInstance().remove(context, "deep_linking_id");
        Prefs.getPrefInstance().remove(context, "deep_linking_type");
        loader.setVisibility(View.GONE);
    }
}
