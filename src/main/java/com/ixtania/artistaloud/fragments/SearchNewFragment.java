/*
 * Drives a search screen that shows either the user's recent searches or keyword results filtered
 * by one of three content-type tabs. The search button, tab clicks, the keyboard search action and
 * every text edit all call setSearchClicked. It loads recent searches for text under three
 * characters and runs a keyword search otherwise; focus changes and pre-edit callbacks only load
 * recent searches. Both fetches share one Retrofit call field, so a new request cancels the one
 * before it, and on success each fetch replaces the RecyclerView's layout manager and adapter. A
 * set of helpers toggles the list, message, loader and tab bar for each state, and the host must
 * supply AppManageInterface in onAttach before any view callback runs.
 */
package com.ixtania.artistaloud.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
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
import com.ixtania.artistaloud.data.models.asset.AssetResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchNewFragment extends Fragment {
    
    /**
     * Bound in onViewCreated by ButterKnife.bind and null before then, like the other bound
     * fields.
     */
    @BindView(R.id.listing)
    RecyclerView listing;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.search_input)
    TextInputEditText searchInput;
    
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.tab_container)
    LinearLayout tabContainer;
    
    /**
     * Host activity callbacks, set in onAttach and used for back navigation and bottom-menu
     * selection.
     */
    private AppManageInterface appManageInterface;
    private Context context;
    private FragmentManager fragmentManager;
    
    /**
     * Content type sent with keyword searches and set by the selected tab; it also decides the
     * grid column count and whether a profession filter is added.
     */
    private String contentType = "";
    /**
     * path and type are fixed in onViewCreated, to an empty string and "Search", and are only
     * passed on to the adapters.
     */
    private String path;
    private String type;
    /**
     * The single request shared by keyword and recent searches, so each new request can cancel the
     * previous one.
     */
    private Call<AssetResponse> searchResultCall;
    /**
     * Remembered so a second no-internet dialog is not opened while one is still showing.
     */
    private AlertDialog noInternetDialog;
    /**
     * Holds a PageCategoriesListingAdapter after keyword results or a SuggestedAssetsAdapter after
     * recent searches; setFavourite and setPlaying act only in the second case.
     */
    private RecyclerView.Adapter assetsAdapter;
    /**
     * True while the listing shows recent searches. It stops them being refetched on every short
     * keystroke, and a keyword search sets it back to false.
     */
    private boolean isRecentSearchLoaded;
    
    /**
     * Null or short text loads recent searches unless they already show; three or more characters
     * always start a keyword search. Example: "ab" with recent searches loaded does nothing, while
     * "abc" issues a new request.
     */
    @OnClick(R.id.search)
    void setSearchClicked() {
        if (searchInput.getText() == null) {
            if (!isRecentSearchLoaded)
                getRecentSearchResult();
        } else {
            if (searchInput.getText().length() < 3) {
                if (!isRecentSearchLoaded)
                    getRecentSearchResult();
            } else {
                // Empties the previous keyword results before the new request replaces the
                // adapter.
                if (assetsAdapter instanceof PageCategoriesListingAdapter)
                    ((PageCategoriesListingAdapter) assetsAdapter).clear();
                getSearchResult(searchInput.getText().toString());
            }
        }
    }
    
    @OnClick(R.id.close)
    void setCloseClicked() {
        // Back navigation is left to the host activity.
        appManageInterface.go_back();
    }
    
    /**
     * Holds the fragment made by the last newInstance call so getInstance can return it; null
     * until newInstance runs.
     */
    private static SearchNewFragment instance;
    
    public static synchronized SearchNewFragment getInstance() {
        return instance;
    }
    
    public static synchronized SearchNewFragment newInstance() {
        instance = new SearchNewFragment();
        return instance;
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the first bottom-menu item is reselected.
        super.onHiddenChanged(hidden);
        if (!hidden)
            appManageInterface.setBottomMenuSelection(0);
    }
    
    private Tracker mTracker;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched here so onResume, which runs after view creation, can report the screen view.
        mTracker = ArtistAloud.getDefaultTracker();
        return inflater.inflate(R.layout.fragment_new_search, container, false);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        appManageInterface.setBottomMenuSelection(0);
        mTracker.setScreenName("Screen - Search");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any use of the bound fields below.
        ButterKnife.bind(this, view);
        context = getContext();
        fragmentManager = getParentFragmentManager();
        appManageInterface.setBottomMenuSelection(0);
        
        path = "";
        type = "Search";
        
        // Shows recent searches as soon as the view exists, before anything is typed.
        getRecentSearchResult();
        
        // The first tab starts selected to match this contentType; the tab bar stays hidden until
        // keyword results or a no-data message show it.
        contentType = context.getResources().getString(R.string.audio);
        tab1.setText(context.getResources().getString(R.string.audio));
        tab2.setText(context.getResources().getString(R.string.video));
        tab3.setText(context.getResources().getString(R.string.artist));
        
        tab1.setSelected(true);
        tab2.setSelected(false);
        tab3.setSelected(false);
        tabContainer.setVisibility(View.GONE);
        
        // Each tab ignores clicks while it is already selected; otherwise it sets contentType,
        // moves the selection and reruns setSearchClicked, so the current text is searched under
        // the new type. Tabs two and three send the vod and cast strings rather than their label
        // strings.
        tab1.setOnClickListener(v -> {
            if (!tab1.isSelected()) {
                contentType = context.getResources().getString(R.string.audio);
                tab1.setSelected(true);
                tab2.setSelected(false);
                tab3.setSelected(false);
                setSearchClicked();
            }
        });
        tab2.setOnClickListener(v -> {
            if (!tab2.isSelected()) {
                contentType = context.getResources().getString(R.string.vod);
                tab1.setSelected(false);
                tab2.setSelected(true);
                tab3.setSelected(false);
                setSearchClicked();
            }
        });
        tab3.setOnClickListener(v -> {
            if (!tab3.isSelected()) {
                contentType = context.getResources().getString(R.string.cast);
                tab1.setSelected(false);
                tab2.setSelected(false);
                tab3.setSelected(true);
                setSearchClicked();
            }
        });
        
        // Runs both when focus is gained and when it is lost; with null or short text it loads
        // recent searches unless they already show.
        searchInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (searchInput.getText() == null) {
                if (!isRecentSearchLoaded)
                    getRecentSearchResult();
            } else if (searchInput.getText() != null && searchInput.getText().length() < 3) {
                if (!isRecentSearchLoaded)
                    getRecentSearchResult();
            }
        });
        
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Sees the text before the edit is applied, so deleting down from three characters
                // is handled by afterTextChanged, not here.
                if (searchInput.getText() == null) {
                    if (!isRecentSearchLoaded)
                        getRecentSearchResult();
                } else if (searchInput.getText() != null && searchInput.getText().length() < 3) {
                    if (!isRecentSearchLoaded)
                        getRecentSearchResult();
                }
            }
            
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke at three or more characters starts a new
                // search and cancels the previous one.
                setSearchClicked();
            }
        });
        
        // Handles only the keyboard's search action. It hides the keyboard, warns with a snackbar
        // when there are fewer than three characters, and then follows the search-button path;
        // returning true consumes the action, and any other action falls through.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager in = (InputMethodManager) Objects.requireNonNull(context.getSystemService(Context.INPUT_METHOD_SERVICE));
                in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (searchInput.getText() != null)
                    if (searchInput.getText().length() < 3)
                        AppUtil.show_Snackbar(context, searchInput, getString(R.string.type_to_search), true);
                setSearchClicked();
                return true;
            }
            return false;
        });
    }
    
    /**
     * Sends the keyword and selected content type to the limited search call. A successful,
     * non-empty result installs a grid adapter; every other outcome shows the no-data message.
     * Offline, it shows the message and at most one no-internet dialog.
     */
    private void getSearchResult(String keyword) {
        // Cleared up front so that a later short-text event reloads recent searches even if this
        // request fails.
        isRecentSearchLoaded = false;
        if (AppUtil.isInternetAvailable(context)) {
            // An enqueued call reports isExecuted, so any earlier fetch is cancelled here; its
            // onFailure then sees isCanceled and leaves the UI alone.
            if ((searchResultCall != null) && searchResultCall.isExecuted()) {
                searchResultCall.cancel();
                loader.setVisibility(View.GONE);
            }
            // Example body: keyword "rock" with contentType holding the selected tab's string,
            // plus profession "Actor" when the artist tab is selected.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("keyword", keyword);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(contentType);
                jsonObject.put("contentType", jsonArray);
                if (contentType.equalsIgnoreCase(context.getResources().getString(R.string.cast))) {
                    jsonObject.put("profession", "Actor");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String model = jsonObject.toString();
            
            // The loader leaves the tab bar as it is, so the tabs stay usable while a keyword
            // search runs.
            setLoader();
            searchResultCall = APIUtils.getAPIService().get_search_results_with_limit(model, 0, 2000);
            searchResultCall.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(Call<AssetResponse> call, Response<AssetResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    listing.setHasFixedSize(true);
                                    // Column count comes from integer resources:
                                    // character_items_horizontal for the vod type and
                                    // character_items_vertical for the other two.
                                    listing.setLayoutManager(new GridLayoutManager(context, contentType.equals(context.getResources().getString(R.string.vod)) ? context.getResources().getInteger(R.integer.character_items_horizontal) : context.getResources().getInteger(R.integer.character_items_vertical)));
                                    assetsAdapter = new PageCategoriesListingAdapter(context, response.body().getData().getData(), "horizontal", fragmentManager, path, type, type, true, false);
                                    listing.setAdapter(assetsAdapter);
                                    isRecentSearchLoaded = false;
                                    setSearchListing();
                                } else {
                                    setNoDataFound();
                                }
                            } else {
                                setNoDataFound();
                            }
                        } else {
                            setNoDataFound();
                        }
                    } else {
                        setNoDataFound();
                    }
                }
                
                @Override
                public void onFailure(Call<AssetResponse> call, Throwable t) {
                    t.printStackTrace();
                    // A cancelled call has already been replaced by a newer request, so its
                    // failure must not overwrite that request's state.
                    if (!call.isCanceled()) {
                        setNoDataFound();
                    }
                }
            });
        } else {
            setNoDataFound();
            // Returns early while a dialog is already showing, so repeated offline keystrokes
            // don't stack dialogs.
            if (noInternetDialog != null && noInternetDialog.isShowing())
                return;
            View v = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            // Not cancelable, so it closes only through its remaining button, which is relabelled
            // OK while the other button is hidden.
            final AlertDialog dialog = noInternetDialog = new AlertDialog.Builder(context).setCancelable(false).setView(v).show();
            if (dialog.getWindow() != null) {
                // An alpha of 255 makes the dialog's window background fully opaque.
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            TextView dialog_text = v.findViewById(R.id.dialog_text);
            dialog_text.setText(context.getResources().getString(R.string.no_internet_connection));
            v.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            Button dialog_button = v.findViewById(R.id.dialog_cancel);
            dialog_button.setText(context.getResources().getString(R.string.ok));
            v.findViewById(R.id.dialog_cancel).setOnClickListener(v1 -> dialog.dismiss());
        }
    }
    
    /**
     * Asks for the saved user's stored searches of the cast and asset types, using an empty user
     * id when none is saved. A non-empty result fills a vertical list through
     * SuggestedAssetsAdapter and sets isRecentSearchLoaded; any other outcome shows the
     * recent-search message.
     */
    private void getRecentSearchResult() {
        if (AppUtil.isInternetAvailable(context)) {
            // Same cancellation as in getSearchResult, so the newest request always owns the
            // shared call field.
            if ((searchResultCall != null) && searchResultCall.isExecuted()) {
                loader.setVisibility(View.GONE);
                searchResultCall.cancel();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                jsonObject.put("storedResult", true);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("cast");
                jsonArray.put("asset");
                jsonObject.put("contentType", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String model = jsonObject.toString();
            
            setRecentSearchLoader();
            searchResultCall = APIUtils.getAPIService().get_recent_search_results(model, 0, 5);
            searchResultCall.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(Call<AssetResponse> call, Response<AssetResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    // Set only for a non-empty result, so an empty or failed load
                                    // is retried on the next short-text event.
                                    isRecentSearchLoaded = true;
                                    listing.setHasFixedSize(true);
                                    listing.setLayoutManager(new LinearLayoutManager(context));
                                    assetsAdapter = new SuggestedAssetsAdapter(context, response.body().getData().getData(), fragmentManager, type);
                                    listing.setAdapter(assetsAdapter);
                                    setRecentSearchListing();
                                } else {
                                    setRecentSearchNotFound();
                                }
                            } else {
                                setRecentSearchNotFound();
                            }
                        } else {
                            setRecentSearchNotFound();
                        }
                    } else {
                        setRecentSearchNotFound();
                    }
                }
                
                @Override
                public void onFailure(Call<AssetResponse> call, Throwable t) {
                    t.printStackTrace();
                    // Skips UI changes for a call that a newer request cancelled.
                    if (!call.isCanceled()) {
                        setRecentSearchNotFound();
                    }
                }
            });
        } else {
            // Offline handling matches getSearchResult but shows the recent-search message instead
            // of the generic one.
            setRecentSearchNotFound();
            if (noInternetDialog != null && noInternetDialog.isShowing())
                return;
            View v = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = noInternetDialog = new AlertDialog.Builder(context).setCancelable(false).setView(v).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            TextView dialog_text = v.findViewById(R.id.dialog_text);
            dialog_text.setText(context.getResources().getString(R.string.no_internet_connection));
            v.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            Button dialog_button = v.findViewById(R.id.dialog_cancel);
            dialog_button.setText(context.getResources().getString(R.string.ok));
            v.findViewById(R.id.dialog_cancel).setOnClickListener(v1 -> dialog.dismiss());
        }
    }
    
    /**
     * Shows the generic no-data message centered, with the tab bar visible so the user can switch
     * type after an empty search.
     */
    private void setNoDataFound() {
        listing.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        noDataFound.setText(context.getResources().getText(R.string.no_data_found));
        noDataFound.setGravity(Gravity.CENTER);
        noDataFound.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
    }
    
    /**
     * Hides the tab bar, since tabs only filter keyword searches. The message is start-aligned and
     * shown only when the login_access preference equals the logged_in string.
     */
    private void setRecentSearchNotFound() {
        listing.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        noDataFound.setText(context.getResources().getText(R.string.no_recent_search_found));
        noDataFound.setGravity(Gravity.START);
        noDataFound.setVisibility(Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in)) ? View.VISIBLE : View.GONE);
        loader.setVisibility(View.GONE);
    }
    
    /**
     * The list is visible only to logged-in users, so a logged-out user sees neither this list nor
     * the recent-search message.
     */
    private void setRecentSearchListing() {
        noDataFound.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        listing.setVisibility(Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in)) ? View.VISIBLE : View.GONE);
        loader.setVisibility(View.GONE);
    }
    
    /**
     * Keyword results show both the list and the tab bar.
     */
    private void setSearchListing() {
        noDataFound.setVisibility(View.GONE);
        tabContainer.setVisibility(View.VISIBLE);
        listing.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
    }
    
    private void setLoader() {
        listing.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
    }
    
    /**
     * Unlike setLoader, this also hides the tab bar while recent searches load.
     */
    private void setRecentSearchLoader() {
        listing.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a HomeScreen, and this cast throws ClassCastException for any other
        // host; a failure of the interface cast below is rethrown with a message naming the
        // screen.
        HomeScreen screen = (HomeScreen) activity;
        try {
            appManageInterface = (AppManageInterface) screen;
        } catch (ClassCastException e) {
            throw new ClassCastException(screen.toString() + " must implement Interface");
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    /**
     * Passes favourite state only to the recent-search adapter; with keyword results, or before
     * any load, nothing happens.
     */
    public void setFavourite(String assetId, boolean load) {
        if (assetsAdapter != null)
            if (assetsAdapter instanceof SuggestedAssetsAdapter) {
                ((SuggestedAssetsAdapter) assetsAdapter).setFavourite(assetId, load);
            }
    }
    
    /**
     * Passes playback state only to the recent-search adapter; otherwise the call has no effect.
     */
    public void setPlaying() {
        if (assetsAdapter != null)
            if (assetsAdapter instanceof SuggestedAssetsAdapter) {
                ((SuggestedAssetsAdapter) assetsAdapter).setPlaying();
            }
    }
}
