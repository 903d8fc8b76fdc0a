/*
 * Runs the search screen. While the input holds fewer than 3 characters it shows the user's recent
 * searches; at 3 or more it runs a keyword search filtered by the selected content-type tab.
 * getSearchResult and getRecentSearchResult share one Retrofit call field, so starting either
 * cancels the one in flight, and each stores its adapter in the same assetsAdapter field. The set*
 * visibility helpers switch the layout between four states: loader, result grid, recent-search
 * panel and no-data message. onAttach must bind the host interface before onViewCreated uses it,
 * and each request shows a modal dialog instead when there is no connection.
 */
package com.ixtania.artistaloud.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputEditText;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.adapters.PageCategoriesListingAdapter;
import com.ixtania.artistaloud.adapters.SuggestedAssetsAdapter;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;
import com.ixtania.artistaloud.data.models.asset.AssetResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getInstance returns the last object made by newInstance, so a fragment built with the plain
 * constructor is never reachable through it.
 */
public class SearchFragment extends Fragment {
    private static SearchFragment instance;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.tab_container)
    LinearLayout tabContainer;
    @BindView(R.id.listing)
    RecyclerView listing;
    @BindView(R.id.recent_search_listing)
    RecyclerView recentSearchListing;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.search_input)
    TextInputEditText searchInput;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.recent_search_container)
    RelativeLayout recentSearchContainer;
    @BindView(R.id.recent_search_not_found)
    TextView recentSearchNotFound;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private FragmentManager fragmentManager;
    private AppManageInterface appManageInterface;
    private Context context;
    private ArrayList<AssetDetailsData> listingData = new ArrayList<>();
    /**
     * Holds whichever adapter was created last: a PageCategoriesListingAdapter for keyword results
     * or a SuggestedAssetsAdapter for recent searches. Every caller checks the type with
     * instanceof before casting.
     */
    private RecyclerView.Adapter assetsAdapter;
    /**
     * onViewCreated sets path to "" and type to "Search", and both adapters receive these values.
     */
    private String path, type, contentType;
    private boolean isGenre, loadingInProgress;
    private Tracker mTracker;
    private final int skip = 0, limit = 30;
    private int currentPage = 0;
    private String genrePath;
    /**
     * Single request slot shared by keyword and recent searches. Each new request cancels the
     * executed previous one, so normally only the newest reply reaches onResponse; cancelled calls
     * end in onFailure instead.
     */
    private Call<AssetResponse> searchResultCall;
    private Handler handler;
    private Runnable runnable;

    /**
     * Gives contentType a non-null value before onViewCreated replaces it with the audio string.
     */
    public SearchFragment() {

        contentType="";

    }

    /**
     * Returns null until newInstance has been called at least once; both methods lock on the
     * class.
     */
    public static synchronized SearchFragment getInstance() {
        return instance;
    }

    /**
     * Each call replaces the static instance, so getInstance always returns the most recently
     * created fragment.
     */
    public static synchronized SearchFragment newInstance() {
        instance = new SearchFragment();
        return instance;
    }

    /**
     * Search icon taps follow the same path as tab changes, through searchInputAction.
     */
    @OnClick(R.id.search)
    void setSearchClicked() {
        this.searchInputAction();
    }

    @OnClick(R.id.close)
    void setCloseClicked() {
        appManageInterface.go_back();
    }

    /**
     * Runs when the fragment is shown again after being hidden (bln false) and selects bottom menu
     * index 1, whereas onResume and onViewCreated select index 0.
     */
    @Override
    public void onHiddenChanged(boolean bln) {
        super.onHiddenChanged(bln);

        if (!bln) {
            appManageInterface.setBottomMenuSelection(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tracker is fetched here because onResume, which runs after onCreateView, sends the
        // screen view through it.
        mTracker = ArtistAloud.getDefaultTracker();
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        appManageInterface.setBottomMenuSelection(0);
        // Sends a screen view on every resume, not only on the first display.
        mTracker.setScreenName("Screen - Search");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every later step reads a bound view. context is cached
        // for use inside the listeners and callbacks.
        ButterKnife.bind(this, view);
        context = getContext();
        fragmentManager = getParentFragmentManager();
        appManageInterface.setBottomMenuSelection(0);
        path = "";
        type = "Search";
        // The request is asynchronous, so setRecentSearchNotFound runs before any reply: the panel
        // opens in its not-found state with the loader hidden until onResponse switches to the
        // list. Elsewhere the order is reversed, which leaves the loader visible.
        getRecentSearchResult();
        setRecentSearchNotFound();
        // Matches tab1, which starts selected. The tab labels differ from the values sent: the
        // video tab sends the vod string, and the artist tab sends the cast string.
        contentType = context.getResources().getString(R.string.audio);
        tab1.setText(context.getResources().getString(R.string.audio));
        tab2.setText(context.getResources().getString(R.string.video));
        tab3.setText(context.getResources().getString(R.string.artist));
        tab1.setSelected(true);
        tab2.setSelected(false);
        tab3.setSelected(false);
        // The tab row stays hidden until a search reply shows either results or the no-data state.
        tabContainer.setVisibility(View.GONE);
        // Each tab acts only when it is not already selected. It switches contentType and reruns
        // searchInputAction, which searches again at 3 or more characters and otherwise shows
        // recent searches.
        tab1.setOnClickListener(view1 -> {
            if (!tab1.isSelected()) {
                contentType = context.getResources().getString(R.string.audio);
                tab1.setSelected(true);
                tab2.setSelected(false);
                tab3.setSelected(false);
                setSearchClicked();
            }
        });
        tab2.setOnClickListener(view12 -> {
            if (!tab2.isSelected()) {
                contentType = context.getResources().getString(R.string.vod);
                tab1.setSelected(false);
                tab2.setSelected(true);
                tab3.setSelected(false);
                setSearchClicked();
            }
        });
        tab3.setOnClickListener(view13 -> {
            if (!tab3.isSelected()) {
                contentType = context.getResources().getString(R.string.cast);
                tab1.setSelected(false);
                tab2.setSelected(false);
                tab3.setSelected(true);
                setSearchClicked();
            }
        });

        // Fires on both focus gain and loss. The GONE check keeps an already visible recent panel
        // from being refetched each time focus moves.
        searchInput.setOnFocusChangeListener((view14, hasFocus) -> {
            if (searchInput.getText() == null) {
                if (recentSearchContainer.getVisibility() == View.GONE) {
                    setRecentSearchNotFound();
                    getRecentSearchResult();
                }
            } else {
                if (searchInput.getText().length() < 3) {
                    if (recentSearchContainer.getVisibility() == View.GONE) {
                        setRecentSearchNotFound();
                        getRecentSearchResult();
                    }
                }
            }
        });

        // Consumes only the IME search action by returning true; other actions return false and
        // fall through to default handling. Short input also shows a snackbar prompt.
        searchInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // requireNonNull throws a NullPointerException if the input-method service is
                // unavailable.
                InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(context.getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                if (searchInput.getText() != null) {
                    if (searchInput.getText().length() >= 3) {
                        // Only the keyword-result adapter is cleared before a new query; a
                        // recent-search adapter in the field is left as is.
                        if (assetsAdapter instanceof PageCategoriesListingAdapter) {
                            ((PageCategoriesListingAdapter) assetsAdapter).clear();
                        }
                        currentPage = 0;
                        getSearchResult(searchInput.getText().toString());
                    } else {
                        if (recentSearchContainer.getVisibility() == View.GONE) {
                            setRecentSearchNotFound();
                            getRecentSearchResult();
                        }
                        AppUtil.show_Snackbar(context, searchInput, getString(R.string.type_to_search), true);
                    }
                } else {
                    if (recentSearchContainer.getVisibility() == View.GONE) {
                        setRecentSearchNotFound();
                        getRecentSearchResult();
                    }
                }
                return true;
            }
            return false;
        });

        // beforeTextChanged sees the text before the edit, and afterTextChanged sees it after.
        // Typing "c" after "ab": before sees length 2 and may show recent searches, then after
        // sees length 3 and starts a search. Deleting from "abc" to "ab": before sees 3 and does
        // nothing, then after sees 2 and shows recent searches.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (searchInput.getText() == null) {
                    if (recentSearchContainer.getVisibility() == View.GONE) {
                        setRecentSearchNotFound();
                        getRecentSearchResult();
                    }
                } else {
                    if (searchInput.getText().length() < 3) {
                        if (recentSearchContainer.getVisibility() == View.GONE) {
                            setRecentSearchNotFound();
                            getRecentSearchResult();
                        }
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (searchInput.getText() == null) {
                    if (recentSearchContainer.getVisibility() == View.GONE) {
                        setRecentSearchNotFound();
                        getRecentSearchResult();
                    }
                } else {
                    // Every edit that leaves 3 or more characters sends a search at once. Typing
                    // "piano" requests "pia", "pian" and "piano", and each new request cancels the
                    // previous one if it has executed.
                    if (searchInput.getText().length() >= 3) {
                        if (assetsAdapter instanceof PageCategoriesListingAdapter) {
                            ((PageCategoriesListingAdapter) assetsAdapter).clear();
                        }
                        currentPage = 0;
                        getSearchResult(searchInput.getText().toString());
                    } else {
                        if (recentSearchContainer.getVisibility() == View.GONE) {
                            setRecentSearchNotFound();
                            getRecentSearchResult();
                        }
                    }
                }
            }
        });

    }

    /**
     * Shared by the search icon and the three tab listeners. Unlike the IME path, it shows no
     * snackbar for short input.
     */
    private void searchInputAction() {
        // Searches only with at least 3 characters, otherwise shows recent searches
        if (searchInput.getText() != null && searchInput.getText().length() >= 3) {
            if (assetsAdapter instanceof PageCategoriesListingAdapter) {
                ((PageCategoriesListingAdapter) assetsAdapter).clear();
            }
            currentPage = 0;
            getSearchResult(searchInput.getText(). toString());
        } else {
            if (recentSearchContainer.getVisibility() == View.GONE) {
                setRecentSearchNotFound();
                getRecentSearchResult();
            }
        }
    }

    /**
     * Builds a JSON body with the keyword and a one-element contentType array holding the selected
     * tab's value, then enqueues the search. The cast tab also sends a profession field. Without a
     * connection it shows the no-data state and a dialog instead.
     */
    private void getSearchResult(String searchQuery) {
        if (AppUtil.isInternetAvailable(context)) {
            // This also cancels a recent-search call still in flight, because both methods share
            // the field.
            if (searchResultCall != null && searchResultCall.isExecuted()) {
                searchResultCall.cancel();
                loader.setVisibility(View.GONE);
            }

            JSONObject params = new JSONObject();
            JSONArray contentTypes;
            try {
                params.put("keyword", searchQuery);
                contentTypes = new JSONArray();
                contentTypes.put( contentType);
                params.put("contentType", contentTypes);
                // On the cast tab, the lowercased artist label is sent as the profession.
                if (contentType.equalsIgnoreCase(context.getResources().getString(R.string.cast))) {
                    params.put("profession", context.getResources().getString(R.string.artist).toLowerCase());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String json = params.toString();

            // Hides the result grid, the no-data text and the recent panel while the reply is
            // pending.
            setLoader();
            Log.d("okhttp"," <><><><><><><><><><><> call init");
            searchResultCall = APIUtils.getAPIService().get_search_results(json);
            Log.d("okhttp"," <><><><><><><><><><><> enqueued");
            searchResultCall.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(Call<AssetResponse> call, Response<AssetResponse> response) {
                    Log.d("okhttp"," <><><><><><><><><><><> On response");
                    // A non-2xx status, null body, false success flag, null data or a null or
                    // empty list all lead to the no-data state, which keeps the tab row visible so
                    // another type can be chosen.
                    if (response.isSuccessful() && response.body() != null) {
                        Log.d("okhttp"," <><><><><><><><><><><> On success");
                        if (response.body().getSuccess()) {
                            Log.d("okhttp"," <><><><><><><><><><><> On success 2");
                            if (response.body().getData() != null) {
                                Log.d("okhttp"," <><><><><><><><><><><> On data");
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    Log.d("okhttp"," <><><><><><><><><><><> On data data");
                                    // Shows the tab row and grid before the adapter is attached.
                                    setSearchListing();
                                    Log.d("okhttp"," <><><><><><><><><><><> On should show listing");
                                        listing.setHasFixedSize(true);

                                        // The span count comes from a resource integer: the vod
                                        // type uses character_items_horizontal and every other
                                        // type uses character_items_vertical. A new layout manager
                                        // and a new adapter replace the old ones on each reply
                                        // instead of appending to them.
                                        listing.setLayoutManager(new GridLayoutManager(context,
                                              contentType.equals(context.getResources().getString(R.string.vod)) ? context.getResources().getInteger(R.integer.character_items_horizontal) : context.getResources().getInteger(R.integer.character_items_vertical)));
                                        // The adapter receives the reply's list directly, with
                                        // type passed for two arguments.
                                        assetsAdapter = new PageCategoriesListingAdapter(context, response.body().getData().getData(),"horizontal", fragmentManager, path, type, type, true, false);
                                        Log.d("okhttp"," <><><><><><><><><><><> On adapter init");
                                        listing.setAdapter(assetsAdapter);
                                        Log.d("okhttp"," <><><><><><><><><><><> On adapter set");
                                        loadingInProgress = false;

                                } else {
                                    setNoDataFound();
                                    loader.setVisibility(View.GONE);
                                }
                            } else {
                                setNoDataFound();
                                loader.setVisibility(View.GONE);
                            }
                        } else {
                            loader.setVisibility(View.GONE);
                            setNoDataFound();
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        setNoDataFound();
                    }
                }

                @Override
                public void onFailure(Call<AssetResponse> call, Throwable t) {
                    t.printStackTrace();
                    if (!call.isCanceled())
                        setNoDataFound();
                }
            });
        } else {
            // Offline: shows the no-data state plus a non-cancelable dialog whose single button,
            // relabelled OK, dismisses it. The dialog's other button is hidden.
            loader.setVisibility(View.GONE);
            setNoDataFound();
            LayoutInflater inflater = LayoutInflater.from(context);
            // The inflate root is null because the dialog supplies the parent; the annotation
            // silences the lint warning about that.
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
            AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            if (alertDialog.getWindow() != null) {
                // An alpha of 255 makes the dialog window's background fully opaque.
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> alertDialog.dismiss());
        }
    }

    /**
     * Requests stored results for the user id saved in preferences (an empty string when none is
     * saved) across the cast and asset types, passing 0 and 5 alongside the JSON body. Results
     * fill recentSearchListing through a SuggestedAssetsAdapter.
     */
    private void getRecentSearchResult() {
        if (AppUtil.isInternetAvailable(context)) {
            // Cancels whatever is in flight, including a keyword search, before reusing the shared
            // field.
            if (searchResultCall != null && searchResultCall.isExecuted()) {
                loader.setVisibility(View.GONE);
                searchResultCall.cancel();
            }

            JSONObject params = new JSONObject();
            try {
                params.put("userId",  Prefs.getPrefInstance().getValue(context, "user_id", ""));
                params.put("storedResult", true);
                JSONArray contentTypes = new JSONArray();
                contentTypes.put("cast");
                contentTypes.put("asset");
                params.put("contentType",contentTypes);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String json = params.toString();

            // Shows the loader directly rather than through setLoader, so the recent panel is not
            // hidden while loading.
            loader.setVisibility(View.VISIBLE);
            searchResultCall = APIUtils.getAPIService().get_recent_search_results(json, 0, 5);
            searchResultCall.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(Call<AssetResponse> call, Response<AssetResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    recentSearchListing.setHasFixedSize(true);
                                    recentSearchListing.setItemViewCacheSize(20);
                                    recentSearchListing.setDrawingCacheEnabled(true);
                                    recentSearchListing.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                                    recentSearchListing.setLayoutManager(new LinearLayoutManager(context));
                                    // From here the field holds the recent-search adapter, so
                                    // setFavourite and setPlaying take effect, and the next
                                    // keyword search skips its clear step.
                                    assetsAdapter = new SuggestedAssetsAdapter(context, response.body().getData().getData(), fragmentManager, type);
                                    assetsAdapter.setHasStableIds(true);
                                    recentSearchListing.setAdapter(assetsAdapter);
                                    // Shows the list only for a logged-in user, so a logged-out
                                    // user sees an empty panel even after a successful reply.
                                    setRecentSearchListing();
                                    loader.setVisibility(View.GONE);
                                } else {
                                    loader.setVisibility(View.GONE);
                                    setRecentSearchNotFound();
                                }
                            } else {
                                loader.setVisibility(View.GONE);
                                setRecentSearchNotFound();
                            }
                        } else {
                            loader.setVisibility(View.GONE);
                            setRecentSearchNotFound();
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        setRecentSearchNotFound();
                    }
                }

                @Override
                public void onFailure(Call<AssetResponse> call, Throwable t) {
                    t.printStackTrace();
                    if (!call.isCanceled())
                        setRecentSearchNotFound();
                }
            });
        } else {
            // Offline: shows the recent panel in its not-found state and the same no-connection
            // dialog as the keyword search.
            loader.setVisibility(View.GONE);
            setRecentSearchNotFound();
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
            AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> alertDialog.dismiss());
        }

    }

    /**
     * The only state apart from the result grid that shows the tab row, so the type can be changed
     * after an empty result.
     */
    private void setNoDataFound() {
        tabContainer.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
        listing.setVisibility(View.GONE);
        recentSearchContainer.setVisibility(View.GONE);
        noDataFound.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the recent panel with its list hidden. The not-found message appears only when the
     * login_access preference equals the logged-in string; otherwise the panel is empty.
     */
    private void setRecentSearchNotFound() {
        tabContainer.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        listing.setVisibility(View.GONE);
        recentSearchListing.setVisibility(View.GONE);
        recentSearchContainer.setVisibility(View.VISIBLE);
        if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in)))
            recentSearchNotFound.setVisibility(View.VISIBLE);
        else
            recentSearchNotFound.setVisibility(View.GONE);
    }

    /**
     * Mirrors setRecentSearchNotFound, except that the list rather than the not-found message is
     * shown to logged-in users.
     */
    private void setRecentSearchListing() {
        tabContainer.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        listing.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        recentSearchNotFound.setVisibility(View.GONE);
        recentSearchContainer.setVisibility(View.VISIBLE);
        if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in)))
            recentSearchListing.setVisibility(View.VISIBLE);
        else
            recentSearchListing.setVisibility(View.GONE);
    }

    /**
     * Result state: tab row and grid visible, all other areas hidden.
     */
    private void setSearchListing() {
        tabContainer.setVisibility(View.VISIBLE);
        noDataFound.setVisibility(View.GONE);
        recentSearchContainer.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        listing.setVisibility(View.VISIBLE);
    }

    /**
     * Loading state for keyword search; the tab row keeps its current visibility.
     */
    private void setLoader() {
        listing.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        recentSearchContainer.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * A host that is not a HomeScreen fails at the first cast, outside the try, with the plain
     * ClassCastException. The framework calls onAttach before onViewCreated, which relies on
     * appManageInterface being set.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        HomeScreen activity = (HomeScreen) context;

        try {
            appManageInterface = (AppManageInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Interface");
        }
    }

    @Override
    public void onDestroyView() {
        // Removes any pending callbacks and messages when a handler has been set, before the view
        // is torn down.
        if (handler != null){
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
     * Forwards only while the recent-search adapter is in the field; while keyword results are
     * showing, the call does nothing.
     */
    public void setFavourite(String internalID, boolean isFavourite) {
        if (assetsAdapter != null && assetsAdapter instanceof SuggestedAssetsAdapter) {
            ((SuggestedAssetsAdapter) assetsAdapter).setFavourite(internalID, isFavourite);
        }
    }

    /**
     * Same rule as setFavourite: it acts only on the recent-search adapter.
     */
    public void setPlaying() {
        if (assetsAdapter != null && assetsAdapter instanceof SuggestedAssetsAdapter) {
            ((SuggestedAssetsAdapter) assetsAdapter).setPlaying();
        }
    }
}
